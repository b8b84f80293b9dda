// Stand-in for Google Play Billing's BillingClient (com.android.billingclient), which no reachable
// registry serves. It connects at once; a SKU query answers every asked SKU as an in-app item with a
// price; a purchase flow and a purchase query answer unpaid (no purchase) unless a test has called
// setTestPurchase. Listeners are called at once on the calling thread.
// setTestPurchase is a test hook only: nothing in src/main, a start or a setting may call it.
// setTestConnectionRefused(true), a test hook likewise, makes the connection answer SERVICE_UNAVAILABLE.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ERROR = 6;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    /** The price every SKU query answers. */
    public static final String TEST_PRICE = "$1.99";

    private static Purchase testPurchase;

    /** Test hook: the purchase that the purchase flow and the purchase query answer (null: none). */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    private static boolean testConnectionRefused;

    /** Test hook: while true, startConnection answers SERVICE_UNAVAILABLE. */
    public static void setTestConnectionRefused(boolean refused) {
        testConnectionRefused = refused;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        if (testConnectionRefused) {
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Service unavailable"));
            return;
        }
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\""
                        + params.getSkuType() + "\",\"price\":\"" + TEST_PRICE + "\"}"));
            }
        } catch (JSONException e) {
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ERROR, e.toString()), null);
            return;
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (testPurchase == null) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Not paid"), null);
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                    Collections.singletonList(testPurchase));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = testPurchase == null
                ? Collections.<Purchase>emptyList() : Collections.singletonList(testPurchase);
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), owned);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
