/*
 * RewardRunnable is built from a bridge and two callbacks, and run reaches the rewarded ad through
 * the launcher's ad manager.
 */
package ads;

import android.widget.Toast;

import com.torrorel.colorlines.AndroidLauncher;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Shows the rewarded ad if one is loaded; otherwise reports the failure.
 */
public class RewardRunnable implements Runnable {
    public final LauncherBridge bridge;
    public final Runnable onReward;
    public final Runnable onFail;

    public RewardRunnable(final LauncherBridge bridge,
                          final Runnable reward,
                          final Runnable onFail) {
        this.bridge = bridge;
        this.onReward = reward;
        this.onFail = onFail;
    }

    @Override
    public void run() {
        AndroidLauncher launcher = bridge.launcher;
        AdsHandler adHolder = launcher.adManager;
        RewardedAd rewardedAd = adHolder.rewardedAd;
        // A missing ad and an ad that is still loading both take the failure branch.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            // A new callback for each showing keeps its rewarded flag fresh.
            RewardCallback callback = new RewardCallback(adHolder, onReward, onFail);
            RewardedAd currentAd = adHolder.rewardedAd;
            if (currentAd != null) {
                currentAd.show(launcher, callback);
            }
        } else {
            Toast failedToast = adHolder.loadFailedToast;
            // The toast may be null here and is then skipped, unlike in
            // RewardCallback.onRewardedAdFailedToShow.
            if (failedToast != null) {
                failedToast.show();
            }
            // onFail runs first, then a new load is started so that a later request may find an ad
            // ready.
            onFail.run();
            adHolder.loadRewardedAd();
        }
    }
}
