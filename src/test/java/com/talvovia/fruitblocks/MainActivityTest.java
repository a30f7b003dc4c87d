/*
 * Builds MainActivity through Robolectric's create(), then idles the main looper so any posted
 * work runs. The tests check the view tree, the leaderboard's type and the ordered messages logged
 * under the tag "Ads". adCalls() returns the messages and clears the log, so each read sees only
 * the calls made since the one before.
 */
package com.talvovia.fruitblocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * MainActivity as Android starts it; the ad stand-in logs each call under the tag "Ads".
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Runs the tasks posted during creation, so their ad calls are logged before any test
        // reads them.
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> adCalls() {
        List<String> calls = ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).collect(Collectors.toList());
        // Clearing the log keeps consecutive reads from overlapping.
        ShadowLog.clear();
        return calls;
    }

    @Test
    public void launchLaysTheBannerOverTheGameAndLoadsTheFirstInterstitial() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        // The game view comes first and the banner second, so the banner is drawn over the game.
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        AdView banner = (AdView) layout.getChildAt(1);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // getRules() is indexed by the layout verb, and TRUE means the rule is applied.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertTrue(((BushidoBlocks) activity.getApplicationListener()).getLeaderboard() instanceof AndroidLeaderboard);
        assertEquals(Arrays.asList(
                "initialize " + activity.getString(R.string.admob_app_id),
                "interstitial unit " + activity.getString(R.string.interstitial_ad),
                "interstitial load",
                "banner size BANNER",
                "banner unit " + activity.getString(R.string.banner_unit_id),
                "banner load"), adCalls());
    }

    @Test
    public void backPressShowsTheInterstitialAndFinishes() {
        // Discards the calls logged at launch.
        adCalls();
        activity.onBackPressed();
        // The next interstitial is loaded before the activity finishes.
        assertEquals(Arrays.asList("interstitial show", "interstitial load"), adCalls());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showAdAfterAGameShowsTheLoadedInterstitialAndLoadsTheNext() {
        adCalls();
        Leaderboard leaderboard = ((BushidoBlocks) activity.getApplicationListener()).getLeaderboard();
        leaderboard.showAd();
        assertEquals(Arrays.asList("interstitial show", "interstitial load"), adCalls());
        // Idling between the two shows lets any posted work run; getting the same pair again shows
        // that each show loads a fresh interstitial.
        shadowOf(getMainLooper()).idle();
        leaderboard.showAd();
        assertEquals(Arrays.asList("interstitial show", "interstitial load"), adCalls());
    }
}
