/*
 * Round ten-second countdown widget made of a back circle, ten segment images 36 degrees apart
 * around its center, a front circle and a digit label. start resets the widget and act advances
 * it: each whole second reveals one more segment, and the label counts down from 9 to 1. Once ten
 * seconds have passed, running turns off and onFinished is called once. onFinished is empty here,
 * for subclasses to override.
 */
package app.ui.dialog;

import ads.ParticleAssets;
import tools.ui.util.UiUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class ReviveCountdown extends Group {

    public ArrayList<Image> segments = new ArrayList<Image>();
    public final Label countdownLabel;
    public boolean running = false;

    public ReviveCountdown() {
        super();

        final ParticleAssets assets = ParticleAssets.instance;

        Image circle = new Image(assets.findRegion("cd_widget_circle"));
        addActor(circle);
        // The group takes the circle's size, so code placing it can use getWidth and getHeight.
        setSize(circle.getWidth(), circle.getHeight());

        for (int i = 0; i < 10; i++) {
            Image segment = new Image(assets.findRegion("cd_widget_segment"));
            // Image origins default to the lower-left corner, so each segment pivots about the
            // circle's center when rotated.
            segment.setPosition(circle.getWidth() / 2, circle.getHeight() / 2);
            float rotation = -i * 36;
            segment.setRotation(rotation);
            segment.setVisible(false);
            addActor(segment);
            segments.add(segment);
        }

        Image inner = new Image(assets.findRegion("cd_widget_circle_front"));
        inner.setPosition(10, 10);
        addActor(inner);

        Label.LabelStyle labelStyle = new Label.LabelStyle(assets.fonts.get("dialog_text"), Color.WHITE);
        countdownLabel = new Label("9", labelStyle);
        addActor(countdownLabel);
        UiUtils.centerAt(countdownLabel, circle.getWidth() / 2, circle.getHeight() / 2);
    }

    /**
     * Package-private, so only classes in this package can restart it. It clears the label and
     * segments and zeroes elapsed.
     */
    void start() {
        countdownLabel.setText("9");
        for (Image segment : segments) { segment.setVisible(false); }
        running = true;
        elapsed = 0; }

    public float elapsed = 0;

    // called once the countdown has run out
    protected void onFinished() {
    }

    @Override
    public void act(float delta) {
        if (running) {
            elapsed += delta;
            // Counts whole seconds elapsed. After 2.7 s, seconds is 2 and the label reads 8.
            int seconds = (int) Math.floor(elapsed);
            // A single delta that jumps past 10 s goes straight to finishing, and the segments in
            // between are never shown.
            if (seconds < 10) {
                segments.get(seconds).setVisible(true);
                // For second 0 the label keeps the "9" set by start, and second 1 also shows 9, so
                // 9 stays up for two seconds and the last value shown is 1.
                if (seconds > 0) {
                    countdownLabel.setText(Integer.toString(10 - seconds)); }}
            else {  // done
                running = false;
                onFinished(); } }
        // Runs after the countdown step so child actors still get their own actions.
        super.act(delta);
    }
}
