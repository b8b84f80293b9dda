package app.screens;

import android.app.Activity;
import android.content.SharedPreferences;

import ads.AppHost;
import ads.Game;
import ads.LauncherBridge;
import ads.ParticleAssets;
import app.game.core.effects.BallTrace;
import app.rating.RateDialog;
import app.game.ui.SaleBanner;
import app.ui.dialog.MessageDialog;
import app.game.core.screens.ui.dialog.RemoveAdsDialog;
import app.ui.dialog.SettingsDialog;

import com.torrorel.colorlines.Constants;
import com.torrorel.colorlines.user.SaleData;
import com.torrorel.colorlines.user.UserSettings;

import e.b.a.u.a.k.o;
import e.b.a.u.a.k.q;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Main menu: buttons in an 800x1200 group, social links, an optional remove-ads sale badge, a rate
 * prompt and snow.
 */
public class MenuScreen implements e.b.a.n {

    public final e.b.a.u.a.h stage;

    public Game game;
    public AppHost app;

    public Random random = new Random();
    /**
     * Chosen once per screen; it sets both the rate dialog position and the suffix of its logged
     * event, so the two always match.
     */
    public boolean rateCenter = random.nextBoolean();

    public final ParticleAssets resources;
    public final e.b.a.r.q.l batch;
    public final int width;
    public final int height;
    public final int scaledWidth;
    public final int scaledHeight;

    public e.b.a.r.k background;
    public MessageDialog infoPanel;

    public e.b.a.u.a.e_2 menuGroup;
    public SettingsDialog settingsDialog;
    public o removeAdsButton;
    public RemoveAdsDialog overlayDialog;
    // on sale
    public SaleData saleData;

    // sale button/widget
    public SaleBanner saleWidget;

