package ads;

import com.google.android.gms.ads.AdListener;

public final class AdCloseCallback extends AdListener {
    public final AdsHandler adHolder;
    public final Runnable onClose;

    public AdCloseCallback(AdsHandler holder, Runnable onClose) {
        adHolder = holder;
        this.onClose = onClose;
    }

    @Override
    public void onAdOpened() {
    }

    /**
     * Routes to onAdClosed so this path also reloads the ad and runs onClose.
     */
    @Override
    public void onAdLeftApplication() {
        onAdClosed();
    }

    /**
     * Reloads first so the next interstitial is already loading when onClose resumes the game.
     */
    @Override
    public void onAdClosed() {
        adHolder.loadInterstitialAd();
        onClose.run();
    }
}
