/*
 * Shows one ball's texture region as an otherwise unchanged scene2d Image.
 */
package app.game.core.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Image of a ball region.
 */
public class BallIcon extends Image {
    public BallIcon(TextureRegion region) {
        super(region);
    }
}
