package app.game.ui;

import ads.ParticleAssets;
import app.game.match.RemoveResult;
import app.ui.dialog.ContinueForAdDialog;
import app.ui.dialog.GameOverAdDialog;
import app.ui.dialog.GameOverDialog;
import app.ui.dialog.PauseDialog;
import app.ui.dialog.StartSavedDialog;
import app.core.client.widget.BallTrace;
import app.core.client.widget.NewBestBadge;
import com.torrorel.colorlines.game.model.Ball;
import com.torrorel.colorlines.game.model.Cell;
import com.torrorel.colorlines.user.UserSettings;
import common.scene.util.ActorUtils;
import e.b.a.u.a.b_2;
import e.b.a.u.a.e_2;
import e.b.a.u.a.h;
import e.b.a.u.a.k.c_2;
import e.b.a.u.a.k.k;
import e.b.a.u.a.l.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the 800 x 1200 game scene and drives its dialogs, score boards and clear animations. All
 * input goes to listener, which may be null.
 */
public class GameScreen {
    public BoardView boardView;
    public final SoundPlayer sound;
    public GameScreenListener listener;
    public StartSavedDialog helpDialog;
    public GameOverAdDialog highScoreDialog;
    public GameOverDialog gameOverDialog;
    public PauseDialog settingsDialog;
    public PopupGroup board;
    public c_2 pauseButton;
    public NextBallsRow nextBalls;
    public k undoButton;
    public ContinueForAdDialog tutorialDialog;
    public ScoreBoard scoreBoard;
    public ScoreBoard highScoreBoard;
    public h stage;
    public e_2 rootGroup;
    public final ParticleAssets assets;
    public NewBestBadge newBestBadge = new NewBestBadge(ParticleAssets.instance.findRegion("new_best"));

    public GameScreen(h stage) {
        this.stage = stage;
        assets = ParticleAssets.instance;
        sound = new SoundPlayer();

        rootGroup = new e_2();
        // Every later position is in this 800 x 1200 frame.
        rootGroup.F(
                stage.a_4.b / 2 - 400,
                stage.a_4.c / 2 - 600,
                800, 1200
        );
        this.stage.d_5.Q(rootGroup);

        boardView = new GameBoard(this, 400, 600);
        rootGroup.Q(boardView);

        nextBalls = new NextBallsRow(400, 1096);
        rootGroup.Q(nextBalls);

        scoreBoard = new ScoreBoard(133f, 1116f, assets.bundle.a("game.ui.score"));
        rootGroup.Q(scoreBoard);

        // Both boards share y 1116, on either side of the next-balls row at x 400.
        highScoreBoard = new ScoreBoard(665f, 1116f, assets.bundle.a("game.ui.highScore"));
        rootGroup.Q(highScoreBoard);

        // center the badge at an offset from the high score board
        newBestBadge.J(
                highScoreBoard.i_2 - 4f - newBestBadge.k / 2f,
                highScoreBoard.j + 130f - newBestBadge.l_2 / 2f
        );
        newBestBadge.g_3 = false;
        newBestBadge.q_2 = 30f;
        rootGroup.Q(newBestBadge);

        board = new PopupGroup(400, 600, 800, 1200);
        board.f = e.b.a.u.a.i.disabled;
        rootGroup.Q(board);

        // Each dialog forwards its result to listener. These objects hold this screen and read its
        // fields only when an event arrives.
        helpDialog = new StartSavedClickListener(this);
        gameOverDialog = new LeaderboardButtonListener(this);
        highScoreDialog = new ConfirmButtonListener(this);

        settingsDialog = new CancelButtonListener(this);

        // settingsDialog must exist before these toggles are attached.
        settingsDialog.soundButton.m(new SoundToggleListener(this));
        settingsDialog.musicButton.m(new MusicToggleListener(this));
        tutorialDialog = new HelpButtonListener(this);

        // main buttons
        j upBg = new j(assets.findRegion("game_btn"));
        j downBg = new j(assets.findRegion("game_btn_pressed"));

        k.a buttonStyle = new k.a(
                upBg,
                downBg,
                null,
                assets.regionsByName.get("dialog_button")
        );

        pauseButton = new k(
                assets.bundle.a("game.button.pause"),
                buttonStyle
        );
        pauseButton.m(new RetryListener(this));
        // Pause sits at x 600 and undo at x 200, both at y 104 (88 + 16).
        ActorUtils.centerAt(pauseButton, 200 * 3, 88 + 16);
        rootGroup.Q(pauseButton);

        undoButton = new k(
                assets.bundle.a("game.button.undo"),
                buttonStyle
        );

        undoButton.m(new HintListener(this));
        ActorUtils.centerAt(undoButton, 200 * 1, 88 + 16);
        rootGroup.Q(undoButton);
    }

