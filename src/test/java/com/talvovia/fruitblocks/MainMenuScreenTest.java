/*
 * Works the menu only through touches at world points and through frames(), then checks
 * game.getScreen(), the shared prefs and the played and calls records. frames(20) gives two
 * seconds of game time for a screen change to complete before the check.
 */
package com.talvovia.fruitblocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;

import org.junit.Test;

/**
 * What the menu does, through touches on its own stage, and the Help and About screens it opens.
 */
public class MainMenuScreenTest extends HeadlessGameTest {

    @Test
    public void helpOpensAndATapThereBringsANewMenuBack() {
        Screen menu = game.getScreen();
        // (240, 390) is where Help is; About is at (240, 300) and Start at (240, 480).
        touch(240, 390);
        frames(20);
        assertTrue(game.getScreen() instanceof HelpScreen);
        touch(240, 400);
        // One frame is enough, because HelpScreen acts on its flag in its next render().
        frames(1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertNotSame(menu, game.getScreen());
    }

    @Test
    public void aboutOpensAndTheBackKeyBringsANewMenuBack() {
        touch(240, 300);
        frames(20);
        assertTrue(game.getScreen() instanceof AboutScreen);
        frames(1);
        Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
        frames(1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void musicAndSoundTogglesFlipTheStoredFlagsAndTheirButtonsAndTheGameObeys() {
        MainMenuScreen menu = (MainMenuScreen) game.getScreen();
        // (55, 85) is the music toggle and (145, 85) the sound toggle; a checked button means the
        // flag is off.
        touch(55, 85);
        assertFalse(prefs.getBoolean("musicOn"));
        assertTrue(menu.musicButton.isChecked());
        touch(55, 85);
        assertTrue(prefs.getBoolean("musicOn"));
        assertFalse(menu.musicButton.isChecked());
        touch(145, 85);
        assertFalse(prefs.getBoolean("soundOn"));
        assertTrue(menu.soundButton.isChecked());

        // Music is turned back off, and sound is already off, so starting a round plays nothing at
        // all, not even Start's sound.
        touch(55, 85);
        touch(240, 480);
        frames(20);
        assertTrue(game.getScreen() instanceof PlayScreen);
        assertTrue(played.isEmpty());
    }

    @Test
    public void leaderboardButtonShowsTheDashboard() {
        touch(435, 85);
        // loadAd comes from creating the game, before the button press.
        assertEquals("[loadAd, showDash]", calls.toString());
        assertEquals("[whoosh.wav]", played.toString());
    }

    @Test
    public void aNewMenuFreesEveryTextureOfTheMenuItReplaces() {
        // setScreen hides the old menu, which frees its textures, so the live count comes back to
        // where it was.
        int live = liveTextures.size();
        game.setScreen(new MainMenuScreen(game));
        assertEquals(live, liveTextures.size());
    }

    @Test
    public void defaultsAreWrittenOnceAndStoredSettingsSurviveANewMenu() {
        assertTrue(prefs.getBoolean("soundOn") && prefs.getBoolean("musicOn"));
        assertEquals(0, prefs.getInteger("highScore"));
        // Stored values that differ from the defaults must survive building a new menu.
        prefs.putBoolean("musicOn", false).putInteger("highScore", 300).putInteger("lastScore", 40).flush();
        game.setScreen(new MainMenuScreen(game));
        frames(1);
        assertFalse(prefs.getBoolean("musicOn"));
        assertEquals(300, prefs.getInteger("highScore"));
        assertEquals(40, prefs.getInteger("lastScore"));
        assertTrue(((MainMenuScreen) game.getScreen()).musicButton.isChecked());
        assertFalse(((MainMenuScreen) game.getScreen()).soundButton.isChecked());
    }
}
