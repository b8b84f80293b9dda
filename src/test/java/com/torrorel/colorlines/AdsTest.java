/*
 * Drives the launcher through menu, game, pause and game-over flows, checking banner visibility,
 * interstitial counts and the rewarded revive. start seeds the preferences before launching.
 * gameOver fills the board through the presenter. until and answer run frames with real pauses so
 * animations and dialog fades finish.
 */
package com.torrorel.colorlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Json;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.torrorel.colorlines.game.model.Ball;
import com.torrorel.colorlines.game.model.Board;
import com.torrorel.colorlines.game.model.Cell;
import com.torrorel.colorlines.game.model.GameStateShot;

import app.game.match.GamePresenter;
import app.game.match.GamePresenter.GameState;
import app.screens.MenuScreen;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Banner, interstitial after replay and home, revive for a rewarded ad. */
public class AdsTest extends LauncherTestBase {
    /**
     * Both are static, so values from one test would carry into the next without this reset.
     */
    @Before
    public void resetStandIns() {
        InterstitialAd.shows = 0;
        RewardedAd.closeBeforeReward = false;
    }

    @Test
    public void bannerShowsAtSpawnEndPauseAndGameOverNotInPlay() {
        Board saved = new Board(9);
        saved.setBall(new Cell(4, 4), new Ball(Ball.BallColor.C1, Ball.BallType.BALL));
        // A saved board with one ball and score 100 makes Play open the saved-game dialog awaited
        // below.
        start(false, new Json().toJson(new GameStateShot(saved, 100), GameStateShot.class));
        assertFalse(bannerShown());
        tap("Play");
        until(() -> screen().contains("Saved game"), 10000);
        assertTrue(bannerShown());
        answer("Continue");
        assertFalse(bannerShown());
        tap("Pause");
        assertTrue(bannerShown());
        answer("Resume");
        assertFalse(bannerShown());
        gameOver();
        assertTrue(bannerShown());
    }

    @Test
    public void adsSwitchedOffShowNoBannerNorInterstitial() {
        start(true, null);
        play();
        tap("Pause");
        assertFalse(bannerShown());
        tap("Main menu");
        play();
        gameOver();
        assertFalse(bannerShown());
        answer("Cancel");
        // Even after a whole game and a replay, no interstitial was shown while ads are off.
        tap(" Replay ");
        assertEquals(0, InterstitialAd.shows);
    }

    @Test
    public void interstitialAfterGoingHomeAndReplay() {
        start(false, null);
        play();
        tap("Pause");
        tap("Main menu");
        // Going home shows exactly one interstitial, and a fresh one is already loaded for next
        // time.
        assertTrue(launcher.game.getScreen() instanceof MenuScreen);
        assertEquals(1, InterstitialAd.shows);
        assertTrue(launcher.adManager.interstitialAd.isLoaded());
        play();
        GamePresenter played = presenter();
        gameOver();
        answer("Cancel");
        tap(" Replay ");
        // Replay builds a new presenter and shows the second interstitial.
        assertNotSame(played, presenter());
        assertEquals(2, InterstitialAd.shows);
        assertTrue(launcher.adManager.interstitialAd.isLoaded());
    }

