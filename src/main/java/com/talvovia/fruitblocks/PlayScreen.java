/*
 * Runs one timed round. The constructor fills an 8x10 board with random tiles, loads the textures
 * and audio, and installs an input processor that stores the latest tap in world coordinates. Each
 * render() draws the board, or the scores once the round is over, then moves the round on:
 * countdown, then timer start, then game over when the time is up; otherwise it passes the stored
 * tap to slashAt. slashAt marks tiles with join() or a super tile's row and column, drops the
 * survivors, scores and refills the gaps. pause() and resume() switch the game state, and render()
 * skips every step of the round while the game is paused.
 */
package com.talvovia.fruitblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * The timed round on a board of COLOURS tiles. The countdown runs first, then the GameTimer; a tap
 * slashes a group of joined fruits of one colour, or fires a super tile. Like the menu, a tap or
 * the back key only stores what happened, and render() acts on it.
 */
public class PlayScreen implements Screen {
    /**
     * 8 columns of 60 fill the 480 world width; 10 rows of 60 span y 100 to 700.
     */
    static final int COLUMNS = 8, ROWS = 10, TILE = 60, BOARD_Y = 100;

    private BushidoBlocks game;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private BitmapFont font;
    private Preferences prefs;
    /**
     * Indexed by ordinal, one texture per constant, loaded from "tile" plus the ordinal plus
     * ".png".
     */
    private Texture[] tileTextures = new Texture[COLOURS.values().length];
    private Sound slash;
    private Music music;
    // board[column][row], row 0 at the bottom
    COLOURS[][] board = new COLOURS[COLUMNS][ROWS];
    /**
     * Package-private, like score, so PlayScreenTest can read and set them directly.
     */
    Countdown countdown;
    GameTimer timer;
    int score = 0;
    /**
     * Holds only the latest tap since the last frame; render() reads it and clears it.
     */
    private Vector3 tap;
    private boolean menuClicked = false;

    public PlayScreen(BushidoBlocks game) {
        this.game = game;
        // render() compares against these values, so they are set before the first frame.
        game.setCurrentScreen(BushidoBlocks.PLAYSCREEN);
        game.setGamestate(BushidoBlocks.PLAYING);

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 480, 800);
        batch = new SpriteBatch();
        font = new BitmapFont();
        prefs = Gdx.app.getPreferences("My Preferences");

        for (COLOURS colour : COLOURS.values()) {
            tileTextures[colour.ordinal()] = new Texture(Gdx.files.internal("tile" + colour.ordinal() + ".png"));
        }
        for (int column = 0; column < COLUMNS; column++) {
            for (int row = 0; row < ROWS; row++) {
                board[column][row] = newTile();
            }
        }

        timer = new GameTimer(60 * 1000);
        // The num images are 120x120, so this centres them on the screen.
        countdown = new Countdown(new Vector2(180, 340));

