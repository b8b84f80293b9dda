// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK); loads never fail here.
package com.google.android.gms.ads;

public final class LoadAdError {
    private LoadAdError() {
    }
}
