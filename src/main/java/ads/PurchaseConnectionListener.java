/*
 * Acknowledges one purchase once a billing connection is ready. When setup reports OK and the
 * purchase is still unacknowledged, it sends an acknowledgement carrying the purchase token. The
 * answer goes to the given PurchaseListener, which only logs it. A failed setup or an already
 * acknowledged purchase sends nothing.
 */
package ads;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Once the billing client has connected, acknowledges the purchase if it is not acknowledged yet.
 */
public final class PurchaseConnectionListener implements BillingClientStateListener {

    public final BillingHelper billingHelper;
    public final Purchase purchase;
    public final BillingClient billingClient;
    public final PurchaseListener purchaseListener;

    public PurchaseConnectionListener(BillingHelper helper, Purchase purchase,
                                      BillingClient client, PurchaseListener listener) {
        billingHelper = helper;
        this.purchase = purchase;
        billingClient = client;
        purchaseListener = listener;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, purchaseListener);
        }
    }

    /**
     * No reconnect is attempted here; an acknowledgement not yet sent when the service drops stays
     * unsent.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
