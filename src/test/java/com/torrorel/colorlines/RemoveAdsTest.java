/*
 * Runs the remove-ads flow end to end on a launched game. Billing behaviour comes from the billing
 * stub's static test hooks, and remote settings come from the config's server values. A test sets
 * these, launches, taps menu labels or sends raw touches, then checks the screen dump, the
 * dialog's widgets, the bridge's ads flag and the logged event names. reset runs both before and
 * after each test because this state is static and would otherwise carry into the next one. The
 * billing stub reads its test purchase on every call, so a test can change it between two attempts
 * without relaunching.
 */
package com.torrorel.colorlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.BillingHelper;
import ads.RemoteConfigManager;
import app.effects.BallTrace;
import app.screens.MenuScreen;
import app.ui.dialog.DialogAction;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Remove ads through the billing stand-in, and the remote sale and snow. */
public class RemoveAdsTest extends LauncherTestBase {
    /**
     * Expected status once the price is known; the billing stub answers TEST_PRICE for every SKU
     * it is asked about.
     */
    private static final String PRICE = "Remove all ads for " + BillingClient.TEST_PRICE;

    @Before
    @After
    public void reset() {
        BillingClient.setTestPurchase(null);
        BillingClient.setTestConnectionRefused(false);
        // Clearing the cached SKU details makes each dialog start with no known price, which the
        // early-buy test depends on.
        BillingHelper.skuDetails = null;
        FirebaseRemoteConfig.getInstance().serverValues.clear();
        FirebaseAnalytics.getInstance(null).loggedEvents.clear();
    }

    private MenuScreen menu() {
        return (MenuScreen) launcher.game.getScreen();
    }

