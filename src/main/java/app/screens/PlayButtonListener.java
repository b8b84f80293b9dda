/*
 * Click listener for the menu's play button, which calls startGame on the menu's game.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PlayButtonListener extends ClickListener {
    public final MenuScreen menu;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        menu.game.startGame();
    }

    public PlayButtonListener(final MenuScreen menu) {
        super();
        this.menu = menu;
    }
}
