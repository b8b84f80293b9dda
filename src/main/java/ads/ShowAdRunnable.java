package ads;

import android.os.RemoteException;

import e.d.b.b.i.a.ko2;
import e.d.b.b.i.a.sm2;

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
        AdsHandler adHolder = bridge.launcher.adHolder;
        Runnable onClosed = this.onClosed;
        // Switched off: the callback runs at once and no ad is loaded.
        if (adHolder.adsSwitchedOff) {
            onClosed.run();
        } else {
            e.d.b.b.a.l interstitial = adHolder.interstitialAd;
            Objects.requireNonNull(interstitial);
            ko2 adManager = interstitial.a_4;
            boolean loaded = false;
            // Asks the ad service whether an ad is ready; a missing service or a failed remote
            // call counts as not loaded.
            try {
                sm2 adService = adManager.e_4;
                if (adService != null) {
                    loaded = adService.n0();
                }
            } catch (RemoteException ex) {
                e.d.b.b.c.a.g3("#007 Could not call remote method.", ex);
            }
            if (loaded) {
                e.d.b.b.a.l listenedAd = adHolder.interstitialAd;
                Objects.requireNonNull(listenedAd);
                // The close callback is attached before showing, so closing reloads the ad and
                // runs onClosed.
                listenedAd.b(new AdCloseCallback(adHolder, onClosed));
                e.d.b.b.a.l shownAd = adHolder.interstitialAd;
                Objects.requireNonNull(shownAd);
                shownAd.e();
            } else {
                // Runs the callback first so the game never waits on a load.
                onClosed.run();
                adHolder.loadInterstitialAd();
            }
        }
    }
}
