// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, legacy API): a load
// succeeds at once; show opens and closes the ad through the listener, as the SDK does once the user
// closes it.
// Test hook: shows (static, a test resets it) counts the ads shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public static int shows;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shows++;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
