/*
 * Implements the game's AppHost calls on Android by forwarding them to the AndroidLauncher
 * activity. Settings, scores and flags are read from and written to SharedPreferences, and banner
 * visibility changes are posted to the UI thread. Events go to Firebase Analytics, and the
 * leaderboard is reached through Google Sign-In when no account is signed in yet. User settings
 * and the stored high score share one preferences file, the ads and promo-dialog flags live in the
 * activity's own preferences, and other flags use separate files. Sale data is read from the
 * launcher's remote config manager under that manager's lock.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torrorel.colorlines.AndroidLauncher;
import com.torrorel.colorlines.Constants;
import com.torrorel.colorlines.user.SaleData;
import com.torrorel.colorlines.user.UserData;
import com.torrorel.colorlines.user.UserSettings;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A bridge to communicate with the platform.
 */
public class LauncherBridge implements AppHost {
    /**
     * Every call reaches the platform through this activity, including its adManager,
     * remoteConfigManager and signInOptions.
     */
    public AndroidLauncher launcher;
    public FirebaseAnalytics analytics;

    public LauncherBridge(AndroidLauncher launcher) {
        this.launcher = launcher;
        // Fetched once here and reused by every logEvent call.
        analytics = FirebaseAnalytics.getInstance(launcher);
    }

