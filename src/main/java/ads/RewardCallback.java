package ads;

import android.widget.Toast;

import java.util.Objects;

public final class RewardCallback extends e.d.b.b.a.b0.c_2 {

    public boolean rewarded;
    public final AdsHandler adHolder;
    public final Runnable onReward;
    public final Runnable onFail;

    public RewardCallback(AdsHandler holder, Runnable reward, Runnable onFail) {
        adHolder = holder;
        onReward = reward;
        this.onFail = onFail;
    }

    @Override
    public void c() {
    }

    /**
     * rewarded is set only in d, so closing without a reward runs onFail; a new ad is queued
     * either way.
     */
    @Override
    public void a() {
        (rewarded ? onReward : onFail).run();
        adHolder.loadRewardedAd();
    }

    @Override
    public void b(e.d.b.b.a.a adError) {
        Toast failedToast = adHolder.loadFailedToast;
        // Throws if the toast was never created, and onFail then does not run.
        Objects.requireNonNull(failedToast);
        failedToast.show();
        onFail.run();
    }

    @Override
    public void d(e.d.b.b.a.b0.a rewardItem) {
        rewarded = true;
    }
}
