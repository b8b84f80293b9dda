package app.rating;

import ads.AppHost;
import ads.LauncherBridge;
import ads.ParticleAssets;
import e.b.a.u.a.h;
import e.b.a.u.a.k.i;
import e.b.a.u.a.k.l;
import e.b.a.u.a.k.o;
import e.b.a.u.a.k.p;
import e.b.a.u.a.k.s;
import e.b.a.u.a.k.t;
import e.b.a.u.a.l.j;
import e.b.a.v.x;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds three stacked pages as children. showPage decides which one has g_3 set.
 */
public class RateDialog extends e.b.a.u.a.k.s {
    public h stage;
    public AppHost game;
    public final ParticleAssets assets;
    public s enjoyPage;
    public s rateUsPage;
    public s feedbackPage;
    public ArrayList<s> pages = new ArrayList<>();
    public final e.b.a.u.a.k.i background;
    public l.a labelStyle;
    public boolean centered = false;

    public RateDialog(h stage, AppHost game) {
        this.stage = stage;
        this.game = game;
        this.assets = ParticleAssets.instance;
        this.L(760.0F, 300.0F);
        e.b.a.u.a.l.g_2 backgroundDrawable = new e.b.a.u.a.l.g_2(new e.b.a.r.q.e_2(this.assets.findRegion("rate_msg"), 30, 30, 30, 30));
        this.background = new i(backgroundDrawable, x.stretch, 1);
        d.d.a.b_2.G(this.background, k / 2.0F, this.l_2 / 2.0F, k, this.l_2);
        this.Q(this.background);
        // The same labelStyle is shared by the labels on all three pages.
        labelStyle = new l.a(assets.regionsByName.get("dialog_text"), new e.b.a.r.a(1013755135));
        //enjoy page starts here:
        this.enjoyPage = new s();
        this.Q(enjoyPage);
        pages.add(enjoyPage);
        l label = new l("Enjoying Color Lines Plus game?", labelStyle);
        d.d.a.b_2.I(label, k / 2.0F, this.l_2 - 40.0F);
        enjoyPage.Q(label);
        // Buttons sit at k / 4 and k * 3 / 4, both at height 70. For example, if k is 760, that is
        // 190 and 570.
        NotReallyButton notReallyButton = new NotReallyButton(this, "Not Really", k / 4.0F, 70.0F);
        enjoyPage.Q(notReallyButton);
        YesButton yesButton = new YesButton(this, "Yes!", k * 3.0F / 4.0F, 70.0F);
        enjoyPage.Q(yesButton);
        //rateUs page starts here
        this.rateUsPage = new s();
        this.Q(rateUsPage);
        pages.add(rateUsPage);
        label = new l(this.assets.bundle.a("dialog.text.rate"), labelStyle);
        label.T(1);
        d.d.a.b_2.I(label, k / 2.0F, this.l_2 - 90.0F);
        rateUsPage.Q(label);
        // On this page the order is swapped: RateLater is on the right, at k * 3 / 4, and RateNow
        // is on the left, at k / 4.
        RateLaterButton rateLaterButton = new RateLaterButton(this, this.assets.bundle.a("dialog.button.rateLater"), k * 3.0F / 4.0F, 70.0F);
        rateUsPage.Q(rateLaterButton);
        RateNowButton rateNowButton = new RateNowButton(this, this.assets.bundle.a("dialog.button.rateNow"), k / 4.0F, 70.0F);
        rateUsPage.Q(rateNowButton);
        e.b.a.u.a.b_2 left = new i(assets.findRegion("BALL_C5_HEARTS"));
        // Placed at x 70; the right image mirrors it at k - 70, both at height 240. Both get the
        // same action.
        d.d.a.b_2.H(left, 70.0F, 240.0F);
        left.I(1);
        rateUsPage.Q(left);
        left.k(d.d.a.b_2.j(d.d.a.b_2.E(d.d.a.b_2.C(0.7f, 0.7f, 0.7f), d.d.a.b_2.C(1f, 1f, 0.7f))));
        e.b.a.u.a.b_2 right = new i(assets.findRegion("BALL_C5_HEARTS"));
        d.d.a.b_2.H(right, k - 70.0F, 240.0F);
        right.I(1);
        rateUsPage.Q(right);
        right.k(d.d.a.b_2.j(d.d.a.b_2.E(d.d.a.b_2.C(0.7f, 0.7f, 0.7f), d.d.a.b_2.C(1f, 1f, 0.7f))));
        //feedback page starts here
        this.feedbackPage = new s();
        this.Q(feedbackPage);
        pages.add(feedbackPage);
        label = new l("How about giving us feedback?", labelStyle);
        d.d.a.b_2.I(label, k / 2.0F, this.l_2 - 40.0F);
        feedbackPage.Q(label);
        NoFeedbackButton noFeedbackButton = new NoFeedbackButton(this, "No,thanks", k / 4.0F, 70.0F);
        feedbackPage.Q(noFeedbackButton);
        SendFeedbackButton sendFeedbackButton = new SendFeedbackButton(this, "Ok, sure", k * 3.0F / 4.0F, 70.0F);
        feedbackPage.Q(sendFeedbackButton);
        //set default page
        this.showPage(this.rateUsPage);
    }

