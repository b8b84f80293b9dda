/*
 * Covers the game's save cycle and its settings. A game is paused with the Pause button or by
 * pausing the activity; either one shows the pause dialog and saves a JSON snapshot under
 * SAVED_GAME_PREFS_KEY. A later relaunch offers Continue or New game from that snapshot. Settings
 * chosen in the menu or the pause dialog are written through launcher.bridge and change the theme,
 * the sound and the music. Screens are found and tapped by text or by image name, as the
 * description lists them. After each tap the test waits in real time and then runs frames, so that
 * timed fades finish.
 */
package com.torrorel.colorlines;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import ads.ParticleAssets;
import app.game.match.GamePresenter;
import app.game.ui.SoundPlayer;
import app.screens.MenuScreen;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Json;
import com.google.android.gms.ads.InterstitialAd;
import com.torrorel.colorlines.game.model.Board;
import com.torrorel.colorlines.game.model.GameStateShot;
import com.torrorel.colorlines.user.UserSettings;

import device.GdxStandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Pause, save and restore; settings and themes; sound and music. */
public class PauseSaveSettingsTest extends LauncherTestBase {

    @Test
    public void pauseFromTheButtonAndTheAppShowsTheDialogAndSaves() throws Exception {
        launch();
        play();
        // A nonzero score, because a game at score zero is not saved (see
        // nothingIsSavedWithScoreZeroOrAfterGameOver).
        presenter().score = 40;
        tapAndWait("Pause");
        String paused = screen();
        for (String shown : new String[] {"text \"Resume\"", "text \"Main menu\"", "image sound_on_btn", "image music_on_btn"}) {
            assertTrue(paused, paused.contains(shown));
        }
        // The saved snapshot must hold the same score and the same balls, each at its cell.
        GameStateShot shot = new Json().fromJson(GameStateShot.class, savedGame());
        assertEquals(40, shot.getScore());
        assertEquals(balls(presenter().board), balls(shot.getBoard()));
        tapAndWait("Resume");
        assertFalse(screen().contains("Resume"));

        // Pausing the activity must show the same dialog and save as the button does.
        appPause();
        assertTrue(screen().contains("text \"Resume\""));
        assertNotNull(savedGame());
        controller.resume();
        device.frames(3);
        tapAndWait("Main menu");
        assertTrue(launcher.game.getScreen() instanceof MenuScreen);
        // The ad listener is private, so it is read by reflection; an AdCloseCallback there means
        // going to the menu showed the interstitial.
        Field listener = InterstitialAd.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        assertTrue("interstitial shown", listener.get(launcher.adManager.interstitialAd) instanceof ads.AdCloseCallback);
    }

    @Test
    public void nextLaunchBringsTheSavedGameBackAndContinues() {
        launch();
        play();
        presenter().score = 40;
        List<String> before = balls(presenter().board);
        // Only preferences carry over into the new activity, so what follows comes from the save.
        relaunch();
        tapAndWait("Play");
        String restored = screen();
        assertTrue(restored, restored.contains("text \"Continue\"") && restored.contains("text \"New game\"")
                && restored.contains("text \"40\""));
        // containsAll rather than equality: every ball saved before the relaunch is back in its
        // cell.
        assertTrue(balls(presenter().board).containsAll(before));
        tapAndWait("Continue");
        assertFalse(screen().contains("Continue"));
        assertEquals(GamePresenter.GameState.WAITING_MOVE, presenter().state);
        assertEquals(40, presenter().score);
    }

    @Test
    public void newGameFromTheSavedDialogClearsTheSaveAndRestarts() {
        launch();
        play();
        presenter().score = 40;
        relaunch();
        tapAndWait("Play");
        GamePresenter restored = presenter();
        tapAndWait("New game");
        // New game deletes the save and builds a new presenter with a fresh board: score 0, three
        // balls.
        assertNull(savedGame());
        assertNotSame(restored, presenter());
        assertEquals(0, presenter().score);
        assertEquals(3, balls(presenter().board).size());
    }