    public MenuScreen(final Game game, final AppHost app) {
        super();

        this.game = game;
        this.app = app;

        float w = d.d.a.b_2.d_5.getWidth();
        float h = d.d.a.b_2.d_5.getHeight();
        d.d.a.b_2.c.log("ColorLines", "w=" + w);
        d.d.a.b_2.c.log("ColorLines", "h=" + h);
        float camW = 800;
        float camH = (camW * h) / w;
        d.d.a.b_2.c.log("ColorLines", "camW=" + camW);
        d.d.a.b_2.c.log("ColorLines", "camH=" + camH);
        e.b.a.v.i0.a viewport = new e.b.a.v.i0.a(camW, camH);
        this.stage = new e.b.a.u.a.h(viewport);

        this.resources = ParticleAssets.instance;
        this.background = resources.skin;
        width = d.d.a.b_2.d_5.getWidth();
        height = d.d.a.b_2.d_5.getHeight();
        float factor = camW / width;
        scaledWidth = (int) (width * factor);
        scaledHeight = (int) (height * factor);

        // The 800x1200 group is centred in the world: x = 400 - 400 = 0, and y = (camH - 1200) /
        // 2, about 111 when camH is 1422.
        this.menuGroup = new e.b.a.u.a.e_2();
        // centered in the world
        menuGroup.F(stage.a_4.b / 2 - 800 / 2f,
                stage.a_4.c / 2 - 1200 / 2f, 800f, 1200f);
        stage.d_5.Q(menuGroup);

        /* add actors */

        final e.b.a.u.a.b_2 menuTitle = new e.b.a.u.a.k.i(resources.findRegion("menu_title"));
        menuTitle.L(618f, 300f);
        d.d.a.b_2.H(menuTitle,
                (800) / 2f,
                980f);

        menuGroup.Q(menuTitle);

        float buttonsWidth = 470;

        saleData = ((LauncherBridge) app).getSaleData();

        float buttonCenterX = (800) / 2f;

        // Rows step down by 150 from here, each 115 high and centred on its y: 730, 580, 430, 280
        // with services; 680, 530, 380 without.
        float buttonsOffset = ((LauncherBridge) app).launcher.servicesAvailable ? 730 : 680;

        final e.b.a.u.a.l.j button = new e.b.a.u.a.l.j(resources.findRegion("game_btn"));
        final e.b.a.u.a.l.j buttonPressed = new e.b.a.u.a.l.j(resources.findRegion("game_btn_pressed"));
        final o.a buttonStyle =
                new o.a(button,
                        buttonPressed,
                        null, resources.regionsByName.get("menu_button"));


        // Basic
        final o playButton = new o(
                resources.bundle.a("menu.button.play"),
                buttonStyle);
        playButton.F(
                buttonCenterX - buttonsWidth / 2f, (buttonsOffset) - 115 / 2f,
                buttonsWidth, 115);

        menuGroup.Q(playButton);
        playButton.m(new PlayButtonListener(this));



        final o settingsButton = new o(
                resources.bundle.a("menu.button.settings"), buttonStyle);
        settingsButton.F(
                buttonCenterX - buttonsWidth / 2f, (buttonsOffset - 150) - 115 / 2f,
                buttonsWidth, 115);

        menuGroup.Q(settingsButton);
        settingsButton.m(new SettingsButtonListener(this));

        if (((LauncherBridge) app).launcher.servicesAvailable) {
            final o leaderboardButton = new o(
                    resources.bundle.a("menu.button.leaderboard"), buttonStyle);
            leaderboardButton.F(
                    buttonCenterX - buttonsWidth / 2f, (buttonsOffset - 300) - 115 / 2f,
                    buttonsWidth, 115);


            menuGroup.Q(leaderboardButton);
            leaderboardButton.m(new LeaderboardButtonListener(this));
        }

        if (!((LauncherBridge) app).areAdsSwitchedOff()) {
            removeAdsButton = new o(
                    resources.bundle.a("menu.button.removeAds"),
                    buttonStyle);

            // Without services the remove-ads button takes the leaderboard slot at 380, so no gap
            // is left.
            float yOffset = ((LauncherBridge) app).launcher.servicesAvailable ? 450 : 300;
            removeAdsButton.F(
                    buttonCenterX - buttonsWidth / 2f, (buttonsOffset - yOffset) - 115 / 2f,
                    buttonsWidth, 115);

            menuGroup.Q(removeAdsButton);

            // remove ads listener
            RemoveAdsClickListener removeAdsListener = new RemoveAdsClickListener(this);
            removeAdsButton.m(removeAdsListener);

            // sale badge at the right end of the remove ads button
            saleWidget = new SaleBanner();
            // 64 in from the button's right edge and 6 below it; it shares the button's listener,
            // so a tap on the badge acts the same.
            saleWidget.J(removeAdsButton.i_2
                    + buttonsWidth - 64, removeAdsButton.j - 6);
            saleWidget.m(removeAdsListener);

            menuGroup.Q(saleWidget);
            // Called only after the badge exists and is in the group, because it updates the
            // badge.
            updateRemoveAdsSale();
        }

        createSettingsDialog();
        overlayDialog = new MenuRemoveAdsDialog(this);

        // bottom

        e.b.a.u.a.k.n linksTable = new e.b.a.u.a.k.n(null);

        e.b.a.u.a.k.d_2 moreGamesCell = linksTable.e0(
                new e.b.a.u.a.k.l(resources.bundle.a("menu.moreGames"),
                        new e.b.a.u.a.k.l.a(
                                resources.regionsByName.get("dialog_text"),
                                e.b.a.r.a.e_4)));
        moreGamesCell.k = q.g_2.b(0f);
        moreGamesCell.l = q.g_2.b(40f);
        moreGamesCell.m = q.g_2.b(0f);
        moreGamesCell.n = q.g_2.b(20f);
        // The value stored here is reused for the empty cell placed before the link icons.
        Integer cellSpan = linksTable.e0(null).r = e.b.a.u.a.k.d_2.M;
        linksTable.e0(new e.b.a.u.a.k.l(resources.bundle.a("menu.followUs"),
                new e.b.a.u.a.k.l.a(
                        resources.regionsByName.get("dialog_text"),
                        e.b.a.r.a.e_4)))
                .t = 3;
        e.b.a.u.a.k.d_2 rowCell = linksTable.u0();
        q.g_2 rowPad = q.g_2.b(10f);
        rowCell.k = rowPad;
        rowCell.l = rowPad;
        rowCell.m = rowPad;
        rowCell.n = rowPad;

        final e.b.a.u.a.k.i coolGames = new e.b.a.u.a.k.i(resources.findRegion("more_games_icon"));
        coolGames.m(new MoreGamesClickListener(this));

        linksTable.e0(coolGames);

        // links

        linksTable.e0(null).r = cellSpan;
        final e.b.a.u.a.k.i instagram = new e.b.a.u.a.k.i(resources.findRegion("ig_btn"));

        instagram.m(new InstagramClickListener(this));

        linksTable.e0(instagram);

        final e.b.a.u.a.k.i facebook = new e.b.a.u.a.k.i(resources.findRegion("fb_btn"));
        facebook.m(new FacebookClickListener(this));

        linksTable.e0(facebook);

        final e.b.a.u.a.k.i twitter = new e.b.a.u.a.k.i(resources.findRegion("tw_btn"));
        twitter.m(new TwitterClickListener(this));

        linksTable.e0(twitter);

        linksTable.d0();
        linksTable.F(0f, -125f, 800f, 400f);

        menuGroup.Q(linksTable);

        infoPanel = new MessageDialog("", "") {
            @Override
            public float d() {
                return 800;
            }

            @Override
            public float e() {
                return 700;
            }
        };

        batch = new e.b.a.r.q.l();

        // Rate-prompt state lives in its own prefs file, apart from DEFAULT_PREFS.
        SharedPreferences defaultPrefs = ((LauncherBridge) app).launcher.getSharedPreferences("com.torrorel.colorlines.LAUNCH_STAT_PREFS", Activity.MODE_PRIVATE);

        boolean showDialog = false;
        // Maybe ask the user to rate the app?
        // remove data if true

        if (!defaultPrefs.getBoolean("rate_forward_done", false)) {
            List<Long> launchTimes = new ArrayList<>();
            // Zero marks an unset slot and is skipped, so the list reaches five only when slots
            // 0-4 are all set; list index then equals slot index.
            for (int i = 0; i < 5; i++) {
                long time = defaultPrefs.getLong("last_launch_time_" + i, 0);
                if (time != 0) {
                    launchTimes.add(time);
                }
            }
            if (launchTimes.size() >= 5) {
                // find out if it was 5 last launches of the app during the week
                boolean result = (launchTimes.get(5 - 1) - launchTimes.get(0)) <= 1000 * 60 * 60 * 24 * 7;
                if (result) {
                    // remove values
                    SharedPreferences.Editor editor = defaultPrefs.edit();
                    // Clearing the slots means five more recorded launches are needed before the
                    // prompt can show again.
                    for (int i = 0; i < 5; i++) {
                        editor.remove("last_launch_time_" + i);
                    }
                    editor.apply();
                    showDialog = true;
                }
            }
        }

        if (showDialog) {
            ((LauncherBridge) app).setPromoDialogActive(true);

            RateDialog rateDialog = new RateDialog(stage, app);
            // x = 400 centres it in the 800-wide group; y is 500 when centred, otherwise 165.
            d.d.a.b_2.H(rateDialog, 400, (rateDialog.centered = rateCenter) ? 500 : 165);
            menuGroup.Q(rateDialog);
            String action = "rate_dialog_show";
            ((LauncherBridge) app).logEvent(action, null, null);
            ((LauncherBridge) app).logEvent(
                    action + "_" + (this.rateCenter ? "center" : "bottom"), null, null);
        }

        ((LauncherBridge) app).setPromoDialogActive(true);

        if (((LauncherBridge) app).getDefaultFlag("SETTING_SNOW_ACTIVE")) {
            BallTrace snow = new BallTrace(resources.loadEffect("snow_fall"));
            // Added to the stage rather than the menu group, at y = world height so it starts at
            // the top edge.
            snow.J(0, stage.a_4.c);
            stage.d_5.Q(snow);
        }
    }

