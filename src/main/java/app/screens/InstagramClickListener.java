/*
 * Handles a press on a social button in the menu: it asks the app to open the link keyed "ig" and
 * logs the click as an event with no parameters.
 */
package app.screens;


import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class InstagramClickListener extends ClickListener {

    public final MenuScreen screen;

    public InstagramClickListener(MenuScreen caller) {
        screen = caller;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        screen.app.openSocialLink("ig");
        screen.app.logEvent("ig_btn_clicked",null,null);
        return true;
    }
}
