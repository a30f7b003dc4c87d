/*
 * Android launcher activity that hosts the libGDX game view with a banner ad above it. It owns one
 * InterstitialAd, created in the constructor and shared with the game through AndroidLeaderboard,
 * so the game and the back button show and reload the same ad. onCreate initialises the ads SDK,
 * sets the interstitial's unit id and builds the game view. It then stacks that view and a banner
 * in a RelativeLayout and sets the layout as the content.
 */
package com.talvovia.fruitblocks;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AndroidApplication {
    private InterstitialAd interstitialAd;
    public MainActivity() {
        // Created with the activity as its context, so it exists before onCreate hands it to the
        // game.
        interstitialAd = new InterstitialAd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        //Config of GDX App
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;

        // The unit id must be set before the game is built, because the game's constructor
        // requests an interstitial load at once, and runOnUiThread runs that load immediately when
        // called on the UI thread.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));

        View gameView = initializeForView(
                new BushidoBlocks(new AndroidLeaderboard(this, interstitialAd), new ActionResolverAndroid(this)), cfg);
        final AdRequest adRequest = new AdRequest.Builder().build();

        AdView adView = new AdView(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_unit_id));

        RelativeLayout layout = new RelativeLayout(this);
        // The game view is added first, so the banner added after it draws on top, pinned to the
        // top centre.
        layout.addView(gameView);
        layout.addView(adView, bannerParameters);

        // This request, built once above, is used only for the banner.
        adView.loadAd(adRequest);

        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        // The loaded interstitial is shown and the next one requested on the UI thread before the
        // default back action runs.
        interstitialAd.show();
        interstitialAd.loadAd( new AdRequest.Builder().build());
        super.onBackPressed();
    }

    /**
     * These lifecycle overrides only call through to AndroidApplication, which drives the game's
     * own start, resume and pause handling.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
