/*
 * Sets up Firebase Remote Config when the launcher starts. It sets a 60-second minimum fetch
 * interval, loads default values parsed from an XML resource, then fetches and activates remote
 * values. On a successful fetch, the completion callback builds sale data for the remove-ads
 * offer, stores the snow flag in the app's default shared preferences, and posts a state update to
 * the game on the libGDX thread. A failed fetch clears the sale data, so readers of saleData must
 * handle null.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.torrorel.colorlines.AndroidLauncher;
import com.torrorel.colorlines.user.SaleData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.rocinantesoft.R;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches remote config values from Firebase.
 */
public final class RemoteConfigManager {

    public final FirebaseRemoteConfig remoteConfig;
    /**
     * Null until a fetch succeeds, and set back to null when one fails. Each success replaces it
     * with a fresh object.
     */
    public SaleData saleData;

    public RemoteConfigManager(final AndroidLauncher activity) {

        super();

        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        this.remoteConfig = firebaseRemoteConfig;

        FirebaseRemoteConfigSettings.Builder configSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Within this interval, a fetch uses cached values instead of asking the server again.
        configSettingsBuilder.setMinimumFetchIntervalInSeconds(60L);
        FirebaseRemoteConfigSettings configSettings = configSettingsBuilder.build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // default values from the XML resource
        Context context = activity.getApplicationContext();
        HashMap<String, Object> defaultsMap = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xmlResourceParser = resources.getXml(R.xml.remote_config_defaults);
                String key = null;
                String value = null;
                String currentTag = null;
                // Walks the defaults XML with a pull parser, expecting entry elements that hold a
                // key and a value element. Text is stored against the most recent start tag.
                for (int xmlEvent = xmlResourceParser.getEventType(); xmlEvent != XmlPullParser.END_DOCUMENT; xmlEvent = xmlResourceParser.next()) {
                    if (xmlEvent == XmlPullParser.START_TAG) {
                        currentTag = xmlResourceParser.getName();
                    } else if (xmlEvent == XmlPullParser.END_TAG) {
                        // An entry is committed only at its closing tag, and only when both key
                        // and value text were seen. For example, an entry with a key but no value
                        // is logged and dropped.
                        if (xmlResourceParser.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaultsMap.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Keep key and value null until a complete entry is found.
                            key = null;
                            value = null;
                        }
                        // Clearing the tag at every end tag stops text between elements from being
                        // taken as a key or value.
                        currentTag = null;
                    } else if (xmlEvent == XmlPullParser.TEXT && currentTag != null) {
                        switch (currentTag) {
                            case "key":
                                key = xmlResourceParser.getText();
                                break;
                            case "value":
                                value = xmlResourceParser.getText();
                                break;
                            default:
                                // Text inside any tag other than key or value is logged and
                                // ignored.
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops reading, but entries committed before it stay in the map and are
            // still set as defaults.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // the defaults are skipped when they cannot be converted to JSON
        firebaseRemoteConfig.setDefaultsAsync(defaultsMap);

        // fetching
        final FirebaseRemoteConfig remoteConfig = this.remoteConfig;
        // Scoped to the activity, so the listener is dropped if the activity stops before the task
        // completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public final void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    RemoteConfigManager that = RemoteConfigManager.this;
                    Object result = task.getResult();
                    // True when newly fetched values were activated. It is passed on to the game,
                    // while the values below are read either way.
                    boolean active = (Boolean) result;
                    SaleData tempSaleData = new SaleData();
                    tempSaleData.setRemoveAdsSaleActive(that.remoteConfig.getBoolean("sale_remove_ads_enabled"));
                    tempSaleData.setRemoveAdsSaleTitle(that.remoteConfig.getString("sale_remove_ads_title"));
                    tempSaleData.setRemoveAdsSaleAmount(that.remoteConfig.getString("sale_remove_ads_amount"));
                    that.saleData = tempSaleData;
                    LauncherBridge bridge = activity.bridge;
                    final String flagName = "SETTING_SNOW_ACTIVE";
                    boolean flagValue = that.remoteConfig.getBoolean("snow_active");
                    // The flag is stored under SETTING_SNOW_ACTIVE, the same key the menu screen
                    // checks when deciding whether to add the snow effect.
                    SharedPreferences appPrefs = bridge.launcher.getSharedPreferences("com.torrorel.colorlines.DEFAULT_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = appPrefs.edit();
                    prefsEditor.putBoolean(flagName, flagValue);
                    prefsEditor.apply();
                    final String msg = "remote snow active=" + that.remoteConfig.getBoolean("snow_active");
                    Gdx.app.log("ColorLines", msg);
                    try {
                        Game game = activity.game;
                        if (game != null) {
                            // Posted to run on the libGDX render thread rather than in this
                            // Android callback. It is skipped when no game exists yet.
                            Gdx.app.postRunnable(new StateUpdater(game, active));
                        }
                    } catch (Exception e1) {
                        System.out.println("--- Remote Config listener failed = " + e1.getMessage());
                        // Failures here are reported to Crashlytics instead of propagating out of
                        // the callback.
                        activity.crashlytics.recordException(e1);
                    }
                } else {
                    RemoteConfigManager that = RemoteConfigManager.this;
                    that.saleData = null;
                }
            }
        });
    }
}
