/*
 * Starts a purchase flow. It builds a billing client bound to the given activity, with pending
 * purchases enabled. The purchase is handed to a connection listener that runs once the client
 * connects.
 */
package ads;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

public class BillingHelper {


    public static SkuDetails skuDetails;

    public static void launchPurchase(final BillingHelper that,
                                      final Purchase verifiedPurchase,
                                      final Activity iapActivity) {

        final PurchaseListener purchaseListener = new PurchaseListener(that);
        final ErrorListener errorListener = new ErrorListener(that);

        if (iapActivity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // the purchase is handled once the billing client has connected
        final BillingClient purchaseClient = BillingClient.newBuilder(
                iapActivity).setListener(errorListener).enablePendingPurchases().build();

        // startConnection returns at once. The purchase work happens later in the connection
        // listener, which is given the client and the purchase listener it needs.
        purchaseClient.startConnection(new PurchaseConnectionListener(that, verifiedPurchase,
                purchaseClient, purchaseListener));
    }
}
