/*
 * Reaches PlayScreen through the menu's Start touch, then sets its package-private board, score
 * and timer directly and taps tiles with touchTile(). start() only opens the screen; startRound()
 * adds 100 frames, ten seconds of game time, so the countdown is over. noGroups() lays out a board
 * where only the tiles a test changes can form a group, and it returns a copy to compare against
 * afterwards.
 */
package com.talvovia.fruitblocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The round as the menu's Start opens it: countdown, slashes, super tiles, time up and pause.
 */
public class PlayScreenTest extends HeadlessGameTest {
    private static final COLOURS[] FRUITS = {COLOURS.GREEN, COLOURS.RED, COLOURS.YELLOW, COLOURS.PINK, COLOURS.BLUE};

    private PlayScreen start() {
        touch(240, 480);
        frames(20);
        return (PlayScreen) game.getScreen();
    }

    private PlayScreen startRound() {
        PlayScreen play = start();
        frames(100);
        assertTrue(play.countdown.finished);
        return play;
    }

    /**
     * A board where no two joined tiles share a colour.
     */
    private static COLOURS[][] noGroups(PlayScreen play) {
        for (int column = 0; column < PlayScreen.COLUMNS; column++) {
            for (int row = 0; row < PlayScreen.ROWS; row++) {
                // A step right adds 1 to the index and a step up adds 2; neither is 0 mod 5, so no
                // two neighbours match. For example (0,0) is GREEN, (1,0) RED and (0,1) YELLOW.
                play.board[column][row] = FRUITS[(column + 2 * row) % 5];
            }
        }
        return copy(play.board);
    }

    private static COLOURS[][] copy(COLOURS[][] board) {
        COLOURS[][] copy = new COLOURS[board.length][];
        for (int column = 0; column < board.length; column++) {
            // Each column is cloned, because copying only the outer array would share the columns
            // with the live board.
            copy[column] = board[column].clone();
        }
        return copy;
    }

    private void touchTile(int column, int row) {
        // Taps the tile's centre: column 2, row 1 is (150, 190).
        touch((column + 0.5f) * PlayScreen.TILE, PlayScreen.BOARD_Y + (row + 0.5f) * PlayScreen.TILE);
        frames(1);
    }

