/*
 * Builds a settings dialog with sound and music toggles and a theme chooser, working on its own
 * UserSettings instance made from the one passed in. The constructor creates the toggles, OK
 * button and theme list, then init sets initial states, attaches listeners, lays out the content
 * table and packs. The sound, music and theme listeners each receive this dialog. The OK button
 * closes it with DialogAction.OK as the result object. The theme list keeps only the first six
 * Theme constants and drops FLOWER when allowFlower is false.
 */
package app.ui.dialog;

import ads.ParticleAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torrorel.colorlines.Constants;
import com.torrorel.colorlines.user.UserSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tools.ui.util.UiUtils;

/**
 * Диалог настроек. Позволяет выбрать текущую тему, включить музыку и звуки.
 */
public class SettingsDialog extends BaseDialog {

    public final ParticleAssets assets;
    /**
     * A separate instance from the argument; the toggles' starting states and the current theme
     * are read from it.
     */
    public final UserSettings userSettings;

    public ImageButton soundToggle;
    public ImageButton musicToggle;
    public final TextButton okButton;

    //темы игры
    public List<Constants.Theme> themes;
    //флаг, указывает, что разрешена тема FLOWER
    public final boolean allowFlower;
    //изображение с предварительным просмотром текущей темы
    public Image themePreview;
    //изображения для предварительного просмотра тем
    public Map<Constants.Theme, Drawable> previewImages;

    public SettingsDialog (UserSettings userSettings, boolean allowFlower) {
        super(ParticleAssets.instance.bundle.get("dialog.title.settings"));

        this.allowFlower = allowFlower;
        assets = ParticleAssets.instance;
        this.userSettings = new UserSettings(userSettings);

        // Arrays.asList alone is fixed-size, so the ArrayList wrapper is what lets init remove
        // FLOWER; copyOf keeps only the first six Theme constants.
        themes = new ArrayList<>(Arrays.asList(Arrays.copyOf(Constants.Theme.values(), 6)));

        //настройки внешнего вида элементов управления в диалоге, зависящие от ресурсов
        TextureRegionDrawable onTexDrawable = new TextureRegionDrawable(assets.findRegion("sound_on_btn"));
        TextureRegionDrawable onTexPressedDrawable = new TextureRegionDrawable(assets.findRegion("sound_on_btn"));
        TextureRegionDrawable offTexDrawable = new TextureRegionDrawable(assets.findRegion("sound_off_btn"));


        // ImageButton takes up, down and checked images; the checked image is the off picture, so
        // checked means sound off.
        soundToggle = new ImageButton(onTexDrawable, onTexPressedDrawable, offTexDrawable);


        onTexDrawable = new TextureRegionDrawable(assets.findRegion("music_on_btn"));
        onTexPressedDrawable = new TextureRegionDrawable(assets.findRegion("music_on_btn"));
        offTexDrawable = new TextureRegionDrawable(assets.findRegion("music_off_btn"));
        musicToggle = new ImageButton(onTexDrawable, onTexPressedDrawable, offTexDrawable);


        previewImages = new LinkedHashMap<>();
        okButton = new TextButton(assets.bundle.get("dialog.button.ok"), UiUtils.buttonStyle());

        init();
    }

    //инициализация внешнего вида диалога
    private void init() {

        //кнопка OK в панели кнопок, результат диалога - DialogAction.OK
        getButtonTable().add(okButton);
        // Dialog passes DialogAction.OK to result when okButton is clicked.
        setObject(okButton, DialogAction.OK);


        //переключатель звуков
        soundToggle.setChecked(!userSettings.isSoundOn());
        // The initial state is set before this listener is attached, so the listener is not yet
        // present when that state changes.
        soundToggle.addListener(new SoundToggleListener(this));

        //переключатель музыки
        musicToggle.setChecked(!userSettings.isMusicOn());
        musicToggle.addListener(new MusicToggleListener(this));

        getContentTable().padTop(110);

        // Table with no skin; the empty 40-wide Actor cell spaces the two toggles apart.
        Table musicToggleRow = new Table(null);
        musicToggleRow.add(soundToggle);
        musicToggleRow.add(new Actor()).width(40);
        musicToggleRow.add(musicToggle);

        //оба переключателя вмонтируем в диалоговое окно
        getContentTable().add(musicToggleRow);

        //убираем тему FLOWER, если она недоступна
        if (!allowFlower) {
            // Removed before previews are loaded, so no preview is made for FLOWER when it is not
            // allowed.
            themes.remove(Constants.Theme.FLOWER);
        }

        //готовим ресурсы для создания предварительного просмотра тем
        for (Constants.Theme th : themes) {
            // previewImages is a LinkedHashMap, so it keeps the same order as themes.
            previewImages.put(th, assets.createRegionImage("preview_" + th.name()));
        }

        //виджет кнопки изменения текущей темы
        Table changeBtnRow = new Table(null);

        //подпись и предварительный просмотр текущей темы
        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts.get("dialog_text"), Color.BLACK);
        Label themeLabel = new Label(assets.bundle.get
                ("dialog.theme"), labelStyle);
        // If the current theme is not in themes, get returns null and the preview starts with no
        // image.
        themePreview = new Image(previewImages.get(userSettings.getTheme()));

        //создадим кнопку для изменения текущей темы
        TextureRegionDrawable withTexture = new TextureRegionDrawable (assets.findRegion("theme_btn"));
        TextureRegionDrawable withPressedTexture = new TextureRegionDrawable (assets.findRegion("theme_btn_pressed"));

        // Only up and down images are given, so the theme button shows no checked state.
        Button.ButtonStyle myCBtnStyle = new Button.ButtonStyle(
                withTexture,
                withPressedTexture,
                null
        );


        // Добавляем элементы в группы:
        changeBtnRow.padTop(40);
        changeBtnRow.add(themeLabel);
        changeBtnRow.add(new Actor()).width(20);
        changeBtnRow.add(themePreview);
        changeBtnRow.add(new Actor()).width(20);
        Button themeButton = new Button(myCBtnStyle);
        changeBtnRow.add(themeButton);

        getContentTable().row();
        getContentTable().add(changeBtnRow);

        //добавляем обработчик изменения темы
        themeButton.addListener(new ThemeToggleListener(this));

        // pack sizes the dialog to its preferred size, and getPrefHeight fixes the height at 640
        // whatever the content needs.
        pack();

    }

    @Override
    public float getPrefHeight () {
        return 640.0F;
    }
}
