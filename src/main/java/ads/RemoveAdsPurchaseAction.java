/*
 * First step of the remove-ads purchase. After the billing connection is ready it queries the
 * in-app SKU "remove_ads". When the answer contains that SKU, it stores the details in the static
 * BillingHelper.skuDetails and reports the formatted price. PurchaseResponseHandler later reads
 * that static field to launch the flow. One instance serves as both the connection listener and
 * the query listener, so it carries a request from connecting to the answer.
 */
package ads;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * Once the billing client has connected, loads the remove-ads SKU into BillingHelper.skuDetails and
 * gives its price to the callback; a failed connection or query reaches the callback as an error.
 */
public final class RemoveAdsPurchaseAction implements BillingClientStateListener, SkuDetailsResponseListener {

    public static final String REMOVE_ADS_SKU = "remove_ads";

    public final BillingHelper billingHelper;
    public final AppHost.BillingCallback callback;
    public final BillingClient billingClient;

    public RemoveAdsPurchaseAction(BillingHelper helper, AppHost.BillingCallback callback,
                                   BillingClient client) {
        billingHelper = helper;
        this.callback = callback;
        billingClient = client;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A failed connection reports only the library's debug message, without the code, and
        // queries nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callback.onBillingError(billingResult.getDebugMessage());
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(REMOVE_ADS_SKU))
                .setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // The list is searched for the matching SKU rather than taking its first entry. An OK
        // answer with an empty or null list also falls through to the error.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (SkuDetails details : skuDetailsList) {
                if (REMOVE_ADS_SKU.equals(details.getSku())) {
                    // Stored before the callback runs, so code reacting to the price already finds
                    // the details ready for the purchase flow.
                    BillingHelper.skuDetails = details;
                    callback.onBillingSuccess(details.getPrice());
                    return;
                }
            }
        }
        callback.onBillingError("Sku details not found: " + billingResult.getDebugMessage());
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
