/*
 * Fills in the remove-ads dialog once billing answers: success passes the product price and error
 * passes a message.
 */
package app.screens;

import ads.AppHost;

import com.badlogic.gdx.Gdx;
import com.torrorel.colorlines.user.SaleData;

public class RemoveAdsBillingCallback implements AppHost.BillingCallback {

    public final MenuScreen screen;

    public RemoveAdsBillingCallback(MenuScreen caller) {
        screen = caller;
    }

    @Override
    public void onBillingSuccess(final String skuPrice) {

            // Results are dropped when the dialog is no longer visible. Otherwise the update is
            // posted to the libGDX render thread, so the widgets change there whatever thread
            // delivers the callback.
            if(screen.removeAdsDialog.isVisible()) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        app.ui.dialog.RemoveAdsDialog dialog = screen.removeAdsDialog;
                        SaleData saleData = screen.saleData;
                        String info = dialog.assets.format("dialog.text.removeAdsInfo", skuPrice);
                        // While a sale is active, the sale title sits above the price text,
                        // separated by a blank line.
                        String text = saleData.isRemoveAdsSaleActive()
                                ? saleData.getRemoveAdsSaleTitle() + "\n\n" + info : info;
                        dialog.statusLabel.setText(text);
                        // Buy and restore become usable only after the price has loaded; on error
                        // both are disabled.
                        dialog.buyButton.setDisabled(false);
                        dialog.restoreButton.setDisabled(false);
                    }
                });
            }
    }

    @Override
    public void onBillingError(final String errorMessage) {

        System.out.println("---- BILLNG ERROR: " + errorMessage);

            if (screen.removeAdsDialog.isVisible()) {

                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        app.ui.dialog.RemoveAdsDialog dialog = screen.removeAdsDialog;
                        dialog.statusLabel.setText(dialog.assets.bundle.get("dialog.text.connectionError"));
                        dialog.buyButton.setDisabled(true);
                        dialog.restoreButton.setDisabled(true);
                    }
                });


            }
    }
}
