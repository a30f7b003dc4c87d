/*
 * Shows a background and a block of wrapped, centred text in a 480x800 world, and leaves for a new
 * MainMenuScreen when tapped or when the back key is pressed. The constructor loads its resources
 * and installs an input processor that only sets menuClicked. render() draws the background, then
 * calls the overridable draw(batch), then checks the flag. Subclasses add their own content by
 * overriding draw(batch) and dispose(), as AboutScreen does with its logo.
 */
package com.talvovia.fruitblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

/**
 * Tells PlayScreen's rules. A tap or the back key only sets a flag, and render() then opens a new
 * MainMenuScreen, because hide() disposes this screen.
 */
public class HelpScreen implements Screen {
    /**
     * Default text used by the public constructor.
     */
    private static final String RULES = "Tap two or more joined fruits of one colour to slash them.\n\n"
            + "The ROW, COL and BOTH blocks slash a row, a column or both.\n\n"
            + "The +5s block adds five seconds.\n\n"
            + "Score all you can before the time runs out!";

    private BushidoBlocks game;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Texture background;
    private BitmapFont font;
    private String text;
    /**
     * Set by the input callbacks and read at the end of render(), so the screen change always
     * happens between frames and never inside an input event.
     */
    private boolean menuClicked = false;

    public HelpScreen(BushidoBlocks game) {
        this(game, RULES);
    }

    /**
     * Package-private so a subclass can pass its own text; AboutScreen passes the game's title
     * here.
     */
    HelpScreen(BushidoBlocks game, String text) {
        this.game = game;
        this.text = text;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 480, 800);
        batch = new SpriteBatch();
        background = new Texture("bg.png");
        font = new BitmapFont();

        // Catching the back key means keyDown below receives it instead of the system handling it
        // first.
        Gdx.input.setCatchBackKey(true);
        // This replaces any processor the previous screen set, and the next screen's constructor
        // replaces this one in the same way.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                menuClicked = true;
                return true;
            }

            @Override
            public boolean keyDown(int keycode) {
                // The |= means a later key that is not back cannot clear a request already made.
                menuClicked |= keycode == Input.Keys.BACK;
                return true;
            }
        });
    }

    /**
     * Draws the screen's own content over the background.
     */
    void draw(SpriteBatch batch) {
        // Wraps within a 400-wide box starting at x 40, so the text is centred on the 480-wide
        // screen; y 500 is the top of the text block.
        font.draw(batch, text, 40, 500, 400, Align.center, true);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.draw(background, 0, 0);
        // Called after the background so a subclass's content is drawn on top; it must stay
        // between begin() and end().
        draw(batch);
        batch.end();

        if (menuClicked) {
            // A new menu is built each time rather than reusing an earlier one, since the screen
            // being left disposes itself in hide().
            game.setScreen(new MainMenuScreen(game));
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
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
        // Frees only the resources created in this class; AboutScreen's override also frees its
        // logo.
        background.dispose();
        batch.dispose();
        font.dispose();
    }
}
