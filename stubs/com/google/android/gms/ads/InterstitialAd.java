package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial: it logs each call and shows an ad only
 * when one was loaded. A request drops the loaded ad and completes later, on the main thread.
 */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.i(MobileAds.TAG, "interstitial unit " + adUnitId);
    }

    public void loadAd(AdRequest adRequest) {
        loaded = false;
        Log.i(MobileAds.TAG, "interstitial load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void show() {
        Log.i(MobileAds.TAG, loaded ? "interstitial show" : "interstitial not loaded");
        loaded = false;
    }
}
