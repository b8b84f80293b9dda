/*
 * Runnable that, when the owner's current screen is the menu, reloads its sale data and refreshes
 * its remove-ads sale display.
 */
package ads;

import app.screens.MenuScreen;

import com.badlogic.gdx.Screen;

public final class StateUpdater implements Runnable {
    public final Game owner;
    public final boolean refresh;

    public StateUpdater(Game owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        Screen screen = owner.getScreen();
        if (screen != null) {
            // Other screens and a null screen are left unchanged.
            if (screen instanceof MenuScreen) {
                MenuScreen menuScreen = (MenuScreen) screen;

                // Fetched again through the app so the menu shows the latest sale data.
                menuScreen.saleData = menuScreen.app.getSaleData();
                menuScreen.updateRemoveAdsSale();
            }
        }
    }
}
