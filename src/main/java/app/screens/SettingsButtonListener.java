/*
 * Click listener for the menu's settings button that shows the prebuilt settings dialog on the
 * menu's stage.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SettingsButtonListener extends ClickListener {
    public final MenuScreen menu;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        menu.settingsDialog.show(menu.stage);
    }

    public SettingsButtonListener(final MenuScreen menu) {
        super();
        this.menu = menu;
    }
}
