/*
 * On a press in the menu, opens a store search through an Android VIEW intent and then logs the
 * click. The intent is launched only when something on the device can handle it.
 */
package app.screens;

import ads.LauncherBridge;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MoreGamesClickListener extends ClickListener {

    public final MenuScreen screen;

    public MoreGamesClickListener(MenuScreen caller) {
        screen = caller;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The app object must also be a LauncherBridge, or this cast throws.
        LauncherBridge bridge = (LauncherBridge) screen.app;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio"));
        if (bridge.canHandleIntent(intent)) {
            bridge.launcher.startActivity(intent);
        }

        screen.app.logEvent("more_games_btn_clicked",null,null);
        return true;
    }
}