    @Test
    public void menuSettingsAreSavedAndTheThemeSwitchesBackgroundAndBalls() {
        launch();
        tapAndWait("Settings");
        tapImage("sound_on_btn");
        tapImage("music_on_btn");
        // One tap on the theme button moves to the DARK preview.
        tapImage("theme_btn");
        String dialog = screen();
        assertTrue(dialog, dialog.contains("image sound_off_btn") && dialog.contains("image music_off_btn")
                && dialog.contains("image preview_DARK"));
        tapAndWait("OK");
        UserSettings saved = launcher.bridge.getUserSettings();
        assertFalse(saved.isSoundOn());
        assertFalse(saved.isMusicOn());
        assertEquals(Constants.Theme.DARK, saved.getTheme());
        // The menu background switches to the DARK one as soon as the dialog closes.
        assertSame(ParticleAssets.instance.backgroundsByTheme.get(Constants.Theme.DARK), ((MenuScreen) launcher.game.getScreen()).background);
        tapAndWait("Play");
        for (String line : screen().split("\n")) {
            // Every ball image the board lists must use its DARK variant.
            if (line.contains("image BALL_")) assertTrue(line, line.endsWith("_DARK"));
        }
        assertSame(ParticleAssets.instance.backgroundsByTheme.get(Constants.Theme.DARK), ((app.screens.GameScreen) launcher.game.getScreen()).background);
        // Music was switched off in settings, so the game starts without it.
        assertFalse(presenter().gameView.sound.music.isPlaying());
        relaunch();
        // The theme is read back from the saved settings on the next launch.
        assertEquals(Constants.Theme.DARK, ParticleAssets.instance.theme);
    }

    @Test
    public void flowerThemeIsOfferedOnlyOnceAdsAreSwitchedOff() throws Exception {
        launch();
        assertFalse(themeCycle().contains("preview_FLOWER"));
        // Makes Restore find a paid purchase. The finally block clears it and the cached SKU
        // details, because both are static and would reach later tests.
        BillingClient.setTestPurchase(new Purchase("{\"purchaseToken\":\"paid\"}", ""));
        try {
            tapAndWait("Remove ads");
            tapAndWait("Restore");
            tapAndWait("OK");
        } finally {
            BillingClient.setTestPurchase(null);
            ads.BillingHelper.skuDetails = null;
        }
        assertTrue(launcher.bridge.areAdsSwitchedOff());
        // Full cycle once ads are off: FLOWER appears between FOREST and HEARTS, and the cycle
        // ends back at CLASSIC.
        assertEquals("[preview_DARK, preview_OCEAN, preview_FOREST, preview_FLOWER, preview_HEARTS, preview_CLASSIC]",
                themeCycle().toString());
    }

    @Test
    public void inGameTogglesPersistSoundAndMusicAndDriveTheMusic() {
        launch();
        play();
        SoundPlayer sound = presenter().gameView.sound;
        assertTrue(sound.music.isPlaying());
        tapAndWait("Pause");
        tapImage("music_on_btn");
        assertFalse(sound.music.isPlaying());
        assertFalse(launcher.bridge.getUserSettings().isMusicOn());
        tapImage("sound_on_btn");
        assertFalse(sound.soundEnabled);
        assertFalse(launcher.bridge.getUserSettings().isSoundOn());
        // After music is toggled off, the button's image becomes music_off_btn, so the next tap
        // uses that name and turns the music back on.
        tapImage("music_off_btn");
        assertTrue(sound.music.isPlaying());
        assertTrue(launcher.bridge.getUserSettings().isMusicOn());
    }

    @Test
    public void nothingIsSavedWithScoreZeroOrAfterGameOver() {
        launch();
        play();
        tapAndWait("Pause");
        // Score 0: pausing saves nothing.
        assertNull(savedGame());
        tapAndWait("Resume");
        presenter().score = 40;
        GamePresenter.handleGameOver(presenter());
        // After game over, even a score of 40 is not saved by an activity pause.
        appPause();
        assertNull(savedGame());
    }