    /**
     * Clears g_3 on every listed page, then sets it on the given one, so only that page keeps it
     * set. A page that is not in pages is still set, and a null page throws.
     */
    public final void showPage(s page) {
        Iterator<s> iterator = pages.iterator();

        while (iterator.hasNext()) {
            s rateDialogPage = iterator.next();
            rateDialogPage.g_3 = false;
        }

        page.g_3 = true;
    }

    public static class FeedbackDialog extends e.b.a.u.a.k.f_2 {
        /**
         * Stays "" until Send is pressed.
         */
        public String feedbackText = "";

        public FeedbackDialog(final AppHost game) {
            // The title text is empty; titleStyle supplies the background.
            super("", titleStyle());
            ParticleAssets assets = ParticleAssets.instance;
            j inputBack = new j(assets.findRegion("input_back"));
            j inputSelection = new j(assets.findRegion("input_selection"));
            j inputCursor = new j(assets.findRegion("input_cursor"));
            p.f_2 style = new p.f_2(assets.regionsByName.get("dialog_text"), e.b.a.r.a.i, inputCursor, inputSelection, inputBack);
            final p input = new p("", style);
            input.L(700.0F, 80.0F);
            d.d.a.b_2.H(input, 380.0F, 170.0F);
            this.Q(input);
            this.Q(new RateDialogButton("Cancel", 190.0F, 75.0F) {
                @Override
                public void onClick() {
                    // Cancel only closes the dialog. It logs nothing and does not call
                    // markRatePromptDone.
                    FeedbackDialog.this.x0();
                }
            });
            this.Q(new RateDialogButton("Send", 570.0F, 75.0F) {
                @Override
                public void onClick() {
                    // The text is read before the dialog closes. It is "" if nothing was typed.
                    FeedbackDialog.this.feedbackText = input.u_2;
                    //hide the on-screen keyboard
                    d.d.a.b_2.f.setOnscreenKeyboardVisible(false);
                    FeedbackDialog.this.x0();
                    ((LauncherBridge) game).logEvent("rate_dialog", "feedback_send", FeedbackDialog.this.feedbackText);
                    ((LauncherBridge) game).markRatePromptDone();
                }
            });
        }

        private static t.d_2 titleStyle() {
            ParticleAssets assets = ParticleAssets.instance;
            e.b.a.u.a.l.g_2 background = new e.b.a.u.a.l.g_2(new e.b.a.r.q.e_2(assets.findRegion("rate_msg"), 30, 30, 30, 30));
            t.d_2 titleStyle = new t.d_2(assets.regionsByName.get("dialog_title"), e.b.a.r.a.i, background);
            titleStyle.d = new j(assets.findRegion("input_selection"));
            return titleStyle;
        }

        @Override
        public float d() {
            return 760.0F;
        }

        @Override
        public float e() {
            return 250.0F;
        }
    }


    public abstract static class RateDialogButton extends o {
        public RateDialogButton(String name, float x, float y) {
            super(name, buttonStyle());
            m(new e.b.a.u.a.g_2() {
                @Override
                public boolean i(e.b.a.u.a.f_2 event, float x, float y, int pointer, int button) {
                    // Every event routed to i triggers onClick, and i always returns true.
                    RateDialogButton.this.onClick();
                    return true;
                }
            });
            N(240.0F);
            d.d.a.b_2.H(this, x, y);
        }

        private static o.a buttonStyle() {
            ParticleAssets assets = ParticleAssets.instance;
            j up = new j(assets.findRegion("game_btn"));
            //the pressed texture is loaded, but the style uses the normal one for every state
            new j(assets.findRegion("game_btn_pressed"));
            // The same drawable is passed for all three states.
            o.a style = new o.a(up, up, up, assets.regionsByName.get("dialog_button"));
            style.f = e.b.a.r.a.e_4;
            return style;
        }

        public abstract void onClick();
    }

}
