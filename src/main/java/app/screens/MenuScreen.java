/*
 * Builds and draws the main menu. An 800x1200 group centred in the world holds the title; play,
 * settings, optional leaderboard and remove-ads buttons; a sale badge; and a table of link icons.
 * Button positions shift with whether the launcher reports services available. The constructor
 * also uses stored launch times to decide whether to show a rating dialog, and adds a snow effect
 * when the persisted snow flag is on. The settings dialog saves user settings and swaps the shared
 * background when the theme changes.
 */
package app.screens;

import android.app.Activity;
import android.content.SharedPreferences;

import ads.AppHost;
import ads.Game;
import ads.LauncherBridge;
import ads.ParticleAssets;
import app.effects.BallTrace;
import app.rating.RateDialog;
import app.game.ui.SaleBanner;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.SettingsDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.torrorel.colorlines.Constants;
import com.torrorel.colorlines.user.SaleData;
import com.torrorel.colorlines.user.UserSettings;

import common.scene.util.ActorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MenuScreen implements Screen {

    public final Stage stage;

    public Game game;
    public AppHost app;

    public Random random = new Random();
    /**
     * Picked at random once per screen. It places the rating dialog at the centre or near the
     * bottom and tags the logged event with which one.
     */
    public boolean rateCenter = random.nextBoolean();

    public final ParticleAssets assets;
    public final SpriteBatch batch;
    public final int width;
    public final int height;
    /**
     * Screen size in pixels, and the background region size scaled to 800 units wide, computed as
     * in the game screen.
     */
    public final int scaledWidth;
    public final int scaledHeight;

    public Texture background;
    public MessageDialog infoPanel;

    public Group menuGroup;
    public SettingsDialog settingsDialog;
    public TextButton removeAdsButton;
    public RemoveAdsDialog removeAdsDialog;
    // on sale
    public SaleData saleData;

    // sale button/widget
    public SaleBanner saleWidget;

    public MenuScreen(final Game game, final AppHost app) {
        super();

        this.game = game;
        this.app = app;

        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        Gdx.app.log("ColorLines", "w=" + w);
        Gdx.app.log("ColorLines", "h=" + h);
        float camW = 800;
        float camH = (camW * h) / w;
        Gdx.app.log("ColorLines", "camW=" + camW);
        Gdx.app.log("ColorLines", "camH=" + camH);
        FitViewport viewport = new FitViewport(camW, camH);
        this.stage = new Stage(viewport);

        this.assets = ParticleAssets.instance;
        this.background = assets.background;
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        float factor = camW / width;
        scaledWidth = (int) (width * factor);
        scaledHeight = (int) (height * factor);

        this.menuGroup = new Group();
        // centered in the world
        menuGroup.setBounds(stage.getViewport().getWorldWidth() / 2 - 800 / 2f,
                stage.getViewport().getWorldHeight() / 2 - 1200 / 2f, 800f, 1200f);
        stage.getRoot().addActor(menuGroup);

        /* add actors */

        final Actor menuTitle = new Image(assets.findRegion("menu_title"));
        menuTitle.setSize(618f, 300f);
        ActorUtils.centerAt(menuTitle,
                (800) / 2f,
                980f);

        menuGroup.addActor(menuTitle);

        float buttonsWidth = 470;

        // Read from the host once, when the menu is built. The sale badge reflects this snapshot.
        saleData = app.getSaleData();

        float buttonCenterX = (800) / 2f;

        // The top button's centre Y in group units; the higher start leaves room for the
        // leaderboard row. Each later button sits 150 lower: with services, play 730, settings
        // 580, leaderboard 430, remove ads 280.
        float buttonsOffset = ((LauncherBridge) app).launcher.servicesAvailable ? 730 : 680;

        final TextureRegionDrawable button = new TextureRegionDrawable(assets.findRegion("game_btn"));
        final TextureRegionDrawable buttonPressed = new TextureRegionDrawable(assets.findRegion("game_btn_pressed"));
        final TextButton.TextButtonStyle buttonStyle =
                new TextButton.TextButtonStyle(button,
                        buttonPressed,
                        null, assets.fonts.get("menu_button"));


        // Basic
        final TextButton playButton = new TextButton(
                assets.bundle.get("menu.button.play"),
                buttonStyle);
        // setBounds takes the lower-left corner, so half the width and half the 115 height are
        // subtracted to centre the button on those coordinates.
        playButton.setBounds(
                buttonCenterX - buttonsWidth / 2f, (buttonsOffset) - 115 / 2f,
                buttonsWidth, 115);

        menuGroup.addActor(playButton);
        playButton.addListener(new PlayButtonListener(this));



        final TextButton settingsButton = new TextButton(
                assets.bundle.get("menu.button.settings"), buttonStyle);
        settingsButton.setBounds(
                buttonCenterX - buttonsWidth / 2f, (buttonsOffset - 150) - 115 / 2f,
                buttonsWidth, 115);

        menuGroup.addActor(settingsButton);
        settingsButton.addListener(new SettingsButtonListener(this));

        if (((LauncherBridge) app).launcher.servicesAvailable) {
            final TextButton leaderboardButton = new TextButton(
                    assets.bundle.get("menu.button.leaderboard"), buttonStyle);
            leaderboardButton.setBounds(
                    buttonCenterX - buttonsWidth / 2f, (buttonsOffset - 300) - 115 / 2f,
                    buttonsWidth, 115);


            menuGroup.addActor(leaderboardButton);
            leaderboardButton.addListener(new LeaderboardButtonListener(this));
        }

        if (!((LauncherBridge) app).areAdsSwitchedOff()) {
            removeAdsButton = new TextButton(
                    assets.bundle.get("menu.button.removeAds"),
                    buttonStyle);

            // Takes the slot after leaderboard when it exists, otherwise the slot after settings.
            // Without services the centre is 680-300 = 380.
            float yOffset = ((LauncherBridge) app).launcher.servicesAvailable ? 450 : 300;
            removeAdsButton.setBounds(
                    buttonCenterX - buttonsWidth / 2f, (buttonsOffset - yOffset) - 115 / 2f,
                    buttonsWidth, 115);

            menuGroup.addActor(removeAdsButton);

            // remove ads listener
            RemoveAdsClickListener removeAdsListener = new RemoveAdsClickListener(this);
            removeAdsButton.addListener(removeAdsListener);

            // sale badge at the right end of the remove ads button
            saleWidget = new SaleBanner();
            // The badge's left edge sits 64 units before the button's right edge and 6 below its
            // bottom.
            saleWidget.setPosition(removeAdsButton.getX()
                    + buttonsWidth - 64, removeAdsButton.getY() - 6);
            // Shares the button's listener, so tapping the badge acts like tapping the button.
            saleWidget.addListener(removeAdsListener);

            menuGroup.addActor(saleWidget);
            // Needs removeAdsButton and saleData to be set already.
            updateRemoveAdsSale();
        }

        createSettingsDialog();
        // The settings dialog is built above so that SettingsButtonListener can show it on click.
        removeAdsDialog = new RemoveAdsDialog(this);

        // bottom

        Table linksTable = new Table(null);

        Cell<Label> moreGamesCell = linksTable.add(
                new Label(assets.bundle.get("menu.moreGames"),
                        new Label.LabelStyle(
                                assets.fonts.get("dialog_text"),
                                Color.WHITE)));
        moreGamesCell.padTop(Value.Fixed.valueOf(0f));
        moreGamesCell.padLeft(Value.Fixed.valueOf(40f));
        moreGamesCell.padBottom(Value.Fixed.valueOf(0f));
        moreGamesCell.padRight(Value.Fixed.valueOf(20f));
        // The same expandX is set on the empty cell placed before the link icons.
        linksTable.add().expandX();
        // Spans the three social icons in the row below.
        linksTable.add(new Label(assets.bundle.get("menu.followUs"),
                new Label.LabelStyle(
                        assets.fonts.get("dialog_text"),
                        Color.WHITE)))
                .colspan(3);
        // row returns the new row's default cell, so this 10-unit padding applies to every cell in
        // the second row.
        Cell rowCell = linksTable.row();
        Value.Fixed rowPad = Value.Fixed.valueOf(10f);
        rowCell.padTop(rowPad);
        rowCell.padLeft(rowPad);
        rowCell.padBottom(rowPad);
        rowCell.padRight(rowPad);

        final Image moreGames = new Image(assets.findRegion("more_games_icon"));
        moreGames.addListener(new MoreGamesClickListener(this));

        linksTable.add(moreGames);

        // links

        linksTable.add().expandX();
        final Image instagram = new Image(assets.findRegion("ig_btn"));

        instagram.addListener(new InstagramClickListener(this));

        linksTable.add(instagram);

        final Image facebook = new Image(assets.findRegion("fb_btn"));
        facebook.addListener(new FacebookClickListener(this));

        linksTable.add(facebook);

        final Image twitter = new Image(assets.findRegion("tw_btn"));
        twitter.addListener(new TwitterClickListener(this));

        linksTable.add(twitter);

        linksTable.pack();
        // Set after pack, so these explicit bounds replace the packed size. The negative Y places
        // the table's bottom below the group's origin.
        linksTable.setBounds(0f, -125f, 800f, 400f);

        menuGroup.addActor(linksTable);

        // An empty message dialog whose preferred size is fixed at 800x700 regardless of its
        // content.
        infoPanel = new MessageDialog("", "") {
            @Override
            public float getPrefWidth() {
                return 800;
            }

            @Override
            public float getPrefHeight() {
                return 700;
            }
        };

        batch = new SpriteBatch();

        SharedPreferences launchStats = ((LauncherBridge) app).launcher.getSharedPreferences("com.torrorel.colorlines.LAUNCH_STAT_PREFS", Activity.MODE_PRIVATE);

        boolean showDialog = false;
        // Maybe ask the user to rate the app?
        // remove data if true

        if (!launchStats.getBoolean("rate_forward_done", false)) {
            List<Long> launchTimes = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                long time = launchStats.getLong("last_launch_time_" + i, 0);
                if (time != 0) {
                    launchTimes.add(time);
                }
            }
            if (launchTimes.size() >= 5) {
                // find out if it was 5 last launches of the app during the week
                boolean result = (launchTimes.get(5 - 1) - launchTimes.get(0)) <= 1000 * 60 * 60 * 24 * 7;
                if (result) {
                    // remove values
                    SharedPreferences.Editor editor = launchStats.edit();
                    // After clearing, five new launch times must be recorded before this check can
                    // pass again.
                    for (int i = 0; i < 5; i++) {
                        editor.remove("last_launch_time_" + i);
                    }
                    editor.apply();
                    showDialog = true;
                }
            }
        }

        if (showDialog) {
            app.setPromoDialogActive(true);

            RateDialog rateDialog = new RateDialog(stage, app);
            // The assignment inside the call stores rateCenter on the dialog and picks Y 500 for
            // centred or 165 for bottom.
            ActorUtils.centerAt(rateDialog, 400, (rateDialog.centered = rateCenter) ? 500 : 165);
            menuGroup.addActor(rateDialog);
            String action = "rate_dialog_show";
            app.logEvent(action, null, null);
            app.logEvent(
                    action + "_" + (this.rateCenter ? "center" : "bottom"), null, null);
        }

        // Runs whether or not the dialog was shown, so the host's flag always matches showDialog.
        app.setPromoDialogActive(showDialog);

        // The remote config callback stores the snow flag under this key. The effect starts at the
        // top edge of the world.
        if (app.getDefaultFlag("SETTING_SNOW_ACTIVE")) {
            BallTrace snow = new BallTrace(assets.loadEffect("snow_fall"));
            snow.setPosition(0, stage.getViewport().getWorldHeight());
            stage.getRoot().addActor(snow);
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, false);
    }

    /**
     * Shows the badge with the sale amount only when the badge exists, the remove-ads button is
     * visible and the sale is active, and logs each showing. Otherwise an existing badge is
     * hidden. With ads switched off no badge was made, so nothing happens.
     */
    public void updateRemoveAdsSale() {
        if (saleWidget != null && removeAdsButton.isVisible()
                && saleData.isRemoveAdsSaleActive()) {
            saleWidget.messageLabel.setText(saleData.getRemoveAdsSaleAmount());
            saleWidget.layoutMessage();
            saleWidget.messageLabel.setVisible(true);
            saleWidget.setVisible(true);
            app.logEvent("sale_widget_ad_remove_shown", null, null);
        } else if (saleWidget != null) {
            saleWidget.setVisible(false);
        }
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this.stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        // The same full-screen background pass as the game screen, drawn before the stage so menu
        // actors appear on top.
        batch.draw(background, 0, 0, width,
                height, 0, 0, scaledWidth,
                scaledHeight, false, false);
        batch.end();

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void pause() {
        Gdx.app.log("MenuScreen", "pause called");
    }

    @Override
    public void resume() {
        Gdx.app.log("MenuScreen", "resume called");
    }

    @Override
    public void dispose() {
        stage.dispose();
        batch.dispose();
        Gdx.app.log("MenuScreen", "Menu screen disposed");
    }

    /**
     * Builds the settings dialog. Its result handler saves the edited settings, logs sound, music
     * and theme, and swaps the shared background on a theme change.
     */
    public final void createSettingsDialog() {
        UserSettings userSettings =
                app.getUserSettings();

        settingsDialog = new SettingsDialog(userSettings,
                ((LauncherBridge) app).areAdsSwitchedOff()) {
            @Override
            public void result(Object choice) {
                // cancel stops the dialog from hiding itself automatically after result. It is
                // hidden explicitly at the end instead.
                cancel();

                // Read before the settings are saved; reading it afterwards would return the new
                // theme, and the background would never switch.
                final Constants.Theme prevTheme =
                        MenuScreen.this.app.getUserSettings().getTheme();

                final UserSettings finalUserSettings = MenuScreen.this.settingsDialog.userSettings;

                MenuScreen.this.app.saveUserSettings(finalUserSettings);

                MenuScreen.this.app.logEvent("menu_setting_saved", "sound",
                        String.valueOf(finalUserSettings.isSoundOn()));
                MenuScreen.this.app.logEvent("menu_setting_saved", "music",
                        String.valueOf(finalUserSettings.isMusicOn()));
                Constants.Theme selectedTheme = finalUserSettings.getTheme();
                MenuScreen.this.app.logEvent("menu_setting_saved", "theme",
                        selectedTheme.name());

                if (selectedTheme != prevTheme) {
                    ParticleAssets assets = MenuScreen.this.assets;

                    // Changing the shared assets means a game screen built afterwards picks up the
                    // new background.
                    assets.background = assets.backgroundsByTheme.get(selectedTheme);
                    assets.theme = selectedTheme;

                    // The screen holds its own reference to the background, so it has to be
                    // reassigned as well.
                    MenuScreen.this.background = assets.background;
                }

                hide();
            }
        };
    }
}