    /**
     * True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY, which lets
     * callers skip startActivity rather than hit ActivityNotFoundException when nothing handles
     * it.
     */
    public final boolean canHandleIntent(Intent test) {
        PackageManager pm = launcher.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(test, PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() > 0;
    }

    @Override
    public void openSocialLink(String social) {
        // The empty string marks an unknown code: any other value, null included, leaves sUrl
        // empty and the method does nothing.
        String sUrl = "";

        if ("ig".equals(social)) {
            sUrl = "https://instagram.example/studio";
        } else if ("tw".equals(social)) {
            sUrl = "https://twitter.example/studio";
        } else if ("fb".equals(social)) {
            sUrl = "https://facebook.example/studio";
        }

        if (!"".equals(sUrl)) {
            Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl));
            // If no installed app can open the link, the request is dropped silently.
            if (canHandleIntent(openLink)) {
                launcher.startActivity(openLink);
            }
        }
    }

    @Override
    public void startSignIn() {
        // An already signed-in user goes straight to the leaderboard and no sign-in screen is
        // shown.
        if (launcher.getSignedInAccount() != null) {
            launcher.showLeaderboard();
        } else {
            // Stores a LauncherRunnable as the launcher's pending result action; that runnable
            // only shows the leaderboard.
            launcher.pendingResultAction = new LauncherRunnable(launcher);
            GoogleSignInOptions options = launcher.signInOptions;
            // Throws NullPointerException with the message "null reference" if signInOptions has
            // not been set on the launcher.
            Objects.requireNonNull(options, "null reference");
            GoogleSignInClient client = GoogleSignIn.getClient(launcher, options);
            // The client picks the sign-in intent that fits its sign-in mode.
            Intent intent = client.getSignInIntent();
            // The sign-in activity is started for a result under request code 666.
            launcher.startActivityForResult(intent, 666);
        }
    }

    @Override
    public UserSettings getUserSettings() {
        SharedPreferences sp = launcher.getSharedPreferences(
                "com.torrorel.colorlines.USER_DATA_PREFS", Context.MODE_PRIVATE);
        // Missing keys default to sound on, music on and the CLASSIC theme.
        boolean sound = sp.getBoolean("SOUND_ON", true);
        boolean music = sp.getBoolean("MUSIC_ON", true);
        String theme = sp.getString("THEME", Constants.Theme.CLASSIC.name());

        Constants.Theme currentTheme;

        // A stored name that matches no Theme constant makes valueOf throw, for example after a
        // theme is renamed, and the catch then falls back to CLASSIC.
        try {
            currentTheme = Constants.Theme.valueOf(theme);
        } catch (Exception ignored) { // IllegalArgumentException || NullPointerException
            currentTheme = Constants.Theme.CLASSIC;
        }

        UserSettings userSettings = new UserSettings();

        userSettings.setSoundOn(sound);
        userSettings.setMusicOn(music);
        userSettings.setTheme(currentTheme);

        return userSettings;
    }

    @Override
    public void saveUserSettings(UserSettings userSettings) {
        // Writes to the same file and keys that getUserSettings reads, so a saved value is
        // returned by the next read.
        SharedPreferences.Editor editor = launcher.getSharedPreferences(
                "com.torrorel.colorlines.USER_DATA_PREFS", Context.MODE_PRIVATE).edit();

        editor.putBoolean("SOUND_ON", userSettings.isSoundOn());
        editor.putBoolean("MUSIC_ON", userSettings.isMusicOn());
        editor.putString("THEME", userSettings.getTheme().name());
        // This flag is set to true on every save, whatever the settings are.
        editor.putBoolean("NEED_PROMO_THEME56", true);

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public boolean areAdsSwitchedOff() {
        // getPreferences uses the activity's own file, not the USER_DATA file; the flag defaults
        // to false, so ads count as on until it is set.
        SharedPreferences sharedPreferences = launcher.getPreferences(Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean("IS_ADS_SWITCHED_OFF", false);
    }

    @Override
    public void setPromoDialogActive(boolean active) {
        SharedPreferences.Editor editor = launcher.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean("PROMO_DIALOG_ACTIVE_PREFS_KEY", active);
        editor.apply();
    }

    @Override
    public void showBanner() {
        // View visibility has to be changed on the UI thread, so the work is posted there; the
        // banner is shown only while ads are not switched off.
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsHandler adHolder = launcher.adManager;
                if (!adHolder.adsSwitchedOff) {
                    // Throws on the UI thread if the ad manager has no banner view.
                    Objects.requireNonNull(adHolder.bannerView).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideBanner() {
        launcher.runOnUiThread(new Runnable() {
            public void run() {
                // Hides the banner whether or not ads are switched off; GONE also removes it from
                // the layout.
                Objects.requireNonNull(launcher.adManager.bannerView).setVisibility(View.GONE);
            }
        });
    }


    @Override
    public boolean getDefaultFlag(String key) {
        SharedPreferences sp = launcher.getSharedPreferences(
                "com.torrorel.colorlines.DEFAULT_PREFS", Context.MODE_PRIVATE);
        // Any key never written reads as false.
        return sp.getBoolean(key, false);
    }

    @Override
    public void logEvent(String event, String paramName, String paramValue) {
        Bundle params = new Bundle();
        // When either the name or the value is null, the event is logged with an empty bundle.
        if (paramName != null && paramValue != null) {
            params.putString(paramName, paramValue);
        }
        analytics.logEvent(event, params);
    }

    @Override
    public void markRatePromptDone() {
        SharedPreferences.Editor edit = launcher.getSharedPreferences(
                "com.torrorel.colorlines.LAUNCH_STAT_PREFS", Context.MODE_PRIVATE).edit();
        // Stored in the launch-statistics file, apart from the user settings.
        edit.putBoolean("rate_forward_done", true);
        edit.apply();
    }

    @Override
    public SaleData getSaleData() {
        RemoteConfigManager helper = launcher.remoteConfigManager;
        SaleData saleData;
        // Reads saleData under the manager's own monitor, so the read does not overlap code that
        // holds the same lock.
        synchronized (helper) {
            saleData = helper.saleData;
            // Before any sale data exists, an empty SaleData is returned instead of null;
            // otherwise the manager's own object is returned.
            if (saleData == null) {
                saleData = new SaleData();
            }
        }
        return saleData;
    }

    @Override
    public UserData getUserData() {
        UserData userData = new UserData();

        // The score is stored under a key equal to the file name, and 0 means no score saved.
        int highScore = launcher.getSharedPreferences("com.torrorel.colorlines.USER_DATA_PREFS", Context.MODE_PRIVATE)
                .getInt("com.torrorel.colorlines.USER_DATA_PREFS", 0);

        // Only a score of 0 triggers the scan of the legacy file.
        if (highScore == 0) {
            /* Fall back to the best of the scores saved in the legacy format. */
            SharedPreferences sp = launcher.getSharedPreferences("rocinantesoft.linesgame.topscores", Context.MODE_PRIVATE);

            ArrayList<Integer> values = new ArrayList<>();

            // Reads keys score0 through score9, each defaulting to 0.
            for (int i = 0; i < 10; i++) {
                values.add(sp.getInt("score" + i, 0));
            }

            // Keeps the largest value: for saved scores 120, 0 and 340 the result is 340; if all
            // are 0 the high score stays 0.
            for (int val : values) {
                if (val > highScore) {
                    highScore = val;
                }
            }

            // The event is logged only when a legacy score was actually found.
            if (highScore > 0) {
                logEvent("legacy_score_active", null, null);
            }
        }

        userData.setHighScore(highScore);

        return userData;
    }
}
