/*
 * Pause dialog with resume and main-menu buttons, reported as RESUME and MENU, above a row of
 * sound and music image buttons. Each toggle shows its "on" image when up or pressed and its "off"
 * image when checked. No listener is attached to them here, so their effect comes from whoever
 * uses the public fields. The size stays at BaseDialog's 700 by 500.
 */
package app.ui.dialog;

import ads.ParticleAssets;
import tools.ui.util.UiUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class PauseDialog extends BaseDialog {

    public final ParticleAssets assets;
    public ImageButton soundButton;
    public ImageButton musicButton;

    public PauseDialog() {
        super(ParticleAssets.instance.bundle.get("dialog.title.pause"));

        assets = ParticleAssets.instance;

        TextButton resume = new TextButton(assets.bundle.get("dialog.button.resume"), UiUtils.buttonStyle());
        DialogAction r = DialogAction.RESUME;
        getButtonTable().add(resume);
        // setObject registers RESUME as this button's result, so clicking it passes RESUME to the
        // dialog's result handling.
        setObject(resume, r);

        // A 40-wide empty actor spaces the two text buttons apart.
        getButtonTable().add(new Actor()).width(40);
        TextButton mainMenu = new TextButton(assets.bundle.get("dialog.button.mainMenu"), UiUtils.buttonStyle());
        DialogAction m = DialogAction.MENU;
        getButtonTable().add(mainMenu);
        setObject(mainMenu, m);

        soundButton = new ImageButton(
                new TextureRegionDrawable(assets.findRegion("sound_on_btn")),
                new TextureRegionDrawable(assets.findRegion("sound_on_btn")),
                new TextureRegionDrawable(assets.findRegion("sound_off_btn")));

        musicButton = new ImageButton(
                new TextureRegionDrawable(assets.findRegion("music_on_btn")),
                new TextureRegionDrawable(assets.findRegion("music_on_btn")),
                new TextureRegionDrawable(assets.findRegion("music_off_btn")));

        // A null skin is enough because every child is built with its own style or drawables.
        Table toggleRow = new Table(null);
        // Unlike the other dialogs, the content table gets no top padding here, so this row pushes
        // itself down by 110.
        toggleRow.padTop(110);
        toggleRow.add(soundButton);
        toggleRow.add(new Actor()).width(40);
        toggleRow.add(musicButton);
        getContentTable().add(toggleRow);

        pack(); }
}
