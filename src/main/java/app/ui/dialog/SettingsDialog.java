package app.ui.dialog;

import ads.ParticleAssets;
import com.torrorel.colorlines.Constants;
import com.torrorel.colorlines.user.UserSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Диалог настроек. Позволяет выбрать текущую тему, включить музыку и звуки.
 */
public class SettingsDialog extends BaseDialog {

    public final ParticleAssets assets;
    public final UserSettings userSettings;

    public e.b.a.u.a.k.j soundToggle;
    public e.b.a.u.a.k.j musicToggle;
    public final e.b.a.u.a.k.o okButton;

    //темы игры
    public List<Constants.Theme> themes;
    //флаг, указывает, что разрешена тема FLOWER
    public final boolean allowFlower;
    //изображение с предварительным просмотром текущей темы
    public e.b.a.u.a.k.i themePreview;
    //изображения для предварительного просмотра тем
    public Map<Constants.Theme, e.b.a.u.a.l.d_2> previewImages;

    public SettingsDialog (UserSettings userSettings, boolean allowFlower) {
        super(ParticleAssets.instance.bundle.a("dialog.title.settings"));

        this.allowFlower = allowFlower;
        assets = ParticleAssets.instance;
        // A separate UserSettings instance is built from the argument. The toggles below read
        // their state from this instance, not from the argument.
        this.userSettings = new UserSettings(userSettings);

        // Only the first six Theme constants, in declaration order, are offered. If Theme had
        // fewer than six, copyOf would pad the list with nulls. The ArrayList wrapper is needed
        // because the fixed-size list from Arrays.asList would throw on the remove below.
        themes = new ArrayList<>(Arrays.asList(Arrays.copyOf(Constants.Theme.values(), 6)));

        //настройки внешнего вида элементов управления в диалоге, зависящие от ресурсов
        e.b.a.u.a.l.j onTexDrawable = new e.b.a.u.a.l.j(assets.findRegion("sound_on_btn"));
        e.b.a.u.a.l.j onTexPressedDrawable = new e.b.a.u.a.l.j(assets.findRegion("sound_on_btn"));
        e.b.a.u.a.l.j offTexDrawable = new e.b.a.u.a.l.j(assets.findRegion("sound_off_btn"));


        soundToggle = new e.b.a.u.a.k.j(onTexDrawable, onTexPressedDrawable, offTexDrawable);


        onTexDrawable = new e.b.a.u.a.l.j(assets.findRegion("music_on_btn"));
        onTexPressedDrawable = new e.b.a.u.a.l.j(assets.findRegion("music_on_btn"));
        offTexDrawable = new e.b.a.u.a.l.j(assets.findRegion("music_off_btn"));
        musicToggle = new e.b.a.u.a.k.j(onTexDrawable, onTexPressedDrawable, offTexDrawable);


        // Insertion order follows the themes list, so iteration order matches the order of the
        // list.
        previewImages = new LinkedHashMap<>();
        okButton = new e.b.a.u.a.k.o(assets.bundle.a("dialog.button.ok"), d.d.a.b_2.k());

        // Runs last, because init reads okButton, both toggles, themes and previewImages, which
        // must all be assigned first.
        init();
    }

    //инициализация внешнего вида диалога
    private void init() {

        //кнопка OK в панели кнопок, результат диалога - DialogAction.OK
        B0.e0(okButton);
        C0.o(okButton, DialogAction.OK);


        //переключатель звуков
        soundToggle.y0(!userSettings.isSoundOn(), soundToggle.t0);
        // The listener is given the whole dialog, so it can reach userSettings and the toggles.
        soundToggle.m(new SoundToggleListener(this));

        //переключатель музыки
        musicToggle.y0(!userSettings.isMusicOn(), musicToggle.t0);
        musicToggle.m(new MusicToggleListener(this));

        A0.t0(110);

        e.b.a.u.a.k.n musicToggleRow = new e.b.a.u.a.k.n(null);
        musicToggleRow.e0(soundToggle);
        // An empty actor used only as a gap between the two toggles.
        musicToggleRow.e0(new e.b.a.u.a.b_2()).g(40);
        musicToggleRow.e0(musicToggle);

        //оба переключателя вмонтируем в диалоговое окно
        A0.e0(musicToggleRow);

        //убираем тему FLOWER, если она недоступна
        if (!allowFlower) {
            // Removal is by value and does nothing if FLOWER is not among the first six. It must
            // run before the preview loop, so that no preview image is created for FLOWER.
            themes.remove(Constants.Theme.FLOWER);
        }

        //готовим ресурсы для создания предварительного просмотра тем
        for (Constants.Theme th : themes) {
            // Region names come from the enum name, e.g. "preview_" + "FLOWER" gives
            // "preview_FLOWER". Renaming a Theme constant means renaming its region too.
            previewImages.put(th, assets.createRegionImage("preview_" + th.name()));
        }

        //виджет кнопки изменения текущей темы
        e.b.a.u.a.k.n changeBtnRow = new e.b.a.u.a.k.n(null);

        //подпись и предварительный просмотр текущей темы
        e.b.a.u.a.k.l.a labelStyle = new e.b.a.u.a.k.l.a(assets.regionsByName.get("dialog_text"), e.b.a.r.a.i);
        e.b.a.u.a.k.l themeLabel = new e.b.a.u.a.k.l(assets.bundle.a
                ("dialog.theme"), labelStyle);
        // If the current theme has no entry, for example FLOWER when it is not allowed, get
        // returns null and the image is built from null.
        themePreview = new e.b.a.u.a.k.i(previewImages.get(userSettings.getTheme()));

        //создадим кнопку для изменения текущей темы
        e.b.a.u.a.l.j withTexture = new e.b.a.u.a.l.j (assets.findRegion("theme_btn"));
        e.b.a.u.a.l.j withPressedTexture = new e.b.a.u.a.l.j (assets.findRegion("theme_btn_pressed"));

        e.b.a.u.a.k.c_2.a myCBtnStyle = new e.b.a.u.a.k.c_2.a(
                withTexture,
                withPressedTexture,
                null
        );


        // Добавляем элементы в группы:
        changeBtnRow.t0(40);
        changeBtnRow.e0(themeLabel);
        // Empty actors used as gaps on both sides of the preview image.
        changeBtnRow.e0(new e.b.a.u.a.b_2()).g(20);
        changeBtnRow.e0(themePreview);
        changeBtnRow.e0(new e.b.a.u.a.b_2()).g(20);
        e.b.a.u.a.k.c_2 themeButton = new e.b.a.u.a.k.c_2(myCBtnStyle);
        changeBtnRow.e0(themeButton);

        A0.u0();
        A0.e0(changeBtnRow);

        //добавляем обработчик изменения темы
        themeButton.m(new ThemeToggleListener(this));

        d0();

    }

    @Override
    public float e () {
        return 640.0F;
    }
}
