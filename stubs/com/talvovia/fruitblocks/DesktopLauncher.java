package com.talvovia.fruitblocks;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Stand-in for an Android device's screen: the game in a 480x800 desktop window. The platform
 * hooks print each call to standard output instead of reaching a leaderboard or ad service.
 */
public class DesktopLauncher implements Leaderboard, ActionResolver {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Bushido Blocks");
        config.setWindowedMode(480, 800);
        DesktopLauncher hooks = new DesktopLauncher();
        new Lwjgl3Application(new BushidoBlocks(hooks, hooks), config);
    }

    @Override
    public void submitScore(int score) {
        System.out.println("submitScore " + score);
    }

    @Override
    public void showLeaderboards() {
        System.out.println("showLeaderboards");
    }

    @Override
    public void showDash() {
        System.out.println("showDash");
    }

    @Override
    public void showAd() {
        System.out.println("showAd");
    }

    @Override
    public void initAd() {
        System.out.println("initAd");
    }

    @Override
    public void loadAd() {
        System.out.println("loadAd");
    }
}
