/*
 * Builds the shared look for the app's dialogs. The window is framed by a nine-patch "msg" region
 * with a "dialog_title" font in white. A semi-transparent black 1x1 texture is stretched as the
 * stage background behind an open dialog. The constructor centers the title and sets the padding
 * of the title and button rows; subclasses then add their content and buttons and call pack.
 */
package app.ui.dialog;

import ads.ParticleAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Base for the dialogs here: shared title style, with getPrefWidth() returning 700 and
 * getPrefHeight() returning 500 unless overridden.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(String title) {
        // createTitleStyle must be static because it runs inside the super call, before this
        // instance exists.
        super(title, createTitleStyle());

        getTitleLabel().setAlignment(1);
        getTitleTable().padTop(115);
        pad(0);
        getButtonTable().padBottom(60); }

    private static Window.WindowStyle createTitleStyle() {
        final ParticleAssets assets = ParticleAssets.instance;
        // Borders are left 45, right 45, top 150, bottom 45, so the tall top band holding the
        // title is never stretched.
        NinePatch np = new NinePatch(assets.findRegion("msg"), 45, 45, 150, 45);
        NinePatchDrawable window = new NinePatchDrawable(np);
        Window.WindowStyle ws = new Window.WindowStyle(assets.fonts.get("dialog_title"), Color.WHITE, window);
        Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        // Each call makes a fresh one-pixel texture: black with alpha aa, so the stage behind
        // shows through faintly.
        pix.setColor(Color.valueOf("000000aa"));
        pix.drawPixel(0, 0);
        ws.stageBackground = new SpriteDrawable(new Sprite(new Texture(new PixmapTextureData(pix, null, false, false))));
        return ws; }

    /**
     * Subclasses override getPrefWidth() and getPrefHeight() with their own values.
     */
    @Override
    public float getPrefWidth() {
        return 700f; }

    @Override
    public float getPrefHeight() {
        return 500f; }
}
