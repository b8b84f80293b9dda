/*
 * Handles the outcome of a purchase flow. On an OK result it takes the first purchase in the
 * PURCHASED state and passes it, with the activity, to BillingHelper.launchPurchase. It then
 * reports that purchase's token to the callback as success. A failed or cancelled flow, a null
 * list, or a list holding only pending purchases ends in one error report.
 */
package ads;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Receives the result of the remove-ads purchase flow: a purchased item goes to
 * BillingHelper.launchPurchase and the callback hears success; anything else is a failure.
 */
public final class PurchaseFlow implements PurchasesUpdatedListener {

    public final BillingHelper billingHelper;
    public final Activity activity;
    public final AppHost.BillingCallback callback;

    public PurchaseFlow(BillingHelper helper, Activity activity, AppHost.BillingCallback callback) {
        billingHelper = helper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    BillingHelper.launchPurchase(billingHelper, purchase, activity);
                    callback.onBillingSuccess(purchase.getPurchaseToken());
                    // Returning here keeps the callback to a single answer: success for the first
                    // purchased item, never followed by the error below.
                    return;
                }
            }
        }
        // With response code 1 the text reads "Purchase not completed (1): " followed by the
        // library's debug message.
        callback.onBillingError("Purchase not completed (" + billingResult.getResponseCode() + "): "
                + billingResult.getDebugMessage());
    }
}
