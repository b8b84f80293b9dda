package app.ui.dialog;

import ads.ParticleAssets;
import e.b.a.u.a.k.q;

public class TutorialDialog extends BaseDialog {

  public final ParticleAssets assets;
  public final e.b.a.u.a.k.e_2 notShowAgainCheckbox;

  public TutorialDialog () {
    super(ParticleAssets.instance.bundle.a("dialog.title.tutorial"));

    assets = ParticleAssets.instance;

    A0.t0(150);

    //фиксированный отступ 30 для таблицы содержимого
    A0.V = q.g_2.b(30.0F);
    A0.H = true;

    // One scale is shared by all four paragraphs and by the checkbox label below.
    float paragraphScale = .6f;

    //1-й абзац
    A0.u0().a(8);
    // The content alternates text and image: part1, linestypes, part2, multi, part3, move, part4.
    String text = assets.bundle.a("dialog.text.tutorial.part1");
    e.b.a.u.a.k.l xxx1 = createParagraph(paragraphScale, text);
    A0.e0(xxx1);

    A0.u0();
    A0.e0(new e.b.a.u.a.k.i(assets.findRegion("tutorial_linestypes")));


    //2-й абзац
    A0.u0().a(8);
    text = assets.bundle.a("dialog.text.tutorial.part2");
    e.b.a.u.a.k.l xxx2 = createParagraph(paragraphScale, text);
    A0.e0(xxx2);

    A0.u0();
    A0.e0(new e.b.a.u.a.k.i(assets.findRegion("tutorial_multi")));


    //3-й абзац
    A0.u0().a(8);
    text = assets.bundle.a("dialog.text.tutorial.part3");
    e.b.a.u.a.k.l xxx3 = createParagraph(paragraphScale, text);
    A0.e0(xxx3);

    A0.u0();
    A0.e0(new e.b.a.u.a.k.i(assets.findRegion("tutorial_move")));


    //4-й абзац
    A0.u0().a(8);
    text = assets.bundle.a("dialog.text.tutorial.part4");
    e.b.a.u.a.k.l xxx4 = createParagraph(paragraphScale, text);
    A0.e0(xxx4);


    //чекбокс "больше не показывать"
    String s = assets.bundle.a("dialog.cb.notShow");

    e.b.a.u.a.l.j boxOff = new e.b.a.u.a.l.j(assets.findRegion("cb_off"));
    e.b.a.u.a.l.j boxOn = new e.b.a.u.a.l.j(assets.findRegion("cb_on"));
    e.b.a.u.a.k.e_2.a cbStyle = new e.b.a.u.a.k.e_2.a(
        boxOff,
        boxOn,
        assets.regionsByName.get("dialog_text"),
        e.b.a.r.a.h("0000aaff")
    );


    notShowAgainCheckbox = new e.b.a.u.a.k.e_2(s, cbStyle);
    // The checkbox label uses the same scale as the paragraphs.
    notShowAgainCheckbox.u0.U(paragraphScale);

    B0.s0(40);
    B0.e0(notShowAgainCheckbox);

    B0.u0();
    // The OK button ends the dialog with DialogAction.OK.
    w0(assets.bundle.a("dialog.button.ok"), DialogAction.OK, d.d.a.b_2.k());

   d0();
  }


  /** Подготовка абзаца.
   * @param scale - масштаб шрифта
   * @param text - текст
   * @return - готовый к вставке в диалог абзац
   */
  public final e.b.a.u.a.k.l createParagraph(float scale, String text) {
    e.b.a.u.a.k.l xxx = new e.b.a.u.a.k.l(text, d.d.a.b_2.o());
    xxx.T(8);
    xxx.E = true;
    // The same value is written to both C and D.
    xxx.C = scale;
    xxx.D = scale;
    xxx.g();

    return xxx;
  }

  @Override public float d () {
    return 800;
  }

  @Override public float e () {
    return 1200;
  }

  /**
   * Delegates to super, then returns this dialog itself.
   */
  @Override public e.b.a.u.a.k.f_2 z0 (e.b.a.u.a.h stage) {
    super.z0(stage);
    return this;
  }
}
