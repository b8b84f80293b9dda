package ads;

public final class AdCloseCallback extends e.d.b.b.a.c_2 {
    public final AdsHandler adHolder;
    public final Runnable onClose;

    public AdCloseCallback(AdsHandler holder, Runnable onClose) {
        adHolder = holder;
        this.onClose = onClose;
    }

    @Override
    public void A() {
    }

    /**
     * Routes to i so this path also reloads the ad and runs onClose.
     */
    @Override
    public void y() {
        i();
    }

    /**
     * Reloads first so the next interstitial is already loading when onClose resumes the game.
     */
    @Override
    public void i() {
        adHolder.loadInterstitialAd();
        onClose.run();
    }
}