    /**
     * charged selects highScoreDialog, otherwise gameOverDialog. newBestScore selects the sound,
     * the title and the message.
     */
    public void showGameOver(boolean newBestScore, int score, int highScore, boolean charged) {
        // Music is stopped and musicPlaying is cleared so that the flag matches the player.
        sound.music.stop();
        sound.musicPlaying = false;
        sound.playSound(!newBestScore ? "gameover" : "newhighscore");
        if (charged) {
            if (newBestScore) {
                highScoreDialog.t0.W(ParticleAssets.instance.bundle.a("dialog.title.newHiScore"));
                highScoreDialog.messageLabel.W(highScoreDialog.bundle.a("dialog.text.newHighScore", score));
            } else {
                highScoreDialog.t0.W(ParticleAssets.instance.bundle.a("dialog.title.gameOver"));
                // The message gets the gap to the best, e.g. high 500 and score 320 give 180.
                highScoreDialog.messageLabel.W(highScoreDialog.bundle.a("dialog.text.gameOver", highScore - score));
            }
            highScoreDialog.z0(stage);
        } else {
            if (!newBestScore) {
                gameOverDialog.t0.W(ParticleAssets.instance.bundle.a("dialog.title.gameOver"));
                gameOverDialog.messageLabel.W(gameOverDialog.bundle.a("dialog.text.gameOver", highScore - score));
                // gameOverDialog is a single reused instance, so successEffect is set on both
                // paths.
                gameOverDialog.successEffect.g_3 = false;
            } else {
                gameOverDialog.t0.W(ParticleAssets.instance.bundle.a("dialog.title.newHiScore"));
                gameOverDialog.messageLabel.W(gameOverDialog.bundle.a("dialog.text.newHighScore", score));
                gameOverDialog.successEffect.g_3 = true;
            }
            gameOverDialog.z0(stage);
        }
    }

    public void applySettings(UserSettings settings) {
        sound.setPlaybackState(settings.isSoundOn(), settings.isMusicOn());
        // The argument passed to y0 is the inverse of the setting, the same inversion the toggle
        // listeners apply to p0.
        settingsDialog.soundButton.y0(!settings.isSoundOn(), settingsDialog.soundButton.t0);
        settingsDialog.musicButton.y0(!settings.isMusicOn(), settingsDialog.musicButton.t0);
    }

    // unselect the ball at (x, y)
    public void unselectBall(int x, int y) {
        // Throws if (x, y) holds no ball view. Callers may only unselect an occupied tile.
        final b_2 ball = boardView.tiles[x][y];
        if (ball == null) {
            throw new IllegalStateException("Trying to set unselect null ballView[" + x + "," + y + "]");
        }
        boardView.secondTrace.effect.a();
        ball.n();
        ball.o_2 = 1f;
        ball.p_2 = 1f;
    }

    /**
     * Order: traces and the 0.2 s shrink start at once, ClearBallsTask runs at 0.5 s with
     * onClearFinished, and traces are removed at 1 s.
     */
    public void animateClear(RemoveResult result, int points, Runnable onClearFinished, boolean showObject) {
        sound.playSound("disappear");
        BoardView view = boardView;
        List<Cell> cells = result.cells;
        ArrayList<BallTrace> traces = new ArrayList<>();
        for (Cell cell : cells) {
            b_2 ball = view.tiles[cell.getX()][cell.getY()];
            BallTrace trace = new BallTrace((e.b.a.r.q.f_2) view.effectPool.d());
            traces.add(trace);
            // The trace goes at the cell centre: cell (2, 3) gives (220, 308).
            trace.J((cell.getX() + 0.5f) * 88f, (cell.getY() + 0.5f) * 88f);
            view.effectLayer.Q(trace);
            trace.effect.c();
            // Over 0.2 s this takes a ball at scale 1 down to 0.
            ball.k(ActorUtils.scaleBy(-1f, -1f, 0.2f));
        }
        view.k(ActorUtils.delay(0.5f, ActorUtils.run(new ClearBallsTask(view, cells, onClearFinished))));
        view.k(ActorUtils.delay(1f, ActorUtils.run(new RemoveEffectsTask(view, traces))));
        // With showObject false the score board and popups are left alone, but the balls still
        // clear.
        if (showObject) {
            PopupGroup popups = board;
            scoreBoard.setValueAnimated(points);
            for (Cell cell : result.cells) {
                // Cell centre plus the popup layer's offset: cell (2, 3) gives offset + (220,
                // 308).
                float x = popups.offsetX + cell.getX() * 88 + 44f;
                float y = popups.offsetY + cell.getY() * 88 + 44f;
                PopupGroup.PopupLabel label = popups.labelPool.d();
                popups.Q(label);
                PopupReleaseCallback callback = new PopupReleaseCallback(popups, label);
                label.W("+ 5");
                ActorUtils.setCenteredPosition(label, x, y);
                label.play(callback);
            }
            // The bonus is 25 per unit of result.score, e.g. 2 gives 50. At 0 no combo label is
            // shown.
            int comboPoints = result.score * 25;
            if (comboPoints > 0) {
                float x = popups.offsetX + 396f;
                float y = popups.offsetY + 792f - 88f;
                String text = popups.bundle.a("popup.score.combo", comboPoints);
                ComboLabel comboLabel = popups.comboLabel;
                comboLabel.W(text);
                // After the +50 shift the label lands at offset + (446, 754).
                ActorUtils.setCenteredPosition(comboLabel, x + 50f, y + 50f);
                comboLabel.show(null);
            }
        }
    }

    public void showNextBalls(List<Ball> nextBalls) {
        this.nextBalls.T();
        // Ball i is centred in slot i at x 44, 132, 220 and y 44. A fourth ball would fall outside
        // the 264 width.
        for (int i = 0; i < nextBalls.size(); i++) {
            this.nextBalls.Q(
                    new BallActor(
                            nextBalls.get(i),
                            this.nextBalls.ballSize * (i + 0.5f),
                            this.nextBalls.ballSize * 0.5f
                    )
            );
        }
    }
}
