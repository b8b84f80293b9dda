/*
 * Shows the new-best badge as a plain Image built from one texture region.
 */
package app.core.client.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The "new best" badge image.
 */
public class NewBestBadge extends Image {
    public NewBestBadge(TextureRegion region) {
        super(region);
    }
}
