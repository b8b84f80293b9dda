/*
 * Drives the game's screens. create() first loads the shared assets into ParticleAssets and only
 * then shows the menu. startGame, restartGame and showHomeScreen each swap in a newly built
 * GameScreen or MenuScreen. Each swap sets the new screen before disposing the old one, so libGDX
 * calls the old screen's hide() while its resources still exist.
 */
package ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.I18NBundle;
import com.torrorel.colorlines.Constants;

import java.util.HashMap;

import app.screens.GameScreen;
import app.screens.MenuScreen;

/**
 * The libGDX game the launcher runs: the menu at start, a new game screen on start or restart,
 * the menu again on home. The screen left behind is disposed.
 */
public class Game extends com.badlogic.gdx.Game {
    public final LauncherBridge bridge;

    public Game(LauncherBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void create() {
        loadAssets();
        setScreen(new MenuScreen(this, bridge));
    }

    /**
     * Loads what ParticleAssets holds, before the first screen.
     */
    public void loadAssets() {
        ParticleAssets assets = ParticleAssets.instance;
        assets.bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/strings"));
        assets.atlas = new TextureAtlas(Gdx.files.internal("pack.atlas"));
        // Each of the seven font keys gets its own BitmapFont instance, all read from the same
        // font file.
        for (String font : new String[] {"dialog_text", "dialog_title", "dialog_button", "menu_button", "score",
                "score_caption", "floating_score"}) {
            assets.fonts.put(font, new BitmapFont(Gdx.files.internal("fonts/font.fnt")));
        }
        assets.sounds = new HashMap<>();
        // One sound is loaded per entry of ParticleAssets.soundEvents, from sounds/<event>.wav.
        for (String event : ParticleAssets.soundEvents) {
            assets.sounds.put(event, Gdx.audio.newSound(Gdx.files.internal("sounds/" + event + ".wav")));
        }
        assets.music = Gdx.audio.newMusic(Gdx.files.internal("music/music.wav"));
        // A background texture is loaded for every theme and named after the enum constant, e.g.
        // backgrounds/DARK.png. The one for the theme saved in the user settings becomes the
        // current background.
        for (Constants.Theme theme : Constants.Theme.values()) {
            assets.backgroundsByTheme.put(theme, new Texture(Gdx.files.internal("backgrounds/" + theme + ".png")));
        }
        assets.theme = bridge.getUserSettings().getTheme();
        assets.background = assets.backgroundsByTheme.get(assets.theme);
    }

    public void startGame() {
        changeScreen(new GameScreen(this, bridge));
    }

    /**
     * Builds the same new GameScreen as startGame.
     */
    public void restartGame() {
        changeScreen(new GameScreen(this, bridge));
    }

    public void showHomeScreen() {
        changeScreen(new MenuScreen(this, bridge));
    }

    private void changeScreen(Screen next) {
        Screen previous = getScreen();
        setScreen(next);
        // Null only when no screen has been set yet.
        if (previous != null) {
            previous.dispose();
        }
    }
}
