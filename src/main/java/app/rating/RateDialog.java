/*
 * Builds a fixed 760 by 300 rating prompt from a nine-patch background and three overlaid pages:
 * enjoy, rate-us and feedback. The page buttons are RateDialogButton subclasses that hold this
 * dialog and log through its AppHost. They then either call showPage to switch pages or hide the
 * whole group. Yes on the enjoy page leads to rate-us and no leads to feedback. Rate-us and the
 * no-feedback choice end by hiding the dialog, while sending feedback swaps it for a
 * FeedbackDialog on the stored stage. RateDialogButton gives every button its width, style and
 * press handling.
 */
package app.rating;

import ads.AppHost;
import ads.ParticleAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import common.scene.util.ActorUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds three stacked pages as children. showPage decides which one is visible.
 */
public class RateDialog extends WidgetGroup {
    /**
     * Kept so SendFeedbackButton can show a FeedbackDialog on it after this group is hidden.
     */
    public Stage stage;
    /**
     * Every button logs through this; RateNowButton casts it to LauncherBridge, so that button
     * needs a host of that type.
     */
    public AppHost app;
    public final ParticleAssets assets;
    public WidgetGroup enjoyPage;
    public WidgetGroup rateUsPage;
    public WidgetGroup feedbackPage;
    /**
     * Filled in constructor order enjoy, rate-us, feedback; showPage hides only the pages in this
     * list.
     */
    public ArrayList<WidgetGroup> pages = new ArrayList<>();
    public final Image background;
    public Label.LabelStyle labelStyle;
    /**
     * Read by RateLaterButton and RateNowButton to pick a center or bottom suffix for their event
     * names; the default false gives bottom.
     */
    public boolean centered = false;

