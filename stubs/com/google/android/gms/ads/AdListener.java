// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, legacy API).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
