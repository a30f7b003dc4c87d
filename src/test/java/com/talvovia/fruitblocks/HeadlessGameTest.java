/*
 * Base class for the screen tests. The static block runs once, builds a headless application whose
 * preferences are the shared prefs, then replaces the Gdx graphics, audio, GL and input globals.
 * Before each test, startGame() clears the stored preferences and the played list and builds and
 * creates a new game. Tests then drive the game with frames(), which renders, and touch(), which
 * feeds the current screen's processor. The static collections are shared by every test, while
 * calls belongs to each test instance.
 */
package com.talvovia.fruitblocks;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import org.junit.Before;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The game on libGDX's headless backend: a GL20 that compiles and links every shader, keeps the
 * textures that are not deleted and draws nothing, a 480x800 screen whose frames last 0.1 s, an input that keeps the screen's processor,
 * preferences under target/, sounds that record the files played, and a Leaderboard that records
 * each call.
 */
public abstract class HeadlessGameTest {
    /**
     * Returned for any preferences name, so the game's "My Preferences" lands in this one object.
     */
    static final Preferences prefs = new HeadlessPreferences(new FileHandle("target/My Preferences"));
    static final List<String> played = new ArrayList<>();
    static final Set<Integer> liveTextures = new HashSet<>();
    /**
     * Only ever grows, so texture ids stay unique; liveTextures holds the ids not yet deleted.
     */
    static int textures;
    final List<String> calls = new ArrayList<>();
    BushidoBlocks game;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the backend from rendering on its own, so only frames() advances
        // the game.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config) {
            @Override
            public Preferences getPreferences(String name) {
                return prefs;
            }
        };
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
                        // A handle of 0 would mean creation failed, so any nonzero value works.
                        return 1;
                    }
                    if (name.equals("glGenTexture")) {
                        // Ids start at 1.
                        liveTextures.add(++textures);
                        return textures;
                    }
                    if (name.equals("glDeleteTexture")) {
                        // args[0] is a boxed Integer, which matches the ids stored in the set.
                        liveTextures.remove(args[0]);
                    }
                    // Writes 1 only when the compile or link status is asked for; other queries
                    // leave the buffer as it was.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    // Every other GL call does nothing and returns 0, false or null.
                    return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
                });
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{Audio.class},
                (audio, method, args) -> {
                    // The Audio factory methods used here take the file first, and its name is
                    // captured for the play() record.
                    String file = ((FileHandle) args[0]).name();
                    // The returned object implements whatever type the factory method returns,
                    // such as Sound or Music.
                    return Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{method.getReturnType()},
                            (sound, call, callArgs) -> {
                                if (call.getName().equals("play")) {
                                    played.add(file);
                                }
                                // A long is returned for sound.play's id.
                                return call.getReturnType() == long.class ? (Object) 0L : null;
                            });
                });
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                // A fixed step, so frames(n) stands for n times 0.1 seconds of game time.
                return 0.1f;
            }

            @Override
            public int getWidth() {
                return 480;
            }

            @Override
            public int getHeight() {
                return 800;
            }
        };
        Gdx.input = new MockInput() {
            // Kept so that touch() and the tests can reach the processor the current screen
            // installed.
            InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
    }

    @Before
    public void startGame() {
        // Clearing and flushing means each test starts with no stored keys, so the menu writes its
        // defaults again.
        prefs.clear();
        prefs.flush();
        played.clear();
        // Each Leaderboard call is recorded as its method name plus its first argument, such as
        // "submitScore 120".
        game = new BushidoBlocks((Leaderboard) Proxy.newProxyInstance(Leaderboard.class.getClassLoader(),
                new Class<?>[]{Leaderboard.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                }), null);
        // Called as a backend would; the tests expect the menu to be the first screen.
        game.create();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.render();
        }
    }

    /**
     * A touch at world point x, y, where y runs up from the bottom as in the game's camera.
     */
    void touch(float x, float y) {
        InputProcessor processor = Gdx.input.getInputProcessor();
        // Turns world y, pointing up, into screen y, pointing down: world y 480 becomes screen y
        // 320. This holds because the mock screen and the camera are both 480x800.
        processor.touchDown((int) x, (int) (800 - y), 0, 0);
        // The release follows, because some handlers, such as those of stage buttons, act only on
        // it.
        processor.touchUp((int) x, (int) (800 - y), 0, 0);
    }
}