    public RateDialog(Stage stage, AppHost app) {
        this.stage = stage;
        this.app = app;
        this.assets = ParticleAssets.instance;
        // Size is set first because every position below is computed from getWidth and getHeight,
        // for example titles at 300 - 40 = 260.
        this.setSize(760.0F, 300.0F);
        // The 30-pixel insets keep the region's corners unscaled while its middle stretches to
        // fill 760 by 300.
        NinePatchDrawable backgroundDrawable = new NinePatchDrawable(new NinePatch(this.assets.findRegion("rate_msg"), 30, 30, 30, 30));
        this.background = new Image(backgroundDrawable, Scaling.stretch, 1);
        // Centered at half width and half height with the full size, so the background spans the
        // whole group.
        ActorUtils.setCenteredBounds(this.background, getWidth() / 2.0F, this.getHeight() / 2.0F, getWidth(), this.getHeight());
        // Added before the pages so it draws underneath them, since scene2d draws children in
        // insertion order.
        this.addActor(this.background);
        labelStyle = new Label.LabelStyle(assets.fonts.get("dialog_text"), new Color(1013755135));
        //enjoy page starts here:
        this.enjoyPage = new WidgetGroup();
        // Each page sits at the group origin, so its children are positioned in the dialog's own
        // coordinates.
        this.addActor(enjoyPage);
        pages.add(enjoyPage);
        Label label = new Label("Enjoying Color Lines Plus game?", labelStyle);
        ActorUtils.setCenteredPosition(label, getWidth() / 2.0F, this.getHeight() - 40.0F);
        enjoyPage.addActor(label);
        // Buttons sit at width / 4 and width * 3 / 4, both at height 70. For example, if width is 760, that is
        // 190 and 570.
        NotReallyButton notReallyButton = new NotReallyButton(this, "Not Really", getWidth() / 4.0F, 70.0F);
        enjoyPage.addActor(notReallyButton);
        YesButton yesButton = new YesButton(this, "Yes!", getWidth() * 3.0F / 4.0F, 70.0F);
        enjoyPage.addActor(yesButton);
        //rateUs page starts here
        this.rateUsPage = new WidgetGroup();
        this.addActor(rateUsPage);
        pages.add(rateUsPage);
        label = new Label(this.assets.bundle.get("dialog.text.rate"), labelStyle);
        // Alignment 1 is libGDX's center, so each line of the bundle text is centered.
        label.setAlignment(1);
        ActorUtils.setCenteredPosition(label, getWidth() / 2.0F, this.getHeight() - 90.0F);
        rateUsPage.addActor(label);
        // On this page the order is swapped: RateLater is on the right, at width * 3 / 4, and RateNow
        // is on the left, at width / 4.
        RateLaterButton rateLaterButton = new RateLaterButton(this, this.assets.bundle.get("dialog.button.rateLater"), getWidth() * 3.0F / 4.0F, 70.0F);
        rateUsPage.addActor(rateLaterButton);
        RateNowButton rateNowButton = new RateNowButton(this, this.assets.bundle.get("dialog.button.rateNow"), getWidth() / 4.0F, 70.0F);
        rateUsPage.addActor(rateNowButton);
        Actor left = new Image(assets.findRegion("BALL_C5_HEARTS"));
        // Placed at x 70; the right image mirrors it at width - 70, both at height 240. Both get the
        // same action.
        ActorUtils.centerAt(left, 70.0F, 240.0F);
        // Origin alignment 1 puts the pivot at the image center, so the scale pulse shrinks and
        // grows in place rather than from a corner.
        left.setOrigin(1);
        rateUsPage.addActor(left);
        // Scales to 0.7 over 0.7 seconds, then back to 1 over 0.7 seconds, repeating every 1.4
        // seconds.
        left.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.7f), Actions.scaleTo(1f, 1f, 0.7f))));
        Actor right = new Image(assets.findRegion("BALL_C5_HEARTS"));
        ActorUtils.centerAt(right, getWidth() - 70.0F, 240.0F);
        right.setOrigin(1);
        rateUsPage.addActor(right);
        right.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.7f), Actions.scaleTo(1f, 1f, 0.7f))));
        //feedback page starts here
        this.feedbackPage = new WidgetGroup();
        this.addActor(feedbackPage);
        pages.add(feedbackPage);
        label = new Label("How about giving us feedback?", labelStyle);
        ActorUtils.setCenteredPosition(label, getWidth() / 2.0F, this.getHeight() - 40.0F);
        feedbackPage.addActor(label);
        NoFeedbackButton noFeedbackButton = new NoFeedbackButton(this, "No,thanks", getWidth() / 4.0F, 70.0F);
        feedbackPage.addActor(noFeedbackButton);
        SendFeedbackButton sendFeedbackButton = new SendFeedbackButton(this, "Ok, sure", getWidth() * 3.0F / 4.0F, 70.0F);
        feedbackPage.addActor(sendFeedbackButton);
        //set default page
        this.showPage(this.enjoyPage);
    }

    /**
     * Hides every listed page, then shows the given one, so only that page stays visible. A page
     * that is not in pages is still shown, and a null page throws.
     */
    public final void showPage(WidgetGroup page) {
        // Pages are hidden, not removed, so they keep their children and still run their actions
        // while invisible.
        Iterator<WidgetGroup> iterator = pages.iterator();

        while (iterator.hasNext()) {
            WidgetGroup rateDialogPage = iterator.next();
            rateDialogPage.setVisible(false);
        }

        page.setVisible(true);
    }

    /**
     * Standalone Dialog holding one text field, built anew by SendFeedbackButton each time and
     * laid out with absolute positions inside its fixed 760 by 250 preferred size.
     */
    public static class FeedbackDialog extends Dialog {
        /**
         * Stays empty until Send copies the field text in; Cancel leaves it unchanged.
         */
        public String feedbackText = "";

        public FeedbackDialog(final AppHost app) {
            // Empty title; the window look comes entirely from titleStyle.
            super("", titleStyle());
            ParticleAssets assets = ParticleAssets.instance;
            TextureRegionDrawable inputBack = new TextureRegionDrawable(assets.findRegion("input_back"));
            TextureRegionDrawable inputSelection = new TextureRegionDrawable(assets.findRegion("input_selection"));
            TextureRegionDrawable inputCursor = new TextureRegionDrawable(assets.findRegion("input_cursor"));
            TextField.TextFieldStyle style = new TextField.TextFieldStyle(assets.fonts.get("dialog_text"), Color.BLACK, inputCursor, inputSelection, inputBack);
            final TextField input = new TextField("", style);
            input.setSize(700.0F, 80.0F);
            // Centered at 380, half the 760 preferred width, so the 700-wide field leaves 30 on
            // each side.
            ActorUtils.centerAt(input, 380.0F, 170.0F);
            this.addActor(input);
            // Cancel only hides the dialog; unlike Send it neither logs nor marks the rate prompt
            // done.
            this.addActor(new RateDialogButton("Cancel", 190.0F, 75.0F) {
                @Override
                public void onClick() {
                    FeedbackDialog.this.hide();
                }
            });
            this.addActor(new RateDialogButton("Send", 570.0F, 75.0F) {
                @Override
                public void onClick() {
                    // The text is stored before hiding and is then logged as the event's third
                    // argument.
                    FeedbackDialog.this.feedbackText = input.getText();
                    //hide the on-screen keyboard
                    Gdx.input.setOnscreenKeyboardVisible(false);
                    FeedbackDialog.this.hide();
                    app.logEvent("rate_dialog", "feedback_send", FeedbackDialog.this.feedbackText);
                    app.markRatePromptDone();
                }
            });
        }

        private static Window.WindowStyle titleStyle() {
            ParticleAssets assets = ParticleAssets.instance;
            NinePatchDrawable background = new NinePatchDrawable(new NinePatch(assets.findRegion("rate_msg"), 30, 30, 30, 30));
            Window.WindowStyle titleStyle = new Window.WindowStyle(assets.fonts.get("dialog_title"), Color.BLACK, background);
            // stageBackground is the window style drawable that libGDX draws across the stage
            // behind the window.
            titleStyle.stageBackground = new TextureRegionDrawable(assets.findRegion("input_selection"));
            return titleStyle;
        }

        @Override
        public float getPrefWidth() {
            // Dialog.show packs to these preferred sizes, so the absolute positions above assume a
            // 760 by 250 window.
            return 760.0F;
        }

        @Override
        public float getPrefHeight() {
            return 250.0F;
        }
    }


    /**
     * Base for every button in this dialog: fixed 240 width, its own style instance, and onClick
     * fired on press.
     */
    public abstract static class RateDialogButton extends TextButton {
        public RateDialogButton(String name, float x, float y) {
            super(name, buttonStyle());
            // onClick runs on press, before any release, and returning true claims the touch so
            // the rest of that gesture goes to this listener.
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Every event routed to touchDown triggers onClick, and touchDown always returns true.
                    RateDialogButton.this.onClick();
                    return true;
                }
            });
            // Width is set before centerAt so centering uses the final 240 width; the height stays
            // as TextButton sized it.
            setWidth(240.0F);
            ActorUtils.centerAt(this, x, y);
        }

        private static TextButton.TextButtonStyle buttonStyle() {
            ParticleAssets assets = ParticleAssets.instance;
            TextureRegionDrawable up = new TextureRegionDrawable(assets.findRegion("game_btn"));
            //the pressed texture is loaded, but the style uses the normal one for every state
            new TextureRegionDrawable(assets.findRegion("game_btn_pressed"));
            // A new style object is built for each button, so changing one button's fontColor
            // leaves the others alone.
            TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(up, up, up, assets.fonts.get("dialog_button"));
            style.fontColor = Color.WHITE;
            return style;
        }

        /**
         * Subclasses supply the action; those here log an event, then switch page or hide the
         * dialog.
         */
        public abstract void onClick();
    }

}
