package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial: it logs each call and shows an ad only
 * when one was loaded.
 */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.i(MobileAds.TAG, "interstitial unit " + adUnitId);
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        Log.i(MobileAds.TAG, "interstitial load");
    }

    public void show() {
        Log.i(MobileAds.TAG, loaded ? "interstitial show" : "interstitial not loaded");
        loaded = false;
    }
}
