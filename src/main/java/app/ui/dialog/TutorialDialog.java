package app.ui.dialog;

import ads.ParticleAssets;
import app.game.ui.GameScreen;
import app.game.ui.GameScreenListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import tools.ui.util.UiUtils;

public class TutorialDialog extends BaseDialog {

  public final ParticleAssets assets;
  public final CheckBox notShowAgainCheckbox;
  // The game screen told when the dialog closes; null when built without one.
  public GameScreen gameView;

  public TutorialDialog () {
    super(ParticleAssets.instance.bundle.get("dialog.title.tutorial"));

    assets = ParticleAssets.instance;

    getContentTable().padTop(150);

    //фиксированный отступ 30 для таблицы содержимого
    getContentTable().padLeft(30.0F);

    // One scale is shared by all four paragraphs and by the checkbox label below.
    float paragraphScale = .6f;

    //1-й абзац
    getContentTable().row().align(8);
    // The content alternates text and image: part1, linestypes, part2, multi, part3, move, part4.
    String text = assets.bundle.get("dialog.text.tutorial.part1");
    Label paragraph1 = createParagraph(paragraphScale, text);
    getContentTable().add(paragraph1);

    getContentTable().row();
    getContentTable().add(new Image(assets.findRegion("tutorial_linestypes")));


    //2-й абзац
    getContentTable().row().align(8);
    text = assets.bundle.get("dialog.text.tutorial.part2");
    Label paragraph2 = createParagraph(paragraphScale, text);
    getContentTable().add(paragraph2);

    getContentTable().row();
    getContentTable().add(new Image(assets.findRegion("tutorial_multi")));


    //3-й абзац
    getContentTable().row().align(8);
    text = assets.bundle.get("dialog.text.tutorial.part3");
    Label paragraph3 = createParagraph(paragraphScale, text);
    getContentTable().add(paragraph3);

    getContentTable().row();
    getContentTable().add(new Image(assets.findRegion("tutorial_move")));


    //4-й абзац
    getContentTable().row().align(8);
    text = assets.bundle.get("dialog.text.tutorial.part4");
    Label paragraph4 = createParagraph(paragraphScale, text);
    getContentTable().add(paragraph4);


    //чекбокс "больше не показывать"
    String notShowText = assets.bundle.get("dialog.cb.notShow");

    TextureRegionDrawable boxOff = new TextureRegionDrawable(assets.findRegion("cb_off"));
    TextureRegionDrawable boxOn = new TextureRegionDrawable(assets.findRegion("cb_on"));
    CheckBox.CheckBoxStyle cbStyle = new CheckBox.CheckBoxStyle(
        boxOff,
        boxOn,
        assets.fonts.get("dialog_text"),
        Color.valueOf("0000aaff")
    );


    notShowAgainCheckbox = new CheckBox(notShowText, cbStyle);
    // The checkbox label uses the same scale as the paragraphs.
    notShowAgainCheckbox.getLabel().setFontScale(paragraphScale);

    getButtonTable().padBottom(40);
    getButtonTable().add(notShowAgainCheckbox);

    getButtonTable().row();
    // The OK button ends the dialog with DialogAction.OK.
    button(assets.bundle.get("dialog.button.ok"), DialogAction.OK, UiUtils.buttonStyle());

   pack();
  }

  public TutorialDialog (GameScreen gameView) {
    this();
    this.gameView = gameView;
  }


  /** Подготовка абзаца.
   * @param scale - масштаб шрифта
   * @param text - текст
   * @return - готовый к вставке в диалог абзац
   */
  public final Label createParagraph(float scale, String text) {
    Label paragraph = new Label(text, UiUtils.labelStyle());
    paragraph.setAlignment(8);
    // The same value is used for both the x and y font scale.
    paragraph.setFontScale(scale);

    return paragraph;
  }

  @Override public float getPrefWidth () {
    return 800;
  }

  @Override public float getPrefHeight () {
    return 1200;
  }

  /**
   * Delegates to super, then returns this dialog itself.
   */
  @Override public Dialog show (Stage stage) {
    super.show(stage);
    return this;
  }

  /**
   * On closing, passes the "don't show again" checkbox to the game screen's listener, which turns
   * the tutorial off for later launches when it is checked. Without a screen or a listener
   * nothing is reported.
   */
  @Override protected void result (Object result) {
    if (gameView == null) return;
    GameScreenListener listener = gameView.listener;
    if (listener != null) {
      listener.setTutorialDisabled(notShowAgainCheckbox.isChecked());
    }
  }
}
