/*
 * Builds the main menu on a 480 by 800 stretched stage: play, help and about buttons that shake
 * before switching screens, music and sound toggles stored in preferences, and a leaderboard
 * button. The constructor does all setup, including writing default preference values on first
 * run; touch listeners either set a flag once a shake finishes or update preferences directly.
 * render draws the background and logo through its own camera, advances and draws the stage, then
 * polls the three flags and hands the game a new screen. hide frees the textures, sound, skin,
 * batch and stage, so an instance is usable only until it is hidden.
 */
package com.talvovia.fruitblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class MainMenuScreen implements Screen {
    /**
     * Set by the runnable at the end of a button's shake during stage.act, and read and cleared
     * later in the same render call.
     */
    private boolean startClicked = false;
    private boolean helpClicked = false;
    private boolean aboutClicked = false;

    private BushidoBlocks game;
    private Stage stage;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Texture background;
    private Texture logo;
    private Skin skin;
    private Sound slash;
    // Every button texture, so that dispose() can free them.
    private final Array<Texture> buttonTextures = new Array<Texture>();
    private Preferences prefs;
    SequenceAction shakeAction, shakeAction1, shakeAction2, shakeAction3;
    Button startButton;
    Group startGroup;
    Button helpButton;
    Group helpGroup;
    Button aboutButton;
    Group aboutGroup;
    Button musicButton, soundButton;

    /**
     * All setup happens here rather than in show(), which is empty, so building the screen alone
     * makes the menu live and takes over input.
     */
    public MainMenuScreen(BushidoBlocks game) {
        this.game = game;
        // The StretchViewport maps the fixed 480 by 800 world onto any window size, so every
        // position below is in these units; the stage becomes the input processor so its listeners
        // receive touches.
        stage = new Stage(new StretchViewport(480, 800));
        game.setCurrentScreen(game.MAINSCREEN);
        Gdx.input.setInputProcessor(stage);
        // With catching off, the back key is left to the system instead of reaching the stage.
        Gdx.input.setCatchBackKey(false);

        camera = new OrthographicCamera();
        // The separate camera uses the same 480 by 800 space with y pointing up, and is used only
        // for drawing the background and logo outside the stage.
        camera.setToOrtho(false, 480, 800);

        batch = new SpriteBatch();
        background = new Texture("bg.png");
        logo = new Texture(Gdx.files.internal("logo.png"));

        prefs = Gdx.app.getPreferences("My Preferences");

        // Defaults are written only for missing keys, so saved choices and scores survive; on
        // first launch this stores soundOn and musicOn as true and both scores as 0, so later
        // getBoolean calls read a stored value.
        if (!prefs.contains("soundOn")) {
            prefs.putBoolean("soundOn", true);
            prefs.flush();
        }

        if (!prefs.contains("musicOn")) {
            prefs.putBoolean("musicOn", true);
            prefs.flush();
        }
        if (!prefs.contains("lastScore")) {
            prefs.putInteger("lastScore", 0);
            prefs.flush();
        }
        if (!prefs.contains("highScore")) {
            prefs.putInteger("highScore", 0);
            prefs.flush();
        }


        // Each shake is five 0.11 s steps, 0.55 s in all: grow to 1.1, tilt to 8 then -8 degrees,
        // straighten, then shrink back to 1.
        shakeAction = new SequenceAction();
        shakeAction.addAction(sequence(scaleTo(1.1f, 1.1f, 0.11f), rotateTo(8, 0.11f), rotateTo(-8, 0.11f), rotateTo(0, 0.11f), scaleTo(1f, 1f, 0.11f)));

        shakeAction1 = new SequenceAction();
        shakeAction1.addAction(sequence(scaleTo(1.1f, 1.1f, 0.11f), rotateTo(8, 0.11f), rotateTo(-8, 0.11f), rotateTo(0, 0.11f), scaleTo(1f, 1f, 0.11f)));

        shakeAction2 = new SequenceAction();
        shakeAction2.addAction(sequence(scaleTo(1.1f, 1.1f, 0.11f), rotateTo(8, 0.11f), rotateTo(-8, 0.11f), rotateTo(0, 0.11f), scaleTo(1f, 1f, 0.11f)));

        shakeAction3 = new SequenceAction();
        shakeAction3.addAction(sequence(scaleTo(1.1f, 1.1f, 0.11f), rotateTo(8, 0.11f), rotateTo(-8, 0.11f), rotateTo(0, 0.11f), scaleTo(1f, 1f, 0.11f)));

        FileHandle skinFile = Gdx.files.internal("data/uiskin.json");
        skin = new Skin(skinFile);

        // add start button
        //button start
        Texture startButtonUpTexture = buttonTexture("playBtn2.png");
        // Up and down images come from the same file, but buttonTexture loads it twice, giving two
        // textures that are both disposed later.
        Texture startButtonDownTexture = buttonTexture("playBtn2.png");
        //texture region
        TextureRegionDrawable startButtonUpRegion = new TextureRegionDrawable(new TextureRegion(startButtonUpTexture));
        TextureRegionDrawable startButtonDownRegion = new TextureRegionDrawable(new TextureRegion(startButtonDownTexture));
        //button help
        Texture helpButtonUpTexture = buttonTexture("helpBtn.png");
        Texture helpButtonDownTexture = buttonTexture("helpBtn.png");

        //texture region
        TextureRegionDrawable helpButtonUpRegion = new TextureRegionDrawable(new TextureRegion(helpButtonUpTexture));
        TextureRegionDrawable helpButtonDownRegion = new TextureRegionDrawable(new TextureRegion(helpButtonDownTexture));

        slash = Gdx.audio.newSound(Gdx.files.internal("whoosh.wav"));


        startButton = new Button(startButtonUpRegion, startButtonDownRegion);
        startGroup = new Group();
        startGroup.addActor(startButton);
        // Wrapping the button in a group lets the shake scale and rotate the group; the three menu
        // groups sit at y 450, 360 and 270, 90 units apart.
        startGroup.setPosition(150, 450);

        startGroup.addListener(new InputListener() {
            boolean animEnd = false;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // scale Up && scale down to normal
                startGroup.addAction(Actions.sequence(
                        shakeAction,
                        Actions.run(new Runnable() { // include after scale down action
                            // Only the flag is set here; render acts on it after stage.act
                            // returns, so any hide() and dispose() caused by a screen change do
                            // not run inside the stage's own act().
                            @Override
                            public void run() {
                                //when after scaleUp Down do next event
                                startClicked = true;
                            }
                        })
                ));
                // The sound plays at once on touch, while the screen change waits until the shake
                // ends.
                if (prefs.getBoolean("soundOn")) {
                    slash.play();
                }
                // Returning true claims the touch, so this listener also receives the touchUp for
                // the same pointer.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        stage.addActor(startGroup);

        helpButton = new Button(helpButtonUpRegion, helpButtonDownRegion);
        helpGroup = new Group();
        helpGroup.addActor(helpButton);
        helpGroup.setPosition(150, 360);

        // Same pattern as the play button: shake, then a flag that render turns into a HelpScreen.
        helpGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // scale Up && scale down to normal
                helpGroup.addAction(Actions.sequence(
                        shakeAction1,
                        Actions.run(new Runnable() { // include after scale down action
                            @Override
                            public void run() {
                                //when after scaleUp Down do next event
                                helpClicked = true;
                            }
                        })
                ));
                if (prefs.getBoolean("soundOn")) {
                    slash.play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        stage.addActor(helpGroup);

        // add about button
        //button about
        Texture aboutButtonUpTexture = buttonTexture("aboutBtn.png");
        Texture aboutButtonDownTexture = buttonTexture("aboutBtn.png");
        //texture region
        TextureRegionDrawable aboutButtonUpRegion = new TextureRegionDrawable(new TextureRegion(aboutButtonUpTexture));
        TextureRegionDrawable aboutButtonDownRegion = new TextureRegionDrawable(new TextureRegion(aboutButtonDownTexture));
        //button
        aboutButton = new Button(aboutButtonUpRegion, aboutButtonDownRegion);
        aboutGroup = new Group();
        aboutGroup.addActor(aboutButton);
        aboutGroup.setPosition(150, 270);
        // Same flag pattern with its own shake sequence, leading to an AboutScreen.
        aboutGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // scale Up && scale down to normal
                aboutGroup.addAction(sequence(
                        shakeAction2,
                        Actions.run(new Runnable() { // include after scale down action
                            @Override
                            public void run() {
                                //when after scaleUp Down do next event
                                aboutClicked = true;

                            }
                        })
                ));
                if (prefs.getBoolean("soundOn")) {
                    slash.play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        stage.addActor(aboutGroup);

        // add music button
        Texture musicButtonUpTexture = buttonTexture("musicOn.png");
        Texture musicButtonDownTexture = buttonTexture("musicOff.png");
        TextureRegionDrawable musicButtonUpRegion = new TextureRegionDrawable(new TextureRegion(musicButtonUpTexture));
        TextureRegionDrawable musicButtonDownRegion = new TextureRegionDrawable(new TextureRegion(musicButtonDownTexture));
        // The three-drawable constructor takes up, down and checked images, so the on image shows
        // normally and while pressed, and the off image shows while checked, which here means
        // music is off.
        musicButton = new Button(musicButtonUpRegion, musicButtonUpRegion, musicButtonDownRegion);
        musicButton.setPosition(20, 50);
        musicButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Claiming the touch is required, because the toggle runs in touchUp, which only
                // arrives after touchDown returns true.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Flips the stored flag, sets the checked state to match and flushes so it
                // persists; for example musicOn true becomes false and the button shows
                // musicOff.png.
                if (!prefs.getBoolean("musicOn")) {
                    prefs.putBoolean("musicOn", true);
                    musicButton.setChecked(false);
                    prefs.flush();
                } else if (prefs.getBoolean("musicOn")) {
                    prefs.putBoolean("musicOn", false);
                    musicButton.setChecked(true);
                    prefs.flush();
                }

            }
        });
        stage.addActor(musicButton);

        // add sound button
        Texture soundButtonUpTexture = buttonTexture("soundOn.png");
        Texture soundButtonDownTexture = buttonTexture("soundOff.png");
        TextureRegionDrawable soundButtonUpRegion = new TextureRegionDrawable(new TextureRegion(soundButtonUpTexture));
        TextureRegionDrawable soundButtonDownRegion = new TextureRegionDrawable(new TextureRegion(soundButtonDownTexture));
        // Same toggle setup as music, bound to soundOn, which the other buttons read before
        // playing the whoosh.
        soundButton = new Button(soundButtonUpRegion, soundButtonUpRegion, soundButtonDownRegion);
        soundButton.setPosition(110, 50);
        soundButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!prefs.getBoolean("soundOn")) {
                    prefs.putBoolean("soundOn", true);
                    soundButton.setChecked(false);
                    prefs.flush();
                } else if (prefs.getBoolean("soundOn")) {
                    prefs.putBoolean("soundOn", false);
                    soundButton.setChecked(true);
                    prefs.flush();
                }
            }
        });
        stage.addActor(soundButton);

        // add leaderBoard button
        Texture leaderButtonUpTexture = buttonTexture("leaderboradBtn.png");
        Texture leaderButtonDownTexture = buttonTexture("leaderboradBtn.png");
        TextureRegionDrawable leaderButtonUpRegion = new TextureRegionDrawable(new TextureRegion(leaderButtonUpTexture));
        TextureRegionDrawable leaderButtonDownRegion = new TextureRegionDrawable(new TextureRegion(leaderButtonDownTexture));
        // Kept local because only its own listener refers to it.
        Button leaderButton = new Button(leaderButtonUpRegion, leaderButtonDownRegion);
        leaderButton.setPosition(400, 50);
        leaderButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (prefs.getBoolean("soundOn")) {
                    slash.play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the leaderboard through the game object when the press that began on this
                // button is released.
                game.getLeaderboard().showDash();
            }
        });
        stage.addActor(leaderButton);

    }

    /**
     * Loads an internal asset as a new texture and records it, so every button image belongs to
     * this screen and is freed in dispose(); calling it twice with one file yields two separate
     * textures.
     */
    private Texture buttonTexture(String file) {
        Texture texture = new Texture(Gdx.files.internal(file));
        buttonTextures.add(texture);
        return texture;
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Clears to opaque black first, so nothing from the previous frame remains where the
        // background does not cover.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // The background is drawn at its own pixel size from the bottom-left of the 480 by 800
        // camera space and the logo at (10, 550) over it; the stage draws after both, so buttons
        // appear on top.
        batch.draw(background, 0, 0);
        batch.end();

        batch.begin();
        batch.draw(logo, 10, 550);
        batch.end();


        if (Gdx.input.justTouched()) {
            Vector3 touchPos = new Vector3();
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPos);

        }

        // Acting first runs the button animations and any finished shake's flag runnable, so the
        // checks below see flags set during this frame.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // Re-applied every frame from preferences, so each toggle shows its off image whenever the
        // stored flag is false, including on the first frame after construction.
        if (!prefs.getBoolean("soundOn")) {
            soundButton.setChecked(true);
        }
        if (!prefs.getBoolean("musicOn")) {
            musicButton.setChecked(true);
        }

        //when user click start button start game
        if (startClicked) {
            // Each flag is cleared before the switch so the change is requested only once.
            startClicked = false;
            game.setScreen(new PlayScreen(game));
            Gdx.app.log("statu", "clicked");
            // restart rewinds the play button's sequence so its steps can run again.
            shakeAction.restart();
        }


        if(helpClicked){
            helpClicked =false;
            game.setScreen(new HelpScreen(game));
            Gdx.app.log("statu", "help clicked");
        }

        if(aboutClicked){
            aboutClicked = false;
            game.setScreen(new AboutScreen(game));
            Gdx.app.log("statu", "about clicked");
        }

    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
        // Hiding frees everything this screen loaded, so a hidden instance cannot be shown again
        // and a fresh MainMenuScreen must be built.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Releases what the constructor created: both images, every button texture, the skin, the
        // sound, the batch and the stage, which is emptied of its actors before being disposed.
        background.dispose();
        logo.dispose();
        for (Texture texture : buttonTextures) {
            texture.dispose();
        }
        skin.dispose();
        slash.dispose();
        batch.dispose();
        stage.clear();
        stage.dispose();
    }
}
