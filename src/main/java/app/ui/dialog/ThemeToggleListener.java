/*
 * Click handler that moves the user's theme to the next entry in the owner's themes list, wrapping
 * to the first, and swaps the preview image to match.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class ThemeToggleListener extends ClickListener {
    public final SettingsDialog owner;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // indexOf gives -1 for a theme not in the list, so index becomes 0 and the first theme is
        // chosen. With three themes, the last one gives 3, which wraps to 0. An empty list leaves
        // index at 0 and get(0) fails.
        int index = this.owner.themes.indexOf(this.owner.userSettings.getTheme()) + 1;
        if (index == this.owner.themes.size()) {
            index = 0;
        }

        this.owner.userSettings.setTheme(this.owner.themes.get(index));
        Image preview = this.owner.themePreview;
        // The lookup uses the theme just stored, so the preview always follows the new setting.
        Drawable drawable = this.owner.previewImages.get(this.owner.userSettings.getTheme());
        preview.setDrawable(drawable);
    }

    public ThemeToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }
}
