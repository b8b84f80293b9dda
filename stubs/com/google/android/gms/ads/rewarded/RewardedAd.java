// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK, legacy API): a
// load succeeds at once; show opens the ad, earns the reward and closes it, as the SDK does once the
// user has watched it; showing an ad that is not loaded fails to show.
// Test hook: closeBeforeReward (static, a test resets it) makes each show close without a reward, as
// when the user closes the ad early.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {
    public static boolean closeBeforeReward;
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
        callback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(new AdError(2, "Ad is not ready.", "com.google.android.gms.ads"));
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        if (!closeBeforeReward) {
            callback.onUserEarnedReward(new RewardItem() {
            });
        }
        callback.onRewardedAdClosed();
    }
}
