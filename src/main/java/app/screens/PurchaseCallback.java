/*
 * Reacts to the outcome of a remove-ads purchase started from the menu screen. On success it turns
 * ads off in the launcher, hides the remove-ads button and the sale widget, and rebuilds the
 * settings dialog. It then shows a success panel whose text joins the thanks message and the
 * theme-unlocked message with a blank line. On failure it shows an error panel and logs the error
 * message as an event parameter.
 */
package app.screens;

import ads.AppHost;
import ads.LauncherBridge;

public class PurchaseCallback implements AppHost.BillingCallback {

    public final MenuScreen screen;

    public PurchaseCallback(MenuScreen caller) {
        screen = caller;
    }

    @Override
    public void onBillingSuccess(String purchaseToken) {

        ((LauncherBridge) screen.app).launcher.disableAds();

        screen.removeAdsButton.setVisible(false);
        screen.saleWidget.setVisible(false);
        screen.createSettingsDialog();

        String thanks = screen.assets.bundle.get("dialog.text.thanksForPurchase");
        String themeUnlocked = screen.assets.bundle.get("dialog.text.bundledThemeUnlocked");
        String msg = thanks + "\n\n" + themeUnlocked;

        screen.infoPanel.setTitleAndText(
                screen.assets.bundle.get("dialog.title.success"),
                msg, screen.stage);

        screen.app.logEvent("remove_ads_purchase_success",null,null);
    }

    @Override
    public void onBillingError(String errorMessage) {

        screen.infoPanel.setTitleAndText(
                screen.assets.bundle.get("dialog.title.error"),
                screen.assets.bundle.get("dialog.text.purchaseFailed"),
                screen.stage
        );
        screen.app.logEvent("remove_ads_purchase_failed","error_msg",errorMessage);
    }
}