    @Test
    public void rewardClearsTheCentreOnceAGame() {
        start(false, null);
        play();
        gameOver();
        String dialog = screen();
        // The first game over offers the revive: a "Continue?" text with a "9" label.
        assertTrue(dialog, dialog.contains("text \"Continue?\"") && dialog.contains("text \"9\""));
        answer("Watch ad");
        until(() -> presenter().state == GameState.WAITING_MOVE, 10000);
        assertFalse(bannerShown());
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // The reward empties the 5x5 centre, columns and rows 2 to 6, which is 25 cells,
                // and keeps the other 56 balls.
                boolean centre = x >= 2 && x <= 6 && y >= 2 && y <= 6;
                assertEquals(x + "," + y, centre, presenter().board.getBall(x, y) == null);
            }
        }
        // 56 board balls plus 3 preview balls are drawn as BALL_ images. split with limit -1 keeps
        // trailing empty parts, so the part count minus one is the number of occurrences.
        assertEquals(56 + 3, screen().split("image BALL_", -1).length - 1);
        String save = PreferenceManager.getDefaultSharedPreferences(launcher).getString("SAVED_GAME_PREFS_KEY", null);
        // The saved game written after the revive already has the 25 cleared cells.
        assertEquals(25, new Json().fromJson(GameStateShot.class, save).getBoard().getEmptyCells().size());
        // A second game over in the same game goes straight to the final dialog, so the revive is
        // offered only once per game.
        gameOver();
        assertGameOverDialog();
    }

    @Test
    public void cancelTimeOutOrNoRewardGiveGameOver() {
        start(false, null);
        play();
        gameOver();
        answer("Cancel");
        assertGameOverDialog();
        tap(" Replay ");
        until(() -> presenter().state == GameState.WAITING_MOVE, 10000);
        gameOver();
        long shown = System.currentTimeMillis();
        until(() -> !screen().contains("Continue?"), 15000);
        // With no answer, the offer stays up for more than 9 seconds before it closes on its own.
        assertTrue(System.currentTimeMillis() - shown > 9000);
        assertGameOverDialog();
        tap(" Replay ");
        until(() -> presenter().state == GameState.WAITING_MOVE, 10000);
        gameOver();
        // The ad closes before granting its reward, so the plain game-over dialog must follow.
        RewardedAd.closeBeforeReward = true;
        answer("Watch ad"); // hangs if the skipped ad's game over waits on the main thread for itself
        until(() -> screen().contains("Game over"), 10000);
        assertGameOverDialog();
    }

    /** A best of 500 above the score played, no tutorial, ads on or off as a purchase leaves them, a saved game. */
    private void start(boolean adsOff, String savedGame) {
        Application app = RuntimeEnvironment.getApplication();
        // The user-data file keeps the best score under a key equal to its file name. 500 against
        // the score of 100 gives the "400 points short" that assertGameOverDialog expects.
        app.getSharedPreferences("com.torrorel.colorlines.USER_DATA_PREFS", 0).edit()
                .putInt("com.torrorel.colorlines.USER_DATA_PREFS", 500).commit();
        // The ads-off flag lives in a preferences file named after the launcher class.
        app.getSharedPreferences(AndroidLauncher.class.getName(), 0).edit()
                .putBoolean("IS_ADS_SWITCHED_OFF", adsOff).commit();
        // Passing null to putString removes the key, so start(..., null) leaves no saved game.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("com.torrorel.colorlines.SHOW_TUTORIAL_PREFS_KEY", false)
                .putString("SAVED_GAME_PREFS_KEY", savedGame).commit();
        launch();
    }

    private void play() {
        tap("Play");
        until(() -> presenter().state == GameState.WAITING_MOVE, 10000);
    }

    /**
     * Every cell but (0,0) filled through the presenter's restore, no two neighbours alike (colour (x + 3y) mod 7),
     * so nothing lines up; then the ball at (1,0) is moved there by touch and the spawn fills the board.
     */
    private void gameOver() {
        Board full = new Board(9);
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // x + y > 0 skips only (0,0). With colour (x + 3y) mod 7, a right neighbour
                // differs by 1, a lower one by 3, and the diagonals by 2 and 4, so no two adjacent
                // cells share a colour.
                if (x + y > 0) full.setBall(new Cell(x, y), new Ball(Ball.BallColor.values()[(x + 3 * y) % 7], Ball.BallType.BALL));
            }
        }
        GamePresenter presenter = presenter();
        presenter.savedState = new GameStateShot(full, 100);
        // restoreGame applies savedState, so the assignment has to come first.
        presenter.restoreGame();
        touchCell(1, 0);
        touchCell(0, 0);
        until(() -> presenter.state == GameState.GAME_OVER, 10000);
    }

    private void assertGameOverDialog() {
        String shown = screen();
        assertTrue(shown, shown.contains("text \"Game over\"") && shown.contains("400 points short")
                && !shown.contains("Continue?"));
    }

    /** Taps a dialog button and waits until the dialog has gone, as a person waits for it to fade. */
    private void answer(String button) {
        Actor dialog = find(button);
        while (!(dialog instanceof Dialog)) dialog = dialog.getParent();
        tap(button);
        Actor shown = dialog;
        // The dialog's getStage() becomes null only once it has been removed from the stage, i.e.
        // after it hides.
        until(() -> shown.getStage() == null, 10000);
    }

    private void touchCell(int x, int y) {
        // Cells are 88 board units square; the centre of (1,0) is (132, 44), converted to stage
        // coordinates for the touch.
        Vector2 p = presenter().gameView.boardView.localToStageCoordinates(new Vector2((x + .5f) * 88, (y + .5f) * 88));
        device.touch(stage(), p.x, p.y);
    }

    private GamePresenter presenter() {
        return ((app.screens.GameScreen) launcher.game.getScreen()).controller;
    }

    private boolean bannerShown() {
        // The banner's state is read from the Android view's visibility, not from game state.
        return launcher.adManager.bannerView.getVisibility() == View.VISIBLE;
    }

    private void until(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            // Once the deadline passes, the test fails with a dump of the screen.
            assertTrue("timed out:\n" + screen(), System.currentTimeMillis() < end);
            // Runs five frames, then sleeps 10 ms so that real-time timers and fades move on.
            device.frames(5);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
    }
}
