package ads;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Purchases listener of the restore billing client; restoring starts no purchase flow, so anything
 * arriving here is only logged.
 */
public final class RestoreListener implements PurchasesUpdatedListener {

    public final BillingHelper billingHelper;

    public RestoreListener(BillingHelper helper) {
        billingHelper = helper;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        System.out.println("---- Purchases updated while restoring: " + billingResult.getResponseCode());
    }
}
