/*
 * Builds dialog styles from the fonts and atlas regions held by the ParticleAssets singleton, and
 * places actors by their centre. placeAt only forwards to centerAt, and wrapAction returns its
 * argument unchanged.
 */
package tools.ui.util;

import ads.ParticleAssets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Styles and placement shared by the dialogs.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * A new style for dialog texts.
     */
    public static Label.LabelStyle labelStyle() {
        // Reads the "dialog_text" font from the shared assets each time it is called; the text
        // colour is always black.
        return new Label.LabelStyle(ParticleAssets.instance.fonts.get("dialog_text"), Color.BLACK);
    }

    /**
     * A new style for dialog buttons.
     */
    public static TextButton.TextButtonStyle buttonStyle() {
        ParticleAssets assets = ParticleAssets.instance;
        // The up and down drawables are the "game_btn" and "game_btn_pressed" regions. The checked
        // drawable is null, so the button has no separate checked look.
        return new TextButton.TextButtonStyle(new TextureRegionDrawable(assets.findRegion("game_btn")),
                new TextureRegionDrawable(assets.findRegion("game_btn_pressed")), null,
                assets.fonts.get("dialog_button"));
    }

    /**
     * Puts the actor's centre at x, y.
     */
    public static void centerAt(Actor actor, float x, float y) {
        actor.setPosition(x, y, Align.center);
    }

    public static void placeAt(Actor actor, float x, float y) {
        centerAt(actor, x, y);
    }

    public static Action wrapAction(Action action) {
        return action;
    }
}