        slash = Gdx.audio.newSound(Gdx.files.internal("whoosh.wav"));
        music = Gdx.audio.newMusic(Gdx.files.internal("music.wav"));
        music.setLooping(true);

        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // unproject turns screen pixels, with y pointing down, into this camera's 480x800
                // world with y pointing up; slashAt's bounds are in world units.
                tap = camera.unproject(new Vector3(screenX, screenY, 0));
                return true;
            }

            @Override
            public boolean keyDown(int keycode) {
                menuClicked |= keycode == Input.Keys.BACK;
                return true;
            }
        });
    }

    /**
     * One of the five fruits at random, or about one time in 25 one of the super tiles.
     */
    private COLOURS newTile() {
        // Relies on every fruit constant coming before SUPER_HORIZONTAL and every super tile from
        // it onwards.
        COLOURS[] all = COLOURS.values();
        int fruits = COLOURS.SUPER_HORIZONTAL.ordinal();
        // random(24) returns one of 25 values, 0 to 24, so a super tile comes one time in 25.
        if (MathUtils.random(24) == 0) {
            return all[MathUtils.random(fruits, all.length - 1)];
        }
        return all[MathUtils.random(fruits - 1)];
    }

    @Override
    public void show() {
        // getBoolean gives false for a missing key, so music stays off unless musicOn was stored
        // as true.
        if (prefs.getBoolean("musicOn")) {
            music.play();
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        if (game.getCurrentScreen() == BushidoBlocks.GAMEOVER) {
            font.draw(batch, "GAME OVER", 200, 460);
            font.draw(batch, "Score: " + score, 200, 430);
            font.draw(batch, "Best: " + prefs.getInteger("highScore"), 200, 400);
        } else {
            for (int column = 0; column < COLUMNS; column++) {
                for (int row = 0; row < ROWS; row++) {
                    batch.draw(tileTextures[board[column][row].ordinal()], column * TILE, BOARD_Y + row * TILE);
                }
            }
        }

        // A tap that comes while nothing can take it is dropped.
        Vector3 touch = tap;
        // The tap is read and cleared every frame, whatever the state, so a tap made during the
        // countdown or a pause is never replayed later.
        tap = null;
        if (game.getGamestate() == BushidoBlocks.PLAYING) {
            if (game.getCurrentScreen() == BushidoBlocks.GAMEOVER) {
                // On the scores screen any tap leads back to the menu; the |= keeps a back-key
                // request.
                menuClicked |= touch != null;
            } else if (!countdown.finished) {
                // countdown.draw both draws and advances it, and the timer starts on the very
                // frame it finishes, so the 60 seconds begin only after the countdown.
                countdown.draw(batch);
                if (countdown.finished) {
                    timer.start();
                }
            } else if (timer.getTimeRemainingInSeconds() <= 0) {
                gameOver();
            } else if (touch != null) {
                slashAt(touch.x, touch.y);
            }
        }

        // Before the countdown ends this shows the starting time, 60000 / 1000 = 60; afterwards
        // the remaining time is held at zero or above.
        long seconds = countdown.finished ? Math.max(0, timer.getTimeRemainingInSeconds()) : timer.countDownTime / 1000;
        font.draw(batch, "Score: " + score, 20, 60);
        font.draw(batch, "Time: " + seconds, 380, 60);
        batch.end();

        if (menuClicked) {
            game.setScreen(new MainMenuScreen(game));
        }
    }

    /**
     * Slashes what the tile at the world point x, y takes with it, lets the tiles above fall into
     * the gaps and fills each column from the top.
     */
    private void slashAt(float x, float y) {
        // Accepts only x in [0, 480) and y in [100, 700); a tap elsewhere returns without sound or
        // score.
        if (x < 0 || y < BOARD_Y || x >= COLUMNS * TILE || y >= BOARD_Y + ROWS * TILE) {
            return;
        }
        // For example, the point (150, 250) gives column 2 and row (250 - 100) / 60 = 2.
        int column = (int) (x / TILE);
        int row = (int) ((y - BOARD_Y) / TILE);
        COLOURS tile = board[column][row];
        boolean[][] slashed = new boolean[COLUMNS][ROWS];
        // For a fruit, join() marks its group and counts it, and a lone fruit returns with the
        // board untouched. Super tiles skip join() and fire even when alone.
        if (tile.ordinal() < COLOURS.SUPER_HORIZONTAL.ordinal() && join(column, row, tile, slashed) < 2) {
            return;
        }
        // A super tile is not marked by join(), so the tapped tile is marked here.
        slashed[column][row] = true;
        if (tile == COLOURS.SUPER_HORIZONTAL || tile == COLOURS.SUPER_2WAYS) {
            for (int c = 0; c < COLUMNS; c++) {
                slashed[c][row] = true;
            }
        }
        if (tile == COLOURS.SUPER_VERTICAL || tile == COLOURS.SUPER_2WAYS) {
            for (int r = 0; r < ROWS; r++) {
                slashed[column][r] = true;
            }
        }
        // SUPER_TIME removes only itself.
        if (tile == COLOURS.SUPER_TIME) {
            timer.addTime(5);
        }

        for (int c = 0; c < COLUMNS; c++) {
            // kept is the write index. Unmarked tiles are copied downwards in order, so the tiles
            // above a gap fall into it.
            int kept = 0;
            for (int r = 0; r < ROWS; r++) {
                if (!slashed[c][r]) {
                    board[c][kept++] = board[c][r];
                }
            }
            // 10 points per tile removed from this column. A horizontal super removes one tile
            // from each of the 8 columns, which scores 80.
            score += 10 * (ROWS - kept);
            // The emptied top of the column gets new tiles.
            while (kept < ROWS) {
                board[c][kept++] = newTile();
            }
        }
        if (prefs.getBoolean("soundOn")) {
            slash.play();
        }
    }

    /**
     * Marks the tile and every tile of its colour joined to it up, down, left or right, and
     * counts them.
     */
    private int join(int column, int row, COLOURS colour, boolean[][] slashed) {
        // The bounds check, the already-marked check and the colour check together end the
        // recursion; each tile is counted at most once.
        if (column < 0 || row < 0 || column >= COLUMNS || row >= ROWS
                || slashed[column][row] || board[column][row] != colour) {
            return 0;
        }
        // Marked before recursing so the neighbours cannot count this tile again.
        slashed[column][row] = true;
        return 1 + join(column + 1, row, colour, slashed) + join(column - 1, row, colour, slashed)
                + join(column, row + 1, colour, slashed) + join(column, row - 1, colour, slashed);
    }

    private void gameOver() {
        // Stopping the timer makes isRunning() false, so a later pause() or resume() leaves it
        // alone.
        timer.stop();
        game.setCurrentScreen(BushidoBlocks.GAMEOVER);
        // lastScore is always written; highScore only when strictly beaten; flush() then writes
        // both.
        prefs.putInteger("lastScore", score);
        if (score > prefs.getInteger("highScore")) {
            prefs.putInteger("highScore", score);
        }
        prefs.flush();
        // Runs once per round, because render() stops calling gameOver() once the current screen
        // is GAMEOVER.
        game.getLeaderboard().submitScore(score);
        game.getLeaderboard().showAd();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        // A timer that is not running, such as during the countdown, is left untouched.
        game.setGamestate(BushidoBlocks.PAUSE);
        if (timer.isRunning()) {
            timer.pause();
        }
    }

    @Override
    public void resume() {
        game.setGamestate(BushidoBlocks.PLAYING);
        if (timer.isRunning()) {
            timer.resume();
        }
    }

    /**
     * Like the menu, hiding disposes the screen.
     */
    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        batch.dispose();
        font.dispose();
        for (Texture texture : tileTextures) {
            texture.dispose();
        }
        // Frees the texture the countdown currently holds.
        countdown.getTexture().dispose();
        slash.dispose();
        music.dispose();
    }
}
