/*
 * ShowAdRunnable is built from a bridge and the callback to run when the interstitial ends, and
 * run reaches the ad through the launcher's ad manager.
 */
package ads;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Objects;

/**
 * Shows the interstitial ad if one is loaded; otherwise runs the callback right away.
 */
public class ShowAdRunnable implements Runnable {
    public final LauncherBridge bridge;
    public final Runnable onClosed;

    public ShowAdRunnable(final LauncherBridge bridge,
                          final Runnable onAdClosedCallback) {
        this.bridge = bridge;
        this.onClosed = onAdClosedCallback;
    }

    @Override
    public void run() {
        AdsHandler adHolder = bridge.launcher.adManager;
        Runnable onClosed = this.onClosed;
        // With ads switched off, the callback runs at once and nothing is loaded.
        if (adHolder.adsSwitchedOff) {
            onClosed.run();
        } else {
            InterstitialAd interstitial = adHolder.interstitialAd;
            // Throws if ads are on but no interstitial was created.
            Objects.requireNonNull(interstitial);
            boolean loaded = interstitial.isLoaded();
            if (loaded) {
                InterstitialAd listenedAd = adHolder.interstitialAd;
                Objects.requireNonNull(listenedAd);
                // The listener is attached before show, so closing the ad or leaving the app runs
                // onClosed and reloads the ad.
                listenedAd.setAdListener(new AdCloseCallback(adHolder, onClosed));
                InterstitialAd shownAd = adHolder.interstitialAd;
                Objects.requireNonNull(shownAd);
                shownAd.show();
            } else {
                // The game continues at once, and a load is started for next time.
                onClosed.run();
                adHolder.loadInterstitialAd();
            }
        }
    }
}