    @Override
    public void c(int width, int height) {
        stage.a_4.a(width, height, false);
    }

    public void updateRemoveAdsSale() {
        // The badge shows the amount only when the badge exists, the button flag is set and the
        // sale is active; every showing is logged.
        if (saleWidget != null && removeAdsButton.g_3
                && saleData.isRemoveAdsSaleActive()) {
            saleWidget.amountLabel.W(saleData.getRemoveAdsSaleAmount());
            saleWidget.b0();
            saleWidget.g_3 = true;
            ((LauncherBridge) app).logEvent("sale_widget_ad_remove_shown", null, null);
        } else {
            saleWidget.g_3 = false;
        }
    }

    @Override
    public void a() {
        d.d.a.b_2.f.setInputProcessor(this.stage);
    }

    @Override
    public void b(float delta) {
        d.d.a.b_2.h_3.glClear(16384);

        batch.a();
        batch.c(background, 0, 0, width,
                height, 0, 0, scaledWidth,
                scaledHeight, false, false);
        batch.f();

        stage.a(delta);
        stage.e();
    }

    @Override
    public void d() {
        d.d.a.b_2.f.setInputProcessor(null);
    }

    @Override
    public void k() {
        d.d.a.b_2.c.log("MenuScreen", "pause called");
    }

    @Override
    public void p() {
        d.d.a.b_2.c.log("MenuScreen", "resume called");
    }

    @Override
    public void dispose() {
        stage.d();
        batch.b();
        d.d.a.b_2.c.log("MenuScreen", "Menu screen disposed");
    }

    public final void createSettingsDialog() {
        UserSettings userSettings =
                ((LauncherBridge) app).getUserSettings();

        settingsDialog = new SettingsDialog(userSettings,
                ((LauncherBridge) app).areAdsSwitchedOff()) {
            @Override
            public void y0(Object choice) {
                D0 = true;

                // Read before the settings are saved; reading it afterwards would return the new
                // theme, and the skin would never switch.
                final Constants.Theme prevTheme =
                        ((LauncherBridge) MenuScreen.this.app).getUserSettings().getTheme();

                final UserSettings finalUserSettings = MenuScreen.this.settingsDialog.userSettings;

                ((LauncherBridge) MenuScreen.this.app).saveUserSettings(finalUserSettings);

                ((LauncherBridge) MenuScreen.this.app).logEvent("menu_setting_saved", "sound",
                        String.valueOf(finalUserSettings.isSoundOn()));
                ((LauncherBridge) MenuScreen.this.app).logEvent("menu_setting_saved", "music",
                        String.valueOf(finalUserSettings.isMusicOn()));
                Constants.Theme selectedTheme = finalUserSettings.getTheme();
                ((LauncherBridge) MenuScreen.this.app).logEvent("menu_setting_saved", "theme",
                        selectedTheme.name());

                if (selectedTheme != prevTheme) {
                    ParticleAssets resources = MenuScreen.this.resources;

                    resources.skin = resources.skinsByTheme.get(selectedTheme);
                    resources.theme = selectedTheme;

                    // The screen holds its own reference to the skin, so background has to be
                    // reassigned as well.
                    MenuScreen.this.background = resources.skin;
                }

                x0();
            }
        };
    }
}
