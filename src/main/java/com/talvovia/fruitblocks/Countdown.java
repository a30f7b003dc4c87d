/*
 * Draws a 3-2-1 countdown as a sprite that fades each digit image in and then out. Each draw call
 * moves the fade by the frame delta, flips direction at full opacity, and at zero opacity steps
 * the counter down and swaps in the next digit's texture. Once the counter is below 1, the sprite
 * turns transparent and finished is set for callers to poll. reset() restarts the sequence from 3.
 */
package com.talvovia.fruitblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

/**
 * Countdown for the beginning in the game
 */
public class Countdown extends Sprite {
    /**
     * Frame time of the current draw, capped at 0.06 s so that a long stall cannot jump the fade.
     */
    float delta;
    public boolean finished = false;
    /**
     * True while the digit fades in, false while it fades out.
     */
    private boolean showed = true;
    private float fade = 0;
    private int cnt = 3;
    private Vector2 position = new Vector2();
    /**
     * The first image is num3.png, with cnt starting at 3.
     */
    public Countdown(Vector2 position) {
        this.position = position;
        changeTexture(3);
    }
    public void reset(){
        changeTexture(3);
        finished = false;
        showed = true;
        fade = 0;
        cnt = 3;
        setRotation(0);
        setScale(1);
        setPosition(position.x, position.y);
        // Overrides the opaque colour set by changeTexture, so the first draw after a reset shows
        // nothing.
        setColor(0, 0, 0, 0);
    }
    /**
     * This loads num<id>.png and disposes the image it replaces; cnt reaches 0 before finishing,
     * so num0.png must exist.
     */
    private void changeTexture(int id) {
        Sprite number = new Sprite(new Texture(Gdx.files.internal("num"+id+".png")));
        Texture shown = getTexture();
        set(number);
        if (shown != null) {
            shown.dispose();
        }
        setRotation(0);
        setScale(1);
        setPosition(position.x, position.y);
        setColor(0, 0, 0, 1);
    }
    @Override
    public void draw(Batch batch) {
        // The fade moves at 2 per second, so each half takes at least 0.5 s. At 60 fps (delta
        // about 0.0167), the fade changes by about 0.033 per frame, and slower frames are capped,
        // which stretches the half.
        delta = Math.min(0.06f, Gdx.graphics.getDeltaTime());
        // The sprite is drawn with the colour set on the previous frame, before this frame's fade
        // is applied.
        super.draw(batch);
        // Checked before fading, so finished becomes true only on the draw after the last digit
        // has faded out.
        if(cnt<1){
            finished = true;
            setColor(1, 1, 1, 0);
        } else {
            if (showed) {
                fade = Math.min(fade + 2 * delta, 1);
            } else {
                fade = Math.max(fade - 2 * delta, 0);
            }
            setColor(1, 1, 1, fade);
            // The exact comparisons hold because Math.min and Math.max clamp fade to exactly 1 or
            // 0.
            if (fade == 1){
                showed = !showed;
            }
            // When cnt is 1, this step loads num0.png, and the next draw sees cnt below 1 and
            // finishes.
            if (fade == 0) {
                showed = !showed;
                cnt--;
                changeTexture(cnt);
            }
        }
    }
}
