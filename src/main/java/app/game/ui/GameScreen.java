/*
 * Builds the in-game scene and turns game events into visuals and sound. The constructor centres
 * an 800×1200 root group in the stage viewport and fills it with the board, the next-ball row, two
 * score boards, a hidden new-best badge, a popup layer and two buttons. It also creates the
 * dialogs as subclasses that keep this screen and forward their results to its listener field.
 * Game logic then calls showGameOver, animateClear, showNextBalls, unselectBall and applySettings.
 */
package app.game.ui;

import ads.ParticleAssets;
import app.game.match.RemoveResult;
import app.ui.dialog.ContinueForAdDialog;
import app.ui.dialog.GameOverAdDialog;
import app.ui.dialog.GameOverDialog;
import app.ui.dialog.PauseDialog;
import app.ui.dialog.StartSavedDialog;
import app.effects.BallTrace;
import app.core.client.widget.NewBestBadge;
import com.torrorel.colorlines.game.model.Ball;
import com.torrorel.colorlines.game.model.Cell;
import com.torrorel.colorlines.user.UserSettings;
import common.scene.util.ActorUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

public class GameScreen {
    public BoardGroup boardView;
    public final SoundPlayer sound;
    /**
     * May be null: CancelButtonListener, ConfirmButtonListener, HelpButtonListener,
     * LeaderboardButtonListener and the sound and music toggles read it when they fire and drop
     * the event while it is unset, so it can be assigned after construction.
     */
    public GameScreenListener listener;
    public StartSavedDialog startSavedDialog;
    public GameOverAdDialog gameOverAdDialog;
    public GameOverDialog gameOverDialog;
    public PauseDialog pauseDialog;
    public PopupGroup popupGroup;
    public Button pauseButton;
    public NextBallsRow nextBalls;
    public ImageTextButton undoButton;
    public ContinueForAdDialog reviveDialog;
    public ScoreBoard scoreBoard;
    public ScoreBoard highScoreBoard;
    public Stage stage;
    public Group rootGroup;
    public final ParticleAssets assets;
    public NewBestBadge newBestBadge = new NewBestBadge(ParticleAssets.instance.findRegion("new_best"));

    public GameScreen(Stage stage) {
        this.stage = stage;
        assets = ParticleAssets.instance;
        sound = new SoundPlayer();

        rootGroup = new Group();
        // The root's lower-left corner is the viewport centre minus half of 800×1200; a 1080×1920
        // world gives (140, 360). Everything below is placed in this 800×1200 space.
        rootGroup.setBounds(
                stage.getViewport().getWorldWidth() / 2 - 400,
                stage.getViewport().getWorldHeight() / 2 - 600,
                800, 1200
        );
        this.stage.getRoot().addActor(rootGroup);

        boardView = new GameBoard(this, 400, 600);
        rootGroup.addActor(boardView);

        // NextBallsRow centres itself on this point, spanning x 268 to 532 and y 1052 to 1140.
        nextBalls = new NextBallsRow(400, 1096);
        rootGroup.addActor(nextBalls);

        // ScoreBoard centres on x and puts its bottom 88 below y: this board covers x 1 to 265 and
        // the high score board x 533 to 797, both from y 1028.
        scoreBoard = new ScoreBoard(133f, 1116f, assets.bundle.get("game.ui.score"));
        rootGroup.addActor(scoreBoard);

        highScoreBoard = new ScoreBoard(665f, 1116f, assets.bundle.get("game.ui.highScore"));
        rootGroup.addActor(highScoreBoard);

        // center the badge at an offset from the high score board
        newBestBadge.setPosition(
                highScoreBoard.getX() - 4f - newBestBadge.getWidth() / 2f,
                highScoreBoard.getY() + 130f - newBestBadge.getHeight() / 2f
        );
        // The badge centre lands at (529, 1158): the high score board's left edge 533 minus 4, and
        // its bottom 1028 plus 130.
        newBestBadge.setVisible(false);
        newBestBadge.setRotation(30f);
        rootGroup.addActor(newBestBadge);

        popupGroup = new PopupGroup(400, 600, 800, 1200);
        // With touch disabled, input passes through this full-size layer and its floating labels
        // to the actors it covers.
        popupGroup.setTouchable(Touchable.disabled);
        rootGroup.addActor(popupGroup);

        // Each dialog is built once here and holds this screen; showGameOver reuses these same
        // instances on every call.
        startSavedDialog = new ClickListener(this);
        gameOverDialog = new LeaderboardButtonListener(this);
        gameOverAdDialog = new ConfirmButtonListener(this);

        pauseDialog = new CancelButtonListener(this);

        // pauseDialog must exist before these toggles are attached.
        pauseDialog.soundButton.addListener(new SoundToggleListener(this));
        pauseDialog.musicButton.addListener(new MusicToggleListener(this));
        reviveDialog = new HelpButtonListener(this);

        // main buttons
        TextureRegionDrawable upBg = new TextureRegionDrawable(assets.findRegion("game_btn"));
        TextureRegionDrawable downBg = new TextureRegionDrawable(assets.findRegion("game_btn_pressed"));

        ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle(
                upBg,
                downBg,
                null,
                assets.fonts.get("dialog_button")
        );

        pauseButton = new ImageTextButton(
                assets.bundle.get("game.button.pause"),
                buttonStyle
        );
        pauseButton.addListener(new RetryListener(this));
        // The two buttons share a row centred at y 104 (88 + 16): pause at x 600 and undo at x
        // 200, the three-quarter and quarter points of the 800-wide group.
        ActorUtils.centerAt(pauseButton, 200 * 3, 88 + 16);
        rootGroup.addActor(pauseButton);

        undoButton = new ImageTextButton(
                assets.bundle.get("game.button.undo"),
                buttonStyle
        );

        undoButton.addListener(new HintListener(this));
        ActorUtils.centerAt(undoButton, 200 * 1, 88 + 16);
        rootGroup.addActor(undoButton);
    }

