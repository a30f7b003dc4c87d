/*
 * Platform services the game needs: score submission, leaderboard display and interstitial ads.
 */
package com.talvovia.fruitblocks;

public interface Leaderboard {
    void submitScore(int score);
    void showLeaderboards();
    void showDash();
    void showAd();
    void initAd();
    void loadAd();
}
