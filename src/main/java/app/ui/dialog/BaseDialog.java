package app.ui.dialog;

import app.game.core.Assets;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import e.b.a.u.a.k.q;
import e.b.a.u.a.k.t;

/**
 * Base for the dialogs here: shared title style, with d() returning 700 and e() returning 500
 * unless overridden.
 */
public class BaseDialog extends e.b.a.u.a.k.f_2 {

    public BaseDialog(String title) {
        super(title, createTitleStyle());

        t0.T(1);
        u0.t0(115);
        U = V = W = X = q.g_2.b(0);
        H = true;
        B0.s0(60); }

    private static t.d_2 createTitleStyle() {
        final Assets assets = Assets.instance;
        e.b.a.r.q.e_2 np = new e.b.a.r.q.e_2(assets.findRegion("msg"), 45, 45, 150, 45);
        e.b.a.u.a.l.g_2 window = new e.b.a.u.a.l.g_2(np);
        t.d_2 ws = new t.d_2(assets.fonts.get("dialog_title"), e.b.a.r.a.e_4, window);
        // A one-pixel RGBA8888 pixmap filled with 000000aa, which is black at alpha 0xaa.
        e.b.a.r.i pix = new e.b.a.r.i(1, 1, e.b.a.r.i.b_2.RGBA8888);
        pix.l(e.b.a.r.a.h("000000aa"));
        Gdx2DPixmap nativePixmap = pix.a_4;
        int color = pix.b;
        Gdx2DPixmap.setPixel(nativePixmap.a_4, 0, 0, color);
        ws.d = new e.b.a.u.a.l.i(new e.b.a.r.q.k(new e.b.a.r.k(new e.b.a.r.r.m(pix, null, false, false))));
        return ws; }

    /**
     * Subclasses override d() and e() with their own values.
     */
    @Override
    public float d() {
        return 700f; }

    @Override
    public float e() {
        return 500f; }
}
