/*
 * Reacts to the result of restoring a remove-ads purchase. Success makes the same menu changes as
 * a new purchase, but the panel shows only the thanks text. Failure shows the restore-failed panel
 * and prints the message to standard output rather than logging an event.
 */
package app.screens;

import ads.AppHost;
import ads.LauncherBridge;

public class RestoreCallback implements AppHost.BillingCallback {

    public final MenuScreen screen;

    public RestoreCallback(MenuScreen caller) {
        screen = caller;
    }

    @Override
    public void onBillingSuccess(String purchaseToken) {

        ((LauncherBridge) screen.app).launcher.disableAds();

        screen.removeAdsButton.setVisible(false);
        screen.saleWidget.setVisible(false);
        screen.createSettingsDialog();

        String msg = screen.assets.bundle.get("dialog.text.thanksForPurchase");

        screen.infoPanel.setTitleAndText(
                screen.assets.bundle.get("dialog.title.success"),
                msg, screen.stage);

    }

    @Override
    public void onBillingError(String errorMessage) {

        screen.infoPanel.setTitleAndText(
                screen.assets.bundle.get("dialog.title.error"),
                screen.assets.bundle.get("dialog.text.purchaseRestoreFailed"),
                screen.stage
        );
        System.out.println("---- Purchase processing failed:" + errorMessage);
    }
}
