package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.torrorel.colorlines.AndroidLauncher;
import com.torrorel.colorlines.user.SaleData;
import com.rocinantesoft.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches remote config values from Firebase.
 */
public final class RemoteConfigManager {

    public final e.d.d.v.g_2 remoteConfig;
    public SaleData saleData;

    /**
     * Sets up remote config, loads the XML defaults, then fetches; a successful fetch updates the
     * sale data, the snow flag and the running game.
     */
    public RemoteConfigManager(final AndroidLauncher activity) {

        super();

        e.d.d.c_2 firebaseApp = e.d.d.c_2.b();
        firebaseApp.a();
        final e.d.d.v.g_2 firebaseRemoteConfig = firebaseApp.d.a(e.d.d.v.o.class).c();
        this.remoteConfig = firebaseRemoteConfig;

        e.d.d.v.l.b_2 configSettingsBuilder = new e.d.d.v.l.b_2();
        configSettingsBuilder.a = 60L;
        e.d.d.v.l configSettings = new e.d.d.v.l(configSettingsBuilder, null);
        e.d.b.b.c.a.f(firebaseRemoteConfig.c, new e.d.d.v.e_2(firebaseRemoteConfig, configSettings));

        // default values from the XML resource
        Context context = firebaseRemoteConfig.a;
        // Stays empty when the resources are missing; after a parse error it keeps the entries
        // read before the failure.
        HashMap<String, String> defaultsMap = new HashMap<>();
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
                for (int xmlEvent = xmlResourceParser.getEventType(); xmlEvent != XmlPullParser.END_DOCUMENT; xmlEvent = xmlResourceParser.next()) {
                    if (xmlEvent == XmlPullParser.START_TAG) {
                        currentTag = xmlResourceParser.getName();
                    } else if (xmlEvent == XmlPullParser.END_TAG) {
                        // An entry is stored only when both key and value text were seen; a later
                        // entry with the same key replaces the earlier one.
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
                        // Cleared on every end tag, so whitespace text between tags is never taken
                        // as a key or value.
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
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // the defaults are skipped when they cannot be converted to JSON
        setDefaults:
        {
            e.d.d.v.q.f_2 configContainer;
            try {
                Date date = e.d.d.v.q.f_2.f;
                new JSONObject();
                Date defaultsTimestamp = e.d.d.v.q.f_2.f;
                JSONArray jSONArray = new JSONArray();
                JSONObject jSONObject = new JSONObject();
                JSONObject defaultsJSON = new JSONObject(defaultsMap);
                configContainer = new e.d.d.v.q.f_2(defaultsJSON, defaultsTimestamp, jSONArray, jSONObject);
            } catch (JSONException e2) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e2);
                e.d.b.b.c.a.F(null);
                // Leaves the labelled block, so the call that sets the defaults is skipped.
                break setDefaults;
            }
            firebaseRemoteConfig.f.c(configContainer).m(e.d.d.v.f_2.a_4);
        }

        // fetching
        final e.d.d.v.g_2 remoteConfig = this.remoteConfig;
        e.d.d.v.q.k fetchHandler = remoteConfig.g;
        // The stored minimum fetch interval, or the class default when none is stored, is passed
        // to the fetch.
        long curve = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", e.d.d.v.q.k.i);
        fetchHandler.e_4.b().g(fetchHandler.c, new e.d.d.v.q.g_2(fetchHandler, curve)).m(e.d.d.v.d_2.a_4).n(remoteConfig.c, new e.d.d.v.b_2(remoteConfig)).b(activity, new e.d.b.b.l.d_2<Boolean>() {
            @Override
            public final void a(e.d.b.b.l.i<Boolean> task) {
                if (task.l()) {
                    RemoteConfigManager that = RemoteConfigManager.this;
                    Object result = task.i();
                    boolean active = (Boolean) result;
                    // Filled completely before it is assigned, so saleData never holds a
                    // half-built object.
                    SaleData tempSaleData = new SaleData();
                    tempSaleData.setRemoveAdsSaleActive(that.remoteConfig.a("sale_remove_ads_enabled"));
                    tempSaleData.setRemoveAdsSaleTitle(that.remoteConfig.b("sale_remove_ads_title"));
                    tempSaleData.setRemoveAdsSaleAmount(that.remoteConfig.b("sale_remove_ads_amount"));
                    that.saleData = tempSaleData;
                    LauncherBridge bridge = activity.gameData;
                    final String flagName = "SETTING_SNOW_ACTIVE";
                    boolean flagValue = that.remoteConfig.a("snow_active");
                    // Written under the same key name MenuScreen checks before adding snow;
                    // apply() saves asynchronously.
                    SharedPreferences appPrefs = bridge.launcher.getSharedPreferences("com.torrorel.colorlines.DEFAULT_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = appPrefs.edit();
                    prefsEditor.putBoolean(flagName, flagValue);
                    prefsEditor.apply();
                    final String msg = "remote snow active=" + that.remoteConfig.a("snow_active");
                    d.d.a.b_2.c.log("ColorLines", msg);
                    try {
                        Game game = activity.game;
                        if (game != null) {
                            // The game is changed only through postRunnable, not directly from
                            // this callback. Failures are sent to the crash reporter.
                            d.d.a.b_2.c.postRunnable(new StateUpdater(game, active));
                        }
                    } catch (Exception e1) {
                        System.out.println("--- Remote Config listener failed = " + e1.getMessage());
                        activity.crashlytics.a(e1);
                    }
                } else {
                    RemoteConfigManager that = RemoteConfigManager.this;
                    // A failed fetch clears earlier sale data rather than keeping stale values.
                    that.saleData = null;
                }
            }
        });
    }
}
