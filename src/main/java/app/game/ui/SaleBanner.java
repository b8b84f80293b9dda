package app.game.ui;

import ads.ParticleAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class SaleBanner extends Group {
    public final Image saleImage;
    public final Label messageLabel;

    public SaleBanner() {
        saleImage = new Image(ParticleAssets.instance.findRegion("sale_label"));
        setSize(saleImage.getImageWidth(), saleImage.getImageHeight());

        messageLabel = new Label("", new Label.LabelStyle(ParticleAssets.instance.fonts.get("dialog_text"), Color.WHITE));
        messageLabel.setFontScale(0.7f);
        layoutMessage();

        addActor(saleImage);
        addActor(messageLabel);
        messageLabel.setVisible(false);
    }

    /**
     * The message is centred 64 right of and 45 above saleImage's x and y, sized from its text
     * at 0.7 scale.
     */
    public final void layoutMessage() {
        Label label = messageLabel;
        Actor head = saleImage;
        float x = head.getX() + 64f;
        float y = head.getY() + 45f;

        GlyphLayout layout = new GlyphLayout(label.getStyle().font, label.getText());
        // The factor 0.7 must match the setFontScale(0.7f) in the constructor; change both together.
        float textWidth = layout.width * 0.7f;
        float textHeight = layout.height * 0.7f;
        label.setBounds(x - textWidth / 2f, y - textHeight / 2f, textWidth, textHeight);
    }

}