    /**
     * charged selects gameOverAdDialog, otherwise gameOverDialog. newBestScore selects the sound,
     * the title and the message.
     */
    public void showGameOver(boolean newBestScore, int score, int highScore, boolean charged) {
        // Music is stopped and playing is cleared so that the flag matches the player.
        sound.music.stop();
        sound.playing = false;
        sound.playSound(!newBestScore ? "gameover" : "newhighscore");
        if (charged) {
            if (newBestScore) {
                gameOverAdDialog.getTitleLabel().setText(ParticleAssets.instance.bundle.get("dialog.title.newHiScore"));
                gameOverAdDialog.highScoreLabel.setText(gameOverAdDialog.assets.format("dialog.text.newHighScore", score));
            } else {
                gameOverAdDialog.getTitleLabel().setText(ParticleAssets.instance.bundle.get("dialog.title.gameOver"));
                // The message gets the shortfall: with highScore 1200 and score 950 it is
                // formatted with 250.
                gameOverAdDialog.highScoreLabel.setText(gameOverAdDialog.assets.format("dialog.text.gameOver", highScore - score));
            }
            gameOverAdDialog.show(stage);
        } else {
            if (!newBestScore) {
                gameOverDialog.getTitleLabel().setText(ParticleAssets.instance.bundle.get("dialog.title.gameOver"));
                gameOverDialog.highScoreLabel.setText(gameOverDialog.assets.format("dialog.text.gameOver", highScore - score));
                // Because the dialog is reused, the effect is set both ways on each call;
                // otherwise a new-best show would leave it visible on the next plain game over.
                gameOverDialog.successEffect.setVisible(false);
            } else {
                gameOverDialog.getTitleLabel().setText(ParticleAssets.instance.bundle.get("dialog.title.newHiScore"));
                gameOverDialog.highScoreLabel.setText(gameOverDialog.assets.format("dialog.text.newHighScore", score));
                gameOverDialog.successEffect.setVisible(true);
            }
            gameOverDialog.show(stage);
        }
    }

    public void applySettings(UserSettings settings) {
        // The toggles are ClickListeners, which react to touch input rather than to a change event
        // from setChecked, so restoring the buttons here does not call back into the listener.
        sound.setPlaybackState(settings.isSoundOn(), settings.isMusicOn());
        // The argument passed to setChecked is the inverse of the setting, the same inversion the
        // toggle listeners apply to isChecked().
        pauseDialog.soundButton.setChecked(!settings.isSoundOn());
        pauseDialog.musicButton.setChecked(!settings.isMusicOn());
    }

