/*
 * Android implementation of the leaderboard and ad interface that drives one interstitial ad. The
 * launcher activity passes itself as the Context along with the InterstitialAd it owns, so ad
 * calls made here act on the same object the activity shows when back is pressed.
 */
package com.talvovia.fruitblocks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLeaderboard implements Leaderboard {
    private InterstitialAd interstitialAd;
    /**
     * Must be an Activity, because showAd and loadAd cast it to post their work to the UI thread.
     */
    private Context context;

    public AndroidLeaderboard(Context context, InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        this.context = context;
    }

    @Override
    public void submitScore(int score) {
    }

    @Override
    public void showLeaderboards() {

    }

    @Override
    public void showDash() {

    }


    /**
     * The interstitial is driven from the UI thread, not the game thread; the loaded ad is shown,
     * then a new request is built for the next call.
     */
    @Override
    public void showAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    @Override
    public void initAd() {

    }

    @Override
    public void loadAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This only requests an ad; it is shown later by showAd or by the activity's back
                // handler.
                interstitialAd.loadAd(adRequest);

            }
        });
    }
}
