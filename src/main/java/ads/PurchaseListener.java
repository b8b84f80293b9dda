package ads;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Listener of the price-loading billing client (which starts no purchase flow) and of a purchase's
 * acknowledgement; it only logs what arrives.
 */
public final class PurchaseListener implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    public final BillingHelper billingHelper;

    public PurchaseListener(BillingHelper helper) {
        billingHelper = helper;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        System.out.println("---- Purchases updated: " + billingResult.getResponseCode());
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        System.out.println("---- Purchase acknowledged: " + billingResult.getResponseCode());
    }
}
