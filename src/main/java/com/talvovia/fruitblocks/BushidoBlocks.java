/*
 * Root libGDX game object that holds the platform services and the state flags shared across
 * screens. The constructor starts an interstitial load right away through the leaderboard.
 * create() then opens the main menu, passing this object so that screens can reach the services
 * and flags through the getters. The game state and the current screen are plain ints compared
 * against the public static constants.
 */
package com.talvovia.fruitblocks;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;

/**
 * Bushido Blocks - Fruits Edition
 */
public class BushidoBlocks extends Game implements ApplicationListener {

    public static int PLAYING = 0;
    public static int PAUSE = 1;

    // screens
    public static int MAINSCREEN = 0;
    public static int PLAYSCREEN = 1;
    public static int GAMEOVER = 2;
    /**
     * Compared against MAINSCREEN, PLAYSCREEN and GAMEOVER, and defaults to 0, which equals
     * MAINSCREEN.
     */
    int currentScreen;

    private int gamestate;

    private Leaderboard leaderboard;
    private ActionResolver actionResolver;

    public BushidoBlocks(Leaderboard leaderboard, ActionResolver ar) {
        this.leaderboard = leaderboard;
        // leaderboard must not be null, because an ad load is requested here, before create()
        // runs.
        this.leaderboard.loadAd();
        this.actionResolver = ar;
    }

    @Override
    public void create() {
        // Load and init
        this.setScreen(new MainMenuScreen(this));
    }

    @Override
    public void dispose() {
        super.dispose();
    }


    public Leaderboard getLeaderboard() {
        return leaderboard;
    }

    public ActionResolver getActionResolver() {
        return actionResolver;
    }

    public int getGamestate() {
        return gamestate;
    }

    public void setGamestate(int gamestate) {
        this.gamestate = gamestate;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(int currentScreen) {
        this.currentScreen = currentScreen;
    }
}
