/*
 * Drives sign-in and score upload from three entry points: the menu's Leaderboard button, the
 * game-over dialog and the launch itself. Each test seeds the best score and any earlier account
 * in shared preferences or GoogleSignIn before launch(). It then answers the sign-in activity
 * through Robolectric's activity shadow and checks three things: the scores LeaderboardsClient
 * recorded, the uploaded flag, and the leaderboard intent. @Before empties the static sign-in
 * account and score map, so that no test sees another's results.
 */
package com.torrorel.colorlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.game.match.GamePresenter;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.LeaderboardsClient;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Sign-in and leaderboard through the menu, the game-over dialog and the launch. */
public class LeaderboardTest extends LauncherTestBase {
    /**
     * Scope an account needs before the launcher treats it as signed in; see the last test, where
     * another scope is not enough.
     */
    private static final String GAMES = "https://www.googleapis.com/auth/games_lite";

    @Before
    public void signedOut() throws Exception {
        // The stored account is a static field, so a sign-in from one test would otherwise carry
        // into the next.
        java.lang.reflect.Field account = GoogleSignIn.class.getDeclaredField("lastSignedInAccount");
        account.setAccessible(true);
        account.set(null, null);
        LeaderboardsClient.submittedScores.clear();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The best score lives in a preferences file whose name matches its key.
     */
    private static void bestScore(int score) {
        prefs("com.torrorel.colorlines.USER_DATA_PREFS").edit()
                .putInt("com.torrorel.colorlines.USER_DATA_PREFS", score).commit();
    }

    /**
     * Result data shaped as the sign-in activity returns it: the account for the given scope under
     * the "googleSignInAccount" extra.
     */
    private static Intent account(String scope) {
        return new Intent().putExtra("googleSignInAccount",
                GoogleSignIn.getAccountForScopes(RuntimeEnvironment.getApplication(), new Scope(scope)));
    }

    /** Signed in on an earlier run: the sign-in activity has stored the account. */
    private static void signedInBefore(String scope) {
        // The returned result is ignored; the call is made only so the account is kept.
        Auth.GoogleSignInApi.getSignInResultFromIntent(account(scope));
    }

    private static boolean uploaded() {
        // False until the launcher records that the best score went to the leaderboard.
        return prefs("com.torrorel.colorlines.DEFAULT_PREFS").getBoolean("HI_SCORE_UPLOADED_TO_LB", false);
    }

    private static List<Long> scores() {
        return LeaderboardsClient.submittedScores.getOrDefault("leaderboard-best-scores", Collections.emptyList());
    }

    private IntentForResult started() {
        // Consumes the oldest activity started for a result; null when none is left.
        return shadowOf(launcher).getNextStartedActivityForResult();
    }

    /** The sign-in activity was started; it answers with the given result. */
    private void signInAnswers(int resultCode, Intent data) {
        IntentForResult signIn = started();
        // 666 is the request code the launcher uses for sign-in. receiveResult delivers the answer
        // to the activity's onActivityResult, and one frame lets the game side act on it.
        assertEquals(666, signIn.requestCode);
        shadowOf(launcher).receiveResult(signIn.intent, resultCode, data);
        device.frames(1);
    }

    private void leaderboardOpened() {
        IntentForResult board = started();
        // 555 is the request code for the leaderboard screen, which must name the best-scores
        // leaderboard.
        assertEquals(555, board.requestCode);
        assertEquals("leaderboard-best-scores",
                board.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void menuButtonSignsInUploadsTheBestAndOpensTheLeaderboard() {
        bestScore(300);
        launch();
        tap("Leaderboard");
        // With no account stored, the tap starts sign-in first. Once it succeeds, the stored best
        // of 300 is submitted exactly once and flagged as uploaded, and then the board opens.
        signInAnswers(Activity.RESULT_OK, account(GAMES));
        assertEquals(List.of(300L), scores());
        assertTrue(uploaded());
        leaderboardOpened();
    }

    @Test
    public void gameOverButtonSignsInUploadsTheNewRecordAndOpensTheLeaderboard() {
        launch();
        tap("Play");
        // "OK" closes the dialog that appears on first play, before the game screen can be used.
        tap("OK");
        GamePresenter presenter = ((app.screens.GameScreen) launcher.game.getScreen()).controller;
        presenter.score = 120;
        // Posted to the game thread so game over runs inside a frame, as it would in play; the 30
        // frames let the dialog appear.
        Gdx.app.postRunnable(() -> GamePresenter.handleGameOver(presenter));
        device.frames(30);
        // Spaces included: the game-over dialog's button text differs from the menu's
        // "Leaderboard".
        tap(" Leaderboard ");
        signInAnswers(Activity.RESULT_OK, account(GAMES));
        assertEquals(List.of(120L), scores());
        leaderboardOpened();
        // find asserts non-null, so this checks that the dialog still shows the new record after
        // sign-in.
        find("New record: 120");
    }

    @Test
    public void launchUploadsABestNotYetUploadedOnceSignedIn() {
        bestScore(300);
        signedInBefore(GAMES);
        // No tap needed: an account stored before launch makes launch itself submit the unsent
        // best.
        launch();
        assertEquals(List.of(300L), scores());
        assertTrue(uploaded());
    }

    @Test
    public void signedInTheLeaderboardOpensAtOnceAndAnUploadedBestIsNotSentAgain() {
        bestScore(300);
        // Best already marked as uploaded, so being signed in must open the board without
        // submitting again.
        prefs("com.torrorel.colorlines.DEFAULT_PREFS").edit().putBoolean("HI_SCORE_UPLOADED_TO_LB", true).commit();
        signedInBefore(GAMES);
        launch();
        tap("Leaderboard");
        leaderboardOpened();
        assertTrue(scores().isEmpty());
    }

    @Test
    public void failedOrEmptySignInShowsTheToastAndAnAccountWithoutTheGamesScopeIsNotSignedIn() {
        bestScore(300);
        // The stored account lacks the games scope, so the first tap still starts sign-in.
        signedInBefore("https://www.googleapis.com/auth/other");
        launch();
        tap("Leaderboard");
        // A cancelled sign-in with no data shows the connection toast.
        signInAnswers(Activity.RESULT_CANCELED, null);
        assertEquals("Can't connect to Google Play Services. Check your internet connection.",
                ShadowToast.getTextOfLatestToast());
        // Resets the toast record, so the next check can only pass on a new toast.
        ShadowToast.reset();
        tap("Leaderboard");
        // RESULT_OK whose intent carries no account counts as a failure too: same toast, no board,
        // no upload.
        signInAnswers(Activity.RESULT_OK, new Intent());
        assertTrue(ShadowToast.showedToast("Can't connect to Google Play Services. Check your internet connection."));
        assertNull(started());
        assertTrue(scores().isEmpty());
        assertFalse(uploaded());
    }
}