    @Test
    public void anUnreadableSaveStartsANewGame() {
        launch();
        // An unreadable save must start a new game without the Continue dialog, and the save must
        // be removed.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("SAVED_GAME_PREFS_KEY", "{board:[").commit();
        tapAndWait("Play");
        String game = screen();
        assertFalse(game, game.contains("Continue"));
        assertEquals(3, balls(presenter().board).size());
        assertEquals(GamePresenter.GameState.WAITING_MOVE, presenter().state);
        assertNull(savedGame());
    }

    // --- helpers ---

    private GamePresenter presenter() {
        // Fails with a ClassCastException unless the game screen is showing.
        return ((app.screens.GameScreen) launcher.game.getScreen()).controller;
    }

    private String savedGame() {
        // Null when no game is saved.
        return PreferenceManager.getDefaultSharedPreferences(launcher).getString("SAVED_GAME_PREFS_KEY", null);
    }

    /** Play, then close the first-play tutorial. */
    private void play() {
        tapAndWait("Play");
        tapAndWait("OK");
    }

    /**
     * AndroidGraphics.pause() returns as soon as the GL thread takes the pause, before the game's own pause has run
     * there: wait for the GL thread's "paused" log line that follows it.
     */
    private void appPause() {
        long before = paused();
        device.answeringGlThread(() -> controller.pause());
        // Waits up to ten real seconds, yielding, until the GL thread logs a new "paused" line;
        // the assertion fails if it never comes.
        long end = System.currentTimeMillis() + 10000;
        while (paused() == before && System.currentTimeMillis() < end) Thread.yield();
        assertTrue("GL thread paused", paused() > before);
    }

    private static long paused() {
        // A running count over the whole log, so callers compare counts before and after rather
        // than look for one line.
        return ShadowLog.getLogsForTag("AndroidGraphics").stream().filter(l -> "paused".equals(l.msg)).count();
    }

    /** The app leaves (its pause saves the game), its activity ends, and it is started again. */
    private void relaunch() {
        appPause();
        // The old activity is stopped and destroyed before launch() builds a new one, so its
        // preferences are all that survives.
        controller.stop().destroy();
        launch();
    }

    /** Opens the menu settings, taps the theme button round the whole cycle, then OK. */
    private List<String> themeCycle() {
        tapAndWait("Settings");
        List<String> previews = new ArrayList<>();
        do {
            tapImage("theme_btn");
            // The greedy leading .* makes the capture the last "image preview_" on the screen.
            previews.add(screen().replaceAll("(?s).*image (preview_\\w+).*", "$1"));
        } while (!previews.get(previews.size() - 1).equals("preview_CLASSIC") && previews.size() < 9);
        tapAndWait("OK");
        return previews;
    }

    private static List<String> balls(Board board) {
        List<String> balls = new ArrayList<>();
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // Scans all 81 cells in x-then-y order as "x,y COLOR", so lists from two boards
                // compare entry by entry.
                if (board.getBall(x, y) != null) balls.add(x + "," + y + " " + board.getBall(x, y).getColor());
            }
        }
        return balls;
    }

    /** Taps, then lets dialog fades (0.4 s) and a button's pressed look (0.1 s) run out. */
    private void tapAndWait(String text) {
        tap(text);
        settle();
    }

    private void tapImage(String name) {
        Actor found = image(stage().getRoot(), name);
        assertNotNull("no image " + name + " in:\n" + screen(), found);
        device.tap(found);
        settle();
    }

    private void settle() {
        try {
            // Real time, not frames: 500 ms covers the 0.4 s fade plus the 0.1 s pressed look. The
            // five frames then apply what has elapsed.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being ignored.
            throw new IllegalStateException(e);
        }
        device.frames(5);
    }

    /** The visible image or button that the screen lists under this image name. */
    private static Actor image(Actor actor, String name) {
        if (!actor.isVisible()) return null;
        // Matched against the same description that screen() prints. A parent is checked before
        // its children, so a button listed under the name is returned rather than the image inside
        // it; hidden subtrees are skipped.
        String shown = GdxStandIn.describe(actor);
        if ((actor instanceof Button || actor instanceof Image)
                && (shown.startsWith("image " + name + "\n") || shown.startsWith("button " + name + "\n"))) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = image(child, name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
