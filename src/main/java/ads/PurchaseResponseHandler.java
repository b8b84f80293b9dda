/*
 * Launches the remove-ads purchase after a billing connection succeeds, building the flow
 * parameters from the details held in BillingHelper.skuDetails. A failed setup launches nothing
 * and reports nothing to anyone.
 */
package ads;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

/**
 * Once the billing client has connected, launches the purchase flow for the loaded remove-ads SKU;
 * its result goes to the client's PurchaseFlow.
 */
public final class PurchaseResponseHandler implements BillingClientStateListener {

    public final BillingHelper billingHelper;
    public final BillingClient billingClient;
    public final Activity activity;

    public PurchaseResponseHandler(BillingHelper helper, BillingClient client, Activity activity) {
        billingHelper = helper;
        billingClient = client;
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // BillingHelper.skuDetails must already hold the loaded details, so the
            // RemoveAdsPurchaseAction query has to succeed before this connection finishes.
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(BillingHelper.skuDetails).build();
            billingClient.launchBillingFlow(activity, params);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