    /**
     * Keeps only the event names, in logging order, so tests check them with contains.
     */
    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event e : launcher.bridge.analytics.loggedEvents) names.add(e.name);
        return names;
    }

    private static Purchase purchase() throws Exception {
        // purchaseState 1 makes the stub's getPurchaseState give PURCHASED, since only 4 means
        // pending.
        return new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"token\"}", "");
    }

    /** Lets a closing dialog fade out (0.4 s). */
    private void settle() throws InterruptedException {
        // 500 ms covers the 0.4 s fade with some margin, and the frames then render the finished
        // fade before the next tap.
        Thread.sleep(500);
        device.frames(4);
    }

    /** Finger down and up, one frame each, so what the click itself shows can be seen. */
    private void click(Actor actor) {
        // The actor's centre goes from local to stage to screen coordinates, the pixels that the
        // Android view's touch events expect.
        Vector2 p = stage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        View view = ((AndroidGraphics) launcher.getGraphics()).getView();
        long t = SystemClock.uptimeMillis();
        // Down and up share the same down time t, so they form one gesture; the up is stamped 50
        // ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        device.frame();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        device.frame();
    }

    @Test
    public void removeAdsButtonOpensTheDialogLoadingThenWithThePrice() {
        launch();
        click(find("Remove ads"));
        app.ui.dialog.RemoveAdsDialog dialog = menu().removeAdsDialog;
        // Right after the click's two frames the dialog still waits for the price, so both buttons
        // are disabled; one more frame brings the price.
        assertTrue(screen(), screen().contains("text \"Loading...\""));
        assertTrue(dialog.buyButton.isDisabled() && dialog.restoreButton.isDisabled());
        device.frames(1);
        assertEquals(PRICE, dialog.statusLabel.getText().toString());
        assertFalse(dialog.buyButton.isDisabled() || dialog.restoreButton.isDisabled());
        assertTrue(events().contains("remove_ads_btn_click"));
    }

    @Test
    public void refusedConnectionShowsTheErrorWithBuyAndRestoreDisabled() throws Exception {
        // The purchase is set, yet the refused connection must still keep ads on.
        BillingClient.setTestPurchase(purchase());
        BillingClient.setTestConnectionRefused(true);
        launch();
        tap("Remove ads");
        assertTrue(screen(), screen().contains("text \"Connection error\""));
        // These buttons stay disabled, so the taps change nothing and log no click events.
        tap("Buy");
        tap("Restore");
        assertTrue(screen(), screen().contains("text \"Connection error\""));
        assertFalse(events().contains("remove_ads_click_buy") || events().contains("restore_ads_click_buy"));
        assertFalse(launcher.bridge.areAdsSwitchedOff());
    }

    @Test
    public void buyFailsUnpaidAndWithAPurchaseSwitchesAdsOff() throws Exception {
        launch();
        tap("Remove ads");
        // With no test purchase, the stub's flow answers USER_CANCELED, which the dialog shows as
        // a failed purchase.
        tap("Buy");
        assertTrue(screen(), screen().contains("text \"The purchase failed\""));
        assertFalse(launcher.bridge.areAdsSwitchedOff());
        tap("OK");
        settle();

        // No relaunch is needed: the next flow call reads the new purchase.
        BillingClient.setTestPurchase(purchase());
        tap("Remove ads");
        tap("Buy");
        assertEquals("Success", menu().infoPanel.getTitleLabel().getText().toString());
        // The buy message names the unlocked theme, while the restore message does not, yet both
        // flows unlock FLOWER.
        assertEquals("Thank you for your purchase!\n\nThe flower theme is unlocked",
                menu().infoPanel.messageLabel.getText().toString());
        assertTrue(launcher.bridge.areAdsSwitchedOff() && launcher.adManager.adsSwitchedOff);
        assertFalse(menu().removeAdsButton.isVisible() || menu().saleWidget.isVisible());
        assertTrue(menu().settingsDialog.themes.contains(Constants.Theme.FLOWER));
        assertTrue(events().containsAll(List.of("remove_ads_purchase_failed", "remove_ads_purchase_success")));
    }

    @Test
    public void restoreFailsUnpaidAndWithAPurchaseSwitchesAdsOff() throws Exception {
        launch();
        tap("Remove ads");
        // With no test purchase, the stub's purchase query gives an empty list.
        tap("Restore");
        assertTrue(screen(), screen().contains("text \"No purchase to restore\""));
        tap("OK");
        settle();

        BillingClient.setTestPurchase(purchase());
        tap("Remove ads");
        tap("Restore");
        assertEquals("Thank you for your purchase!", menu().infoPanel.messageLabel.getText().toString());
        assertTrue(launcher.bridge.areAdsSwitchedOff() && launcher.adManager.adsSwitchedOff);
        assertFalse(menu().removeAdsButton.isVisible() || menu().saleWidget.isVisible());
        assertTrue(menu().settingsDialog.themes.contains(Constants.Theme.FLOWER));
    }

    @Test
    public void cancelLogsAndCloses() throws Exception {
        launch();
        tap("Remove ads");
        tap("Cancel");
        settle();
        // A null stage means the dialog was removed once its fade ended.
        assertNull(menu().removeAdsDialog.getStage());
        assertTrue(events().contains("remove_ads_click_cancel"));
    }

    @Test
    public void buyBeforeThePriceIsKnownFailsAtOnce() throws Exception {
        BillingClient.setTestPurchase(purchase());
        launch();
        // Calling result(OK) without opening the dialog means no SKU query has run, so the price
        // is unknown and the buy fails even though a purchase is set.
        menu().removeAdsDialog.result(DialogAction.OK);
        device.frames(2);
        assertTrue(screen(), screen().contains("text \"The purchase failed\""));
        assertFalse(launcher.bridge.areAdsSwitchedOff());
    }

    @Test
    public void remoteSaleOnTheBadgeAndInTheDialogAndSnowOnTheNextMenu() throws Exception {
        // Only the enable flag is set, so the badge shows -50%.
        FirebaseRemoteConfig.getInstance().serverValues.put("sale_remove_ads_enabled", "true");
        launch();
        assertTrue(screen(), screen().contains("text \"-50%\""));
        device.tap(menu().saleWidget);
        device.frames(30);
        // While the sale is on, SALE and a blank line come before the price.
        assertEquals("SALE\n\n" + PRICE, menu().removeAdsDialog.statusLabel.getText().toString());
        tap("Cancel");
        settle();

        // The reference is kept to prove that the new config updates the open menu in place rather
        // than replacing the screen.
        MenuScreen open = menu();
        FirebaseRemoteConfig.getInstance().serverValues.put("sale_remove_ads_amount", "-70%");
        FirebaseRemoteConfig.getInstance().serverValues.put("snow_active", "true");
        // A fresh manager reads the changed server values; the frames that follow let the menu
        // apply them.
        launcher.setRemoteConfigManager(new RemoteConfigManager(launcher));
        device.frames(2);
        device.frames(2);
        assertTrue(screen(), open == menu() && screen().contains("text \"-70%\""));
        // Snow is not added to the menu that is already open; it appears only on the menu built
        // after returning from a game.
        assertFalse(snow(menu()));
        tap("Play");
        tap("OK");
        settle();
        tap("Pause");
        tap("Main menu");
        assertTrue(snow(menu()));
    }

    private static boolean snow(MenuScreen menu) {
        // Any BallTrace directly under the stage root counts as snow.
        for (Actor a : menu.stage.getRoot().getChildren()) if (a instanceof BallTrace) return true;
        return false;
    }
}
