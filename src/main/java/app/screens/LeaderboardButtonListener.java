package app.screens;

import ads.LauncherBridge;

public class LeaderboardButtonListener extends e.b.a.u.a.l.c_2 {
    public final MenuScreen menu;

    /**
     * startSignIn is called first, and the click is logged right after it returns, whatever the
     * sign-in outcome.
     */
    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        ((LauncherBridge) menu.app).startSignIn();
        ((LauncherBridge) menu.app).logEvent("leaderboard_menu_btn_click", null, null);
    }

    public LeaderboardButtonListener(final MenuScreen menu) {
        super();
        this.menu = menu;
    }
}
