/*
 * The menu screen's remove-ads dialog turns the chosen button into billing work and an event log.
 * Buy and restore both switch the dialog to its processing state. Each then either fails at once
 * through its callback while BillingHelper.skuDetails is still null, or builds a new BillingClient
 * and starts a connection whose setup handler carries on. Buy reports through PurchaseCallback and
 * restore through RestoreCallback; cancel only logs.
 */
package app.screens;

import ads.BillingHelper;
import ads.LauncherBridge;
import ads.PurchaseFlow;
import ads.PurchaseResponseHandler;
import ads.RestoreListener;
import ads.RestoreResponseHandler;

import app.ui.dialog.DialogAction;

import com.android.billingclient.api.BillingClient;
import com.torrorel.colorlines.AndroidLauncher;

public class RemoveAdsDialog extends app.ui.dialog.RemoveAdsDialog {

    public final MenuScreen screen;

    public RemoveAdsDialog(MenuScreen caller) {
        screen = caller;
    }

    @Override
    public void result(Object result) {

        if(result == DialogAction.OK) {

            screen.removeAdsDialog.showProcessing();
            PurchaseCallback callback = new PurchaseCallback(screen);
            AndroidLauncher launcher = ((LauncherBridge) screen.app).launcher;
            BillingHelper billingHelper = launcher.billingHelper;
            // Sku details have not been loaded yet
            if (BillingHelper.skuDetails == null) {
                // Going through the callback shows the user the same error panel as a failed
                // purchase.
                callback.onBillingError("Sku details is empty");
            } else {
                PurchaseFlow purchaseFlow = new PurchaseFlow(billingHelper, launcher, callback);
                BillingClient billingClient = BillingClient.newBuilder(launcher).setListener(purchaseFlow).enablePendingPurchases().build();
                // PurchaseFlow takes the purchase updates and the callback, while
                // PurchaseResponseHandler takes the connection setup result.
                billingClient.startConnection(new PurchaseResponseHandler(billingHelper, billingClient, launcher));
            }
            // The buy event is logged whether or not a connection was started.
            screen.app.logEvent("remove_ads_click_buy",null,null);

        } else if(result == DialogAction.RESTORE_PURCHASE) {

            screen.removeAdsDialog.showProcessing();
            RestoreCallback callback = new RestoreCallback(screen);
            AndroidLauncher launcher = ((LauncherBridge) screen.app).launcher;
            BillingHelper billingHelper = launcher.billingHelper;
            // Sku details have not been loaded yet
            if (BillingHelper.skuDetails == null) {
                callback.onBillingError("Sku details is empty");
            } else {
                RestoreListener restoreListener = new RestoreListener(billingHelper);
                BillingClient billingClient = BillingClient.newBuilder(launcher).setListener(restoreListener).enablePendingPurchases().build();
                // For restore, the callback goes to the setup handler rather than to the listener.
                billingClient.startConnection(new RestoreResponseHandler(billingHelper, billingClient, launcher, callback));
            }
            screen.app.logEvent("restore_ads_click_buy",null,null);

        } else if(result == DialogAction.CANCEL){
            screen.app.logEvent("remove_ads_click_cancel",null,null);
        }
    }
}
