package app.ui.dialog;

import app.game.core.Assets;
import tools.ui.util.UiUtils;

import java.util.ArrayList;

/**
 * Countdown dial of ten segments. Each whole second sets one more segment and lowers the label
 * from 9.
 */
public class ReviveCountdown extends e.b.a.u.a.e_2 {

    public ArrayList<e.b.a.u.a.k.i> segments = new ArrayList<e.b.a.u.a.k.i>();
    public final e.b.a.u.a.k.l countdownLabel;
    public boolean running = false;

    public ReviveCountdown() {
        super();

        final Assets assets = Assets.instance;

        e.b.a.u.a.k.i circle = new e.b.a.u.a.k.i(assets.findRegion("cd_widget_circle"));
        Q(circle);
        L(circle.k, circle.l_2);

        // Ten segments 36 degrees apart cover the full circle. For example, segment 3 sits at -108
        // degrees.
        for (int i = 0; i < 10; i++) {
            e.b.a.u.a.k.i s = new e.b.a.u.a.k.i(assets.findRegion("cd_widget_segment"));
            s.J(circle.k / 2, circle.l_2 / 2);
            float rotation = -i * 36;
            if (s.q_2 != rotation) {
                s.q_2 = rotation; }
            s.g_3 = false;
            Q(s);
            segments.add(s);
        }

        e.b.a.u.a.k.i inner = new e.b.a.u.a.k.i(assets.findRegion("cd_widget_circle_front"));
        inner.J(10, 10);
        Q(inner);

        e.b.a.u.a.k.l.a labelStyle = new e.b.a.u.a.k.l.a(assets.fonts.get("dialog_text"), e.b.a.r.a.e_4);
        countdownLabel = new e.b.a.u.a.k.l("9", labelStyle);
        Q(countdownLabel);
        UiUtils.centerAt(countdownLabel, circle.k / 2, circle.l_2 / 2);
    }

    /**
     * Resets the label, segments and elapsed time so the same widget can be started again.
     */
    void start() {
        countdownLabel.W("9");
        for (e.b.a.u.a.k.i segment : segments) { segment.g_3 = false; }
        running = true;
        elapsed = 0; }

    public float elapsed = 0;

    // called once the countdown has run out
    protected void onFinished() {
    }

    @Override
    public void j(float delta) {
        if (running) {
            elapsed += delta;
            // Counts whole seconds elapsed. After 2.7 s, el is 2 and the label reads 8.
            int el = (int) Math.floor(elapsed);
            if (el < 10) {
                segments.get(el).g_3 = true;
                // During second 0, the label keeps the "9" set by start.
                if (el > 0) {
                    countdownLabel.W(Integer.toString(10 - el)); }}
            else {  // done
                running = false;
                onFinished(); } }
        super.j(delta);
    }
}
