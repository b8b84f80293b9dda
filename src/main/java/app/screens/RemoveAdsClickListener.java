/*
 * On click, logs the event, shows the remove-ads dialog and opens a new billing connection. Its
 * setup result goes to RemoveAdsPurchaseAction, which is handed a RemoveAdsBillingCallback so the
 * dialog can show the price or a connection error.
 */
package app.screens;

import ads.BillingHelper;
import ads.LauncherBridge;
import ads.PurchaseListener;
import ads.RemoveAdsPurchaseAction;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.torrorel.colorlines.AndroidLauncher;

public class RemoveAdsClickListener extends ClickListener {

    public final MenuScreen screen;

    public RemoveAdsClickListener(MenuScreen caller) {
        screen = caller;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.app.logEvent("remove_ads_btn_click",null,null);
        screen.removeAdsDialog.show(screen.stage);

        // Connect to billing and load the remove-ads price into the dialog
        RemoveAdsBillingCallback callback = new RemoveAdsBillingCallback(screen);
        AndroidLauncher launcher = ((LauncherBridge) screen.app).launcher;
        BillingHelper billingHelper = launcher.billingHelper;
        PurchaseListener purchaseListener = new PurchaseListener(billingHelper);
        // A new BillingClient is built on each click, and its purchase updates go to a
        // PurchaseListener over the launcher's BillingHelper.
        BillingClient billingClient = BillingClient.newBuilder(launcher).setListener(purchaseListener).enablePendingPurchases().build();
        billingClient.startConnection(new RemoveAdsPurchaseAction(billingHelper, callback, billingClient));
    }
}
