/*
 * Handles a press on a social button in the menu: it asks the app to open the link keyed "tw" and
 * logs the click as an event with no parameters.
 */
package app.screens;


import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class TwitterClickListener extends ClickListener {

    public final MenuScreen screen;

    public TwitterClickListener(MenuScreen caller) {
        screen = caller;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        screen.app.openSocialLink("tw");
        screen.app.logEvent("tw_btn_clicked",null,null);
        return true;
    }
}
