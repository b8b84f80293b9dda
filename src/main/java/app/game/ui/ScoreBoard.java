package app.game.ui;

import ads.ParticleAssets;
import common.scene.util.ActorUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ScoreBoard extends Group {
    public static final Color captionColor = Color.WHITE;
    public static final Color highlightColor = Color.valueOf("3c6cacff");

    public final Label valueLabel;

    // Style of the value label
    public Label.LabelStyle valueStyle;

    // Style of the title label
    public Label.LabelStyle captionStyle;

    public final Label titleLabel;

    public ScoreBoard(float x, float y, String title) {
        // The box is 264 by 176 (88 * 3 by 88 * 2), shifted so that (x, y) is its centre.
        setBounds(x - 88f * 1.5f, y - 88f, 88f * 3f, 88f * 2f);

        BitmapFont value = ParticleAssets.instance.fonts.get("score");
        BitmapFont caption = ParticleAssets.instance.fonts.get("score_caption");
        // The value text uses captionColor and the title text uses highlightColor.
        valueStyle = new Label.LabelStyle(value, captionColor);
        captionStyle = new Label.LabelStyle(caption, highlightColor);

        titleLabel = new Label(title, captionStyle) {
            @Override
            public void layout() {
                float old = getStyle().font.getData().lineHeight;
                System.out.println("old = " + old);
                // For the duration of super.layout() only, the line height is lowered by 10 (times
                // scaleY), with down kept at ±lineHeight to follow flipped. Afterwards it is set to
                // old times scaleY.
                getStyle().font.getData().setLineHeight(old - 10f);
                super.layout();
                getStyle().font.getData().setLineHeight(old);
            }
        };
        titleLabel.setAlignment(1);
        addActor(titleLabel);
        // The title sits 40 above the middle and the value 40 below: with height 176 that is y 128
        // and y 48.
        ActorUtils.setCenteredPosition(titleLabel, getWidth() / 2f, (getHeight() + 80f) / 2f);

        valueLabel = new Label("", valueStyle);
        addActor(valueLabel);

        // position labels
        layoutLabels();
    }

    public final void layoutLabels() {
        ActorUtils.setCenteredPosition(valueLabel, getWidth() / 2f, (getHeight() - 80f) / 2f);
        setOriginX(getWidth() / 2f);
        setOriginY(getHeight() / 2f);
    }

    /**
     * Sets the value without the pulse.
     */
    public void setScore(int value) {
        valueLabel.setText(String.valueOf(value));
        layoutLabels();
    }

    public void setValueAnimated(final int value) {
        valueLabel.setText(String.valueOf(value));
        // The value is re-centred after every change so that a longer number stays centred.
        layoutLabels();
        // A pulse to 1.2 and back, 0.1 s each, 0.2 s in all.
        valueLabel.addAction(ActorUtils.sequence(
                ActorUtils.scaleTo(1.2f, 1.2f, 0.1f),
                ActorUtils.scaleTo(1f, 1f, 0.1f)
        ));
    }
}
