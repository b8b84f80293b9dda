package ads;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Purchases listener of the billing client that acknowledges a purchase; that client starts no
 * purchase flow, so anything arriving here is only logged.
 */
public final class ErrorListener implements PurchasesUpdatedListener {

    public final BillingHelper billingHelper;

    public ErrorListener(BillingHelper helper) {
        billingHelper = helper;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        System.out.println("---- Unexpected purchases update: " + billingResult.getDebugMessage());
    }
}
