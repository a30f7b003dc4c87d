package com.talvovia.fruitblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The logo and the game's name; like HelpScreen, a tap or the back key opens a new menu.
 */
public class AboutScreen extends HelpScreen {
    private Texture logo;

    public AboutScreen(BushidoBlocks game) {
        super(game, "Bushido Blocks - Fruits Edition");
        logo = new Texture(Gdx.files.internal("logo.png"));
    }

    @Override
    void draw(SpriteBatch batch) {
        batch.draw(logo, 10, 550);
        super.draw(batch);
    }

    @Override
    public void dispose() {
        super.dispose();
        logo.dispose();
    }
}
