/*
 * Click listener for the menu's leaderboard button. It starts the host's sign-in and logs a
 * leaderboard_menu_btn_click event with no parameters.
 */
package app.screens;


import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class LeaderboardButtonListener extends ClickListener {
    public final MenuScreen menu;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        menu.app.startSignIn();
        menu.app.logEvent("leaderboard_menu_btn_click", null, null);
    }

    public LeaderboardButtonListener(final MenuScreen menu) {
        super();
        this.menu = menu;
    }
}
