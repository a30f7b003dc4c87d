package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view: an empty view that logs each call.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        Log.i(MobileAds.TAG, "banner size " + adSize);
    }

    public void setAdUnitId(String adUnitId) {
        Log.i(MobileAds.TAG, "banner unit " + adUnitId);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(MobileAds.TAG, "banner load");
    }
}
