// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (Google Mobile Ads SDK): result of InterstitialAd.load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    /** Passes the ad on to onAdLoaded(Object) for callers that take it untyped. */
    public void onAdLoaded(InterstitialAd interstitialAd) {
        onAdLoaded((Object) interstitialAd);
    }

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