    @Test
    public void startOpensAPlayableRoundAndTheBackKeyReturnsToTheMenu() {
        PlayScreen play = start();
        // whoosh.wav is Start's sound, and music.wav plays because musicOn defaults to true.
        assertEquals("[whoosh.wav, music.wav]", played.toString());
        assertEquals(BushidoBlocks.PLAYSCREEN, game.getCurrentScreen());
        assertEquals(BushidoBlocks.PLAYING, game.getGamestate());
        assertEquals(0, play.score);
        for (COLOURS[] column : play.board) {
            for (COLOURS tile : column) {
                assertNotNull(tile);
            }
        }
        Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
        frames(1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void theCountdownShowsThreeTwoOneWhileTheTimerAndTapsWaitForIt() {
        PlayScreen play = start();
        noGroups(play);
        // Makes a pair at (0,0) and (0,1), so a tap that was taken would score; the score staying
        // 0 shows the tap was dropped.
        play.board[0][1] = play.board[0][0];
        touchTile(0, 0);
        assertEquals(0, play.score);
        List<String> images = new ArrayList<>();
        for (int frame = 0; frame < 100 && !play.countdown.finished; frame++) {
            assertFalse(play.timer.isRunning());
            String image = ((FileTextureData) play.countdown.getTexture().getTextureData()).getFileHandle().name();
            if (!images.contains(image)) {
                images.add(image);
            }
            frames(1);
        }
        assertEquals("[num3.png, num2.png, num1.png, num0.png]", images.toString());
        assertTrue(play.timer.isRunning());
        assertTrue(play.timer.getTimeRemainingInSeconds() >= 59);
    }

    @Test
    public void aGroupIsSlashedRefilledAndScoredWhileALoneFruitIsNot() {
        PlayScreen play = startRound();
        played.clear();
        COLOURS[][] before = noGroups(play);
        touchTile(0, 0);
        assertArrayEquals(before, play.board);
        assertEquals(0, play.score);
        assertTrue(played.isEmpty());

        play.board[2][0] = play.board[2][1] = COLOURS.GREEN;
        // (3+2) % 5 = 0, so (3,1) is already GREEN and joins (2,0) and (2,1) into a group of
        // three: 30 points.
        assertSame(COLOURS.GREEN, play.board[3][1]);
        before = copy(play.board);
        touchTile(2, 1);
        assertEquals(30, play.score);
        assertEquals("[whoosh.wav]", played.toString());
        // Column 2 lost rows 0 and 1, so its old rows 2 to 9 fall by two; column 3 lost only row
        // 1, so its row 0 stays.
        for (int row = 0; row < 8; row++) {
            assertSame(before[2][row + 2], play.board[2][row]);
        }
        for (int row = 1; row < 9; row++) {
            assertSame(before[3][row + 1], play.board[3][row]);
        }
        assertNotNull(play.board[2][9]);
        // (4,1) is RED, so column 4 is not part of the group.
        assertArrayEquals(before[4], play.board[4]);
    }

    @Test
    public void superTilesSlashTheirRowTheirColumnBothOrAddFiveSeconds() {
        PlayScreen play = startRound();
        COLOURS[][] before = noGroups(play);
        play.board[3][4] = COLOURS.SUPER_HORIZONTAL;
        touchTile(3, 4);
        assertEquals(80, play.score);
        for (int column = 0; column < PlayScreen.COLUMNS; column++) {
            assertSame(before[column][5], play.board[column][4]);
        }

        before = noGroups(play);
        play.board[3][4] = COLOURS.SUPER_VERTICAL;
        touchTile(3, 4);
        // A vertical super removes 10 tiles: 80 + 100 = 180.
        assertEquals(180, play.score);
        assertArrayEquals(before[2], play.board[2]);
        assertArrayEquals(before[4], play.board[4]);

        noGroups(play);
        play.board[3][4] = COLOURS.SUPER_2WAYS;
        touchTile(3, 4);
        // Both directions remove 8 + 10 - 1 shared = 17 tiles: 180 + 170 = 350.
        assertEquals(350, play.score);

        before = noGroups(play);
        play.board[3][4] = COLOURS.SUPER_TIME;
        touchTile(3, 4);
        // SUPER_TIME removes only itself: +10. About 60 seconds plus 5, less the real time spent,
        // stays at 63 or more.
        assertEquals(360, play.score);
        assertSame(before[3][5], play.board[3][4]);
        assertArrayEquals(before[2], play.board[2]);
        assertTrue(play.timer.getTimeRemainingInSeconds() >= 63);
    }

    @Test
    public void timeUpStoresTheScoresSubmitsShowsTheAdAndATapReturnsToTheMenu() {
        // 120 stays below 500, so highScore is kept; the later 700 replaces it.
        prefs.putInteger("highScore", 500);
        PlayScreen play = startRound();
        play.score = 120;
        // Zero remaining time makes the next render() end the round.
        play.timer.setTime(0);
        frames(1);
        assertEquals(BushidoBlocks.GAMEOVER, game.getCurrentScreen());
        assertFalse(play.timer.isRunning());
        assertEquals(120, prefs.getInteger("lastScore"));
        assertEquals(500, prefs.getInteger("highScore"));
        assertEquals("[loadAd, submitScore 120, showAd]", calls.toString());
        touch(240, 400);
        frames(1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        play = startRound();
        play.score = 700;
        play.timer.setTime(0);
        frames(1);
        assertEquals(700, prefs.getInteger("highScore"));
    }

    @Test
    public void pauseStopsTheClockAndTheTaps() throws InterruptedException {
        PlayScreen play = startRound();
        game.pause();
        assertEquals(BushidoBlocks.PAUSE, game.getGamestate());
        int seconds = play.timer.getTimeRemainingInSeconds();
        COLOURS[][] before = noGroups(play);
        play.board[0][1] = play.board[0][0];
        before[0][1] = before[0][0];
        // Real time passes while the game is paused, yet the remaining seconds must not change and
        // the tap must be dropped.
        Thread.sleep(1100);
        touchTile(0, 0);
        assertEquals(seconds, play.timer.getTimeRemainingInSeconds());
        assertArrayEquals(before, play.board);

        game.resume();
        assertEquals(BushidoBlocks.PLAYING, game.getGamestate());
        assertEquals(seconds, play.timer.getTimeRemainingInSeconds(), 1);
        touchTile(0, 0);
        // The pair at (0,0) and (0,1) scores 2 x 10 = 20.
        assertEquals(20, play.score);
    }
}
