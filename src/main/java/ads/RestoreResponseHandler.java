/*
 * Restores an earlier purchase. After a successful connection it reads the in-app purchases with
 * the synchronous queryPurchases call and reports the token of the first one in the PURCHASED
 * state. A failed connection reports the debug message. A failed query, a null list, or only
 * pending purchases reports "No purchase to restore". Nothing is acknowledged or stored here; the
 * callback receives only the token.
 */
package ads;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Once the billing client has connected, looks up the owned in-app purchases and reports success if
 * one of them is purchased, otherwise an error.
 */
public final class RestoreResponseHandler implements BillingClientStateListener {

    public final BillingHelper billingHelper;
    public final BillingClient billingClient;
    public final Activity activity;
    public final AppHost.BillingCallback callback;

    public RestoreResponseHandler(BillingHelper helper, BillingClient client, Activity activity,
                                  AppHost.BillingCallback callback) {
        billingHelper = helper;
        billingClient = client;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callback.onBillingError(billingResult.getDebugMessage());
            return;
        }
        Purchase.PurchasesResult owned = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // A pending purchase does not count; the first purchased one wins and the rest are not
        // examined.
        if (owned.getResponseCode() == BillingClient.BillingResponseCode.OK && owned.getPurchasesList() != null) {
            for (Purchase purchase : owned.getPurchasesList()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    callback.onBillingSuccess(purchase.getPurchaseToken());
                    return;
                }
            }
        }
        callback.onBillingError("No purchase to restore");
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