    // unselect the ball at (x, y)
    public void unselectBall(int x, int y) {
        final Actor ball = boardView.balls[x][y];
        // The cell must hold a ball view; an empty cell throws.
        if (ball == null) {
            throw new IllegalStateException("Trying to set unselect null ballView[" + x + "," + y + "]");
        }
        // allowCompletion stops the selection effect from emitting new particles while the live
        // ones finish.
        boardView.selectionEffect.effect.allowCompletion();
        // Actions are cleared first, since a running scale action would overwrite the reset to 1
        // on its next update.
        ball.clearActions();
        ball.setScaleX(1f);
        ball.setScaleY(1f);
    }

    /**
     * Order: traces and the 0.2 s shrink start at once, RemoveCellsRunnable runs at 0.5 s with
     * onClearFinished, and traces are removed at 1 s.
     */
    public void animateClear(RemoveResult result, int points, Runnable onClearFinished, boolean showObject) {
        sound.playSound("disappear");
        BoardGroup view = boardView;
        List<Cell> cells = result.cells;
        ArrayList<BallTrace> traces = new ArrayList<>();
        for (Cell cell : cells) {
            // Each listed cell must hold a ball view, because ball is used below without a null
            // check.
            Actor ball = view.balls[cell.getX()][cell.getY()];
            BallTrace trace = new BallTrace(view.removeEffectPool.obtain());
            traces.add(trace);
            // The trace is centred in its cell on the 88-unit grid: cell (2, 3) puts it at (220,
            // 308).
            trace.setPosition((cell.getX() + 0.5f) * 88f, (cell.getY() + 0.5f) * 88f);
            view.content.addActor(trace);
            trace.effect.start();
            // Starting from scale 1, this shrinks the ball to 0 in both axes over 0.2 s.
            ball.addAction(ActorUtils.scaleBy(-1f, -1f, 0.2f));
        }
        view.addAction(ActorUtils.delay(0.5f, ActorUtils.run(new RemoveCellsRunnable(view, cells, onClearFinished))));
        view.addAction(ActorUtils.delay(1f, ActorUtils.run(new FinishAnimationsRunnable(view, traces))));
        // showObject gates only the score pulse and the popups; the sound, traces, shrink and
        // removal happen regardless.
        if (showObject) {
            PopupGroup popups = popupGroup;
            scoreBoard.setValueAnimated(points);
            for (Cell cell : result.cells) {
                // The popup centre is the cell centre shifted by the popup group's offset: cell
                // (2, 3) gives (offsetX + 220, offsetY + 308).
                float x = popups.offsetX + cell.getX() * 88 + 44f;
                float y = popups.offsetY + cell.getY() * 88 + 44f;
                PopupGroup.PlusOneLabel label = popups.pool.obtain();
                popups.addActor(label);
                ShowPopupRunnable callback = new ShowPopupRunnable(popups, label);
                label.setText("+ 5");
                ActorUtils.setCenteredPosition(label, x, y);
                label.animateFloat(callback);
            }
            // The combo bonus is result.score times 25: a score of 2 gives 50, and 0 skips the
            // combo label.
            int comboPoints = result.score * 25;
            if (comboPoints > 0) {
                // The combo label is centred at (offsetX + 446, offsetY + 754), that is 396 + 50
                // and 792 − 88 + 50.
                float x = popups.offsetX + 396f;
                float y = popups.offsetY + 792f - 88f;
                String text = popups.assets.format("popup.score.combo", comboPoints);
                FloatingScoreLabel comboLabel = popups.comboLabel;
                comboLabel.setText(text);
                ActorUtils.setCenteredPosition(comboLabel, x + 50f, y + 50f);
                comboLabel.animateFloat(null);
            }
        }
    }

    public void showNextBalls(List<Ball> nextBalls) {
        this.nextBalls.clearChildren();
        for (int i = 0; i < nextBalls.size(); i++) {
            // Ball i is centred at (88·(i + 0.5), 44), so three balls sit at x 44, 132 and 220 and
            // fill the 264-wide row.
            this.nextBalls.addActor(
                    new BallActor(
                            nextBalls.get(i),
                            this.nextBalls.ballSize * (i + 0.5f),
                            this.nextBalls.ballSize * 0.5f
                    )
            );
        }
    }
}
