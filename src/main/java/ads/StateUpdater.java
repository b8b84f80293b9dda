package ads;

import app.screens.MenuScreen;

public final class StateUpdater implements Runnable {
    public final LinesGame owner;
    public final boolean refresh;

    public StateUpdater(LinesGame owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        // Only a menu screen is refreshed; other screens or no screen leave it as it is.
        e.b.a.n screen = owner.screen;
        if (screen != null) {
            if (screen instanceof MenuScreen) {
                MenuScreen menuScreen = (MenuScreen) screen;

                // Assumes the menu's app is a LauncherBridge; any other type throws
                // ClassCastException.
                LauncherBridge launcherBridge = (LauncherBridge) menuScreen.app;
                menuScreen.saleData = launcherBridge.getSaleData();
                menuScreen.updateRemoveAdsSale();
            }
        }
    }
}
