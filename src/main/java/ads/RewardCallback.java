/*
 * Rewarded-ad callback that runs onReward if the user earned a reward before closing and onFail
 * otherwise. It queues another rewarded ad after a close.
 */
package ads;

import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import java.util.Objects;

public final class RewardCallback extends RewardedAdCallback {

    /**
     * Starts false for each new callback, so a reward from an earlier ad is never carried over.
     */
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
    public void onRewardedAdOpened() {
    }

    /**
     * rewarded is set only in onUserEarnedReward, so closing without a reward runs onFail; a new
     * ad is queued either way.
     */
    @Override
    public void onRewardedAdClosed() {
        (rewarded ? onReward : onFail).run();
        adHolder.loadRewardedAd();
    }

    @Override
    public void onRewardedAdFailedToShow(AdError adError) {
        Toast failedToast = adHolder.loadFailedToast;
        // If the ads handler has no failure toast, this throws before onFail runs.
        Objects.requireNonNull(failedToast);
        failedToast.show();
        // Unlike onRewardedAdClosed, this path does not request a new ad.
        onFail.run();
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewarded = true;
    }
}
