package app.game.ui;

import ads.ParticleAssets;
import e.b.a.u.a.e_2;

public class SaleBanner extends e_2 {
    public final e.b.a.u.a.k.i saleImage;
    public final e.b.a.u.a.k.l messageLabel;

    public SaleBanner() {
        saleImage = new e.b.a.u.a.k.i(ParticleAssets.instance.findRegion("sale_label"));
        L(saleImage.y, saleImage.z);

        messageLabel = new e.b.a.u.a.k.l("", new e.b.a.u.a.k.l.a(ParticleAssets.instance.regionsByName.get("dialog_text"), e.b.a.r.a.e_4));
        messageLabel.U(0.7f);
        layoutMessage();

        Q(saleImage);
        Q(messageLabel);
        messageLabel.g_3 = false;
    }

    /**
     * The message is centred 64 right of and 45 above saleImage's i_2 and j, sized from its text
     * at 0.7 scale.
     */
    public final void layoutMessage() {
        e.b.a.u.a.k.l label = messageLabel;
        e.b.a.u.a.b_2 head = saleImage;
        float x = head.i_2 + 64f;
        float y = head.j + 45f;

        e.b.a.r.q.d_2 layout = new e.b.a.r.q.d_2(label.u_2.a, label.x);
        // The factor 0.7 must match the U(0.7f) in the constructor; change both together.
        float textWidth = layout.b * 0.7f;
        float textHeight = layout.c * 0.7f;
        label.F(x - textWidth / 2f, y - textHeight / 2f, textWidth, textHeight);
    }

}
