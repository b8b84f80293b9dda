/*
 * Drives a single match on a 9x9 board: it receives taps and dialog button events from the game
 * screen, updates the board model, score and state, and tells the screen what to draw and animate.
 * Taps are accepted only in WAITING_MOVE; a tap on a ball selects it, and a later tap on an empty
 * cell runs a breadth-first search over empty cells and animates the ball along the path found. A
 * match begins with a spawn of up to three balls from the preview list, after a saved game, if one
 * is stored in shared preferences, has been restored. Game over may offer one rewarded-ad revive
 * that clears the board centre, and play time, saves and analytics go through the platform handler
 * cast to LauncherBridge.
 */
package app.game.match;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Json;

import com.torrorel.colorlines.Constants;
import com.torrorel.colorlines.game.model.Ball;
import com.torrorel.colorlines.game.model.Board;
import com.torrorel.colorlines.game.model.Cell;
import com.torrorel.colorlines.game.model.GameStateShot;
import com.torrorel.colorlines.user.UserData;
import com.torrorel.colorlines.user.UserSettings;

import ads.AppHost;
import ads.Game;
import ads.LauncherBridge;
import ads.RewardRunnable;
import ads.ShowAdRunnable;
import app.game.ui.BallActor;
import app.game.ui.BoardGroup;
import app.game.ui.GameScreen;
import app.game.ui.GameScreenListener;
import app.game.ui.MoveBallRunnable;
import app.game.ui.MoveSoundRunnable;
import app.game.ui.PopupGroup;
import app.ui.dialog.TutorialDialog;
import app.ui.dialog.DialogAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class GamePresenter implements GameScreenListener {
    public final GameScreen gameView;
    public final AppHost platformHandler;
    public final Game game;
    /**
     * Cell of the currently selected ball, or null when nothing is selected; cleared after a move
     * and on restore.
     */
    public Cell selectedCell;
    public final BallGenerator ballGenerator;
    /**
     * Snapshot of board and score, taken just before each move for undo, or parsed from
     * preferences at startup; nulled once restored.
     */
    public GameStateShot savedState;
    /**
     * The preview list that was current before the last spawn or move, which undo puts back as the
     * preview.
     */
    public List<? extends Ball> previousBalls;
    public Board board;
    /**
     * Preview of the three balls placed by the next spawnBalls call, in the order they fill the
     * chosen cells.
     */
    public List<Ball> nextBalls;
    public final UserData userData;
    public final UserSettings userSettings;
    public int score;
    /**
     * Starts true and is cleared by showReviveAd, so a presenter offers at most one rewarded
     * revive.
     */
    public boolean reviveAllowed;
    /**
     * Wall-clock millis when the current timing segment began; pauses and game over add the time
     * since then to totalPlayTime.
     */
    public long moveStartTime;
    public long totalPlayTime;

    public GamePresenter(GameScreen gameView, AppHost platformHandler, Game game) {
        this.gameView = gameView;
        this.platformHandler = platformHandler;
        this.game = game;
        ballGenerator = new BallGenerator();
        // Taps are ignored until startNewGame moves the state to WAITING_MOVE.
        state = GameState.BEFORE_START;
        board = new Board(9);
        // The first preview is generated here so the spawn below has balls to place.
        nextBalls = ballGenerator.generateBalls(3);
        userData = platformHandler.getUserData();
        userSettings = platformHandler.getUserSettings();
        reviveAllowed = true;
        // Routes screen and dialog events back to this presenter.
        gameView.listener = this;
        gameView.scoreBoard.setScore(0);
        gameView.highScoreBoard.setScore(userData.getHighScore());
        gameView.boardView.clearBalls();
        gameView.applySettings(userSettings);

        // platformHandler must be a LauncherBridge, otherwise this cast throws ClassCastException
        // and the presenter is not built.
        final LauncherBridge bridge = (LauncherBridge) platformHandler;
        final Context context = bridge.launcher;

        // restore saved game, if it exists
        String prevGameState = PreferenceManager
            .getDefaultSharedPreferences(context).getString("SAVED_GAME_PREFS_KEY", null);
        if (prevGameState == null) { // spawn new balls
            boolean tutorialEnabled = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("com.torrorel.colorlines.SHOW_TUTORIAL_PREFS_KEY", true);
            // The tutorial keeps showing on each launch until setTutorialDisabled(true) clears this
            // flag; it defaults to true.
            if (tutorialEnabled) new TutorialDialog(gameView).show(gameView.stage);
            spawnBalls(new RefreshListener(this));
        } else {
            try {
                // A malformed or incompatible saved string throws here and falls through to the
                // catch, which starts a fresh board instead.
                savedState = new Json().fromJson(GameStateShot.class, prevGameState);
                restoreGame();
                // A restored board still gets a fresh spawn of the preview balls before play
                // resumes.
                spawnBalls(new MoveEndListener(this));
            } catch (Exception e) {
                Gdx.app.log("ColorLines", "Restore saved game failed:" + e.getMessage());
                spawnBalls(new RefreshListener(this));
            }
        }
    }

    /**
     * Runs the game-over sequence: it clears the stored save so a finished game is not offered
     * again, records the score, and either shows the result or offers a revive. A revive is
     * offered only when the score did not beat the high score, revive is still allowed and a
     * rewarded ad reports as available.
     */
    public static final void handleGameOver(GamePresenter presenter) {
        presenter.clearSavedGame();
        presenter.state = GameState.GAME_OVER;

        ((LauncherBridge) presenter.platformHandler).launcher.submitHighScore(presenter.score);
        if (presenter.score > presenter.userData.getHighScore()) {
            presenter.userData.setHighScore(presenter.score);
            SharedPreferences.Editor editor = ((LauncherBridge) presenter.platformHandler).launcher
                .getSharedPreferences("com.torrorel.colorlines.USER_DATA_PREFS", Context.MODE_PRIVATE).edit();
            // The high score is written under the same string that names the preferences file.
            editor.putInt("com.torrorel.colorlines.USER_DATA_PREFS", presenter.userData.getHighScore());
            editor.apply();
            presenter.gameView.showGameOver(true, presenter.score, 0, false);
            presenter.platformHandler
                .logEvent("hi_score_updated", "hi_score", String.valueOf(presenter.score));
        } else {
            boolean adLoaded = false;
            try {
                // Any exception from the ad check is treated as no ad loaded, which leads to the
                // plain game-over dialog.
                adLoaded = ((LauncherBridge) presenter.platformHandler).launcher.adManager.isRewardedAdAvailable();
            } catch (Exception e) {}
            if (!adLoaded) {
                presenter.platformHandler
                    .logEvent("rewarded_ad_not_loaded_gameover", null, null);
            }
            if (presenter.reviveAllowed && adLoaded) {
                presenter.gameView.sound.playSound("gameover");
                presenter.gameView.reviveDialog.show(presenter.gameView.stage);
            } else {
                presenter.gameView.showGameOver(false, presenter.score, presenter.userData.getHighScore(), false);
            }
        }

        if (!((LauncherBridge) presenter.platformHandler).areAdsSwitchedOff()) {
            presenter.platformHandler.showBanner();
        }
        Calendar cal = Calendar.getInstance();
        // Closes the last timing segment; integer division then drops partial minutes, e.g. 150000
        // ms gives 150 s, then 2, logged as "2 min".
        presenter.totalPlayTime += cal.getTimeInMillis() - presenter.moveStartTime;
        Bundle bundle = new Bundle();
        bundle.putString("game_duration", presenter.totalPlayTime / 1000L / 60L + " min");
        bundle.putInt("game_score", presenter.score);
        ((LauncherBridge) presenter.platformHandler).analytics.logEvent("game_over", bundle);
    }

    /**
     * BEFORE_START until startNewGame, WAITING_MOVE while taps are accepted, PROCESSING_MOVE while
     * a tap or undo is handled or a ball is moving, GAME_OVER once handleGameOver runs.
     */
    public enum GameState {BEFORE_START, WAITING_MOVE, PROCESSING_MOVE, GAME_OVER}

    /**
     * Invoked through SpawnRunnable about 0.2 s after balls are placed, with the cells that were
     * filled, possibly none.
     */
    public interface SpawnCallback {
        void onSpawned(List<? extends Cell> justSpawnedCells);
    }

    public GameState state;

    // -- implementation of GameScreenListener interface --

    @Override
    public void setTutorialDisabled(boolean disabled) {
        // turns the tutorial off for later launches
        if (disabled) {
            Context context = ((LauncherBridge) platformHandler).launcher;
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("com.torrorel.colorlines.SHOW_TUTORIAL_PREFS_KEY", false).apply();
        }
    }

    @Override
    public void onUndoClicked() {
        // savedState is set when a ball moves and nulled by restoreGame, so only one step can be
        // undone.
        if (state == GameState.WAITING_MOVE && savedState != null) {
            state = GameState.PROCESSING_MOVE;
            restoreGame();
            // The board goes back to before the move, so the balls spawned after it, if any, return
            // to the preview.
            nextBalls = (List<Ball>) previousBalls;
            gameView.showNextBalls(nextBalls);
            state = GameState.WAITING_MOVE;
        } else {
            Gdx.app.log("ColorLines", "Undo btn press ignored - wrong state");
        }
        platformHandler.logEvent("undo_btn_clicked", null, null);
    }

    @Override
    public void onBallSelected(int boardX, int boardY) {
        // game status should be "waiting move" to process tap on ball
        if (state != GameState.WAITING_MOVE) {
            return;
        }
        // Blocks reentrant taps while this tap is handled; each branch below sets WAITING_MOVE
        // again except the one that starts a move.
        state = GameState.PROCESSING_MOVE;
        // if cell has a ball on it
        if (board.getBall(boardX, boardY) != null) {
            // unselect previously selected ball, if any
            if (selectedCell != null) {
                gameView.unselectBall(selectedCell.getX(), selectedCell.getY());
            }
            // store newly selected ball cell in memory
            selectedCell = new Cell(boardX, boardY);
            // show selected ball in UI
            BoardGroup boardView = gameView.boardView;
            // The view array is indexed like the model, so a model ball with no actor means the
            // two have drifted apart.
            Actor ballActor = boardView.balls[boardX][boardY];
            if (ballActor == null) {
                throw new IllegalStateException("Trying to set selected null ballView[" + boardX + "," + boardY + "]");
            }
            // Pulses the selected ball forever: shrink by 0.2 over 0.5 s, then grow back,
            // repeated.
            ballActor.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(-0.2F, -0.2F, 0.5F), Actions.scaleBy(0.2F, 0.2F, 0.5F))));
            // The 44-pixel offset places the effect at the actor's centre, assuming actors are 88
            // pixels wide and high.
            boardView.selectionEffect.setPosition(ballActor.getX() + 44.0F, ballActor.getY() + 44.0F);
            boardView.selectionEffect.effect.start();
            // waiting for next tap
            state = GameState.WAITING_MOVE;
        } else {
            // if cell is empty and previously selected ball, then try move ball
            if (selectedCell != null) {
                Cell endPoint = new Cell(boardX, boardY);
                // try find path between selected ball and specified point
                Cell startPoint = selectedCell;
                HashMap<Cell, Cell> parents = new HashMap<>();
                HashSet<Cell> visited = new HashSet<>();
                LinkedList<Cell> queue = new LinkedList<>();
                queue.add(startPoint);
                boolean found = false;
                // Breadth-first search from the selected ball over empty cells, with up meaning y
                // minus 1. The queue head is read through a fresh iterator and removed after
                // expanding, so cells leave in FIFO order. A cell is marked visited only when
                // dequeued, so it can be queued twice, and parents keeps the last cell that
                // reached it. Every parent was dequeued before its child, so the walk back below
                // always ends at startPoint.
                while (!queue.isEmpty() & !found) {
                    while (queue.iterator().hasNext() && !found) {
                        Cell current = queue.iterator().next();
                        // The end point is empty and the start holds a ball, so found can only be
                        // set after at least one expansion.
                        if (current.equals(endPoint)) {
                            found = true;
                            continue;
                        }
                        LinkedList<Cell> neighbours = new LinkedList<>();
                        int upX = current.getX();
                        int upY = current.getY() - 1;
                        Cell up;
                        if (upX > -1 && upX < board.getSize() && upY > -1 && upY < board.getSize()) {
                            up = new Cell(upX, upY);
                        } else {
                            up = null;
                        }
                        if (up != null && board.isCellEmpty(up) && !visited.contains(up)) {
                            neighbours.add(up);
                        }
                        int downX = current.getX();
                        int downY = current.getY() + 1;
                        Cell down;
                        if (downX > -1 && downX < board.getSize() && downY > -1 && downY < board.getSize()) {
                            down = new Cell(downX, downY);
                        } else {
                            down = null;
                        }
                        if (down != null && board.isCellEmpty(down) && !visited.contains(down)) {
                            neighbours.add(down);
                        }
                        int leftX = current.getX() - 1;
                        int leftY = current.getY();
                        Cell left;
                        if (leftX > -1 && leftX < board.getSize() && leftY > -1 && leftY < board.getSize()) {
                            left = new Cell(leftX, leftY);
                        } else {
                            left = null;
                        }
                        if (left != null && board.isCellEmpty(left) && !visited.contains(left)) {
                            neighbours.add(left);
                        }
                        int rightX = current.getX() + 1;
                        int rightY = current.getY();
                        Cell right;
                        if (rightX > -1 && rightX < board.getSize() && rightY > -1 && rightY < board.getSize()) {
                            right = new Cell(rightX, rightY);
                        } else {
                            right = null;
                        }
                        if (right != null && board.isCellEmpty(right) && !visited.contains(right)) {
                            neighbours.add(right);
                        }
                        // Only in-bounds, empty, unvisited cells are queued, so occupied cells,
                        // including the start, never join the path.
                        queue.addAll(neighbours);
                        visited.add(current);
                        queue.remove(current);
                        for (Cell neighbour : neighbours) {
                            parents.put(neighbour, current);
                        }
                    }
                }
                // walk back from the end point to build the path
                LinkedList<Cell> cells;
                // Example with start (0,0), end (0,2) and (0,1) empty: the parent of (0,2) is
                // (0,1), whose parent is the start, so reversedPath is [(0,1)] and cells becomes
                // [(0,0),(0,1),(0,2)]. An adjacent end gives just [start, end].
                if (found) {
                    LinkedList<Cell> reversedPath = new LinkedList<>();
                    Cell pathCell = endPoint;
                    while (true) {
                        pathCell = parents.get(pathCell);
                        if (pathCell.equals(startPoint)) {
                            break;
                        }
                        reversedPath.add(pathCell);
                    }
                    cells = new LinkedList<>();
                    for (int i = 0; i < reversedPath.size(); i++) {
                        cells.add(reversedPath.get(reversedPath.size() - i - 1));
                    }
                    cells.add(0, startPoint);
                    cells.add(endPoint);
                } else {
                    cells = null;
                }
                if (cells != null) { // if path found - move ball
                    // store current game state; a move that spawns nothing keeps its preview on
                    // undo
                    savedState = new GameStateShot(board, score);
                    previousBalls = nextBalls;
                    // The model is updated at once, before the animation, so later model reads
                    // already see the ball at its target.
                    board.moveBall(selectedCell, endPoint);
                    gameView.unselectBall(selectedCell.getX(), selectedCell.getY());
                    selectedCell = null;
                    MoveRunnable moveRunnable = new MoveRunnable(this, endPoint);
                    MoveSoundRunnable soundRunnable = new MoveSoundRunnable(gameView);
                    BoardGroup boardView = gameView.boardView;
                    Cell from = cells.get(0);
                    Cell to = cells.get(cells.size() - 1);
                    BallActor ballActor = boardView.balls[from.getX()][from.getY()];
                    // tint the trail with the moving ball's color
                    float[] trailColors = boardView.trace.effect.getEmitters().first().getTint().getColors();
                    // The ball's color enum ordinal indexes BALL_COLORS, and only the first RGB
                    // triple of the trail tint is overwritten.
                    Color ballColor = Constants.BALL_COLORS[ballActor.ball.getColor().ordinal()];
                    trailColors[0] = ballColor.r;
                    trailColors[1] = ballColor.g;
                    trailColors[2] = ballColor.b;
                    MoveBallRunnable moveBallRunnable = new MoveBallRunnable(boardView, from, to, ballActor, moveRunnable);
                    // This branch leaves state at PROCESSING_MOVE, so onBallSelected returns early
                    // for every tap while the ball travels along the path.
                    ballActor.addAction(new BoardGroup.PathMoveAction(cells, boardView.trace, soundRunnable, moveBallRunnable));
                } else { // if no path - set status waiting move
                    gameView.sound.playSound("nopath");
                    PopupGroup popupGroup = gameView.popupGroup;
                    // Align 1 is center in libGDX, so the label is centred on the popup layer.
                    popupGroup.noPathLabel.setPosition(popupGroup.getWidth() / 2.0F, popupGroup.getHeight() / 2.0F, 1);
                    popupGroup.noPathLabel.animateFloat(null);
                    // The selection is kept, so the player can tap another target without
                    // reselecting.
                    state = GameState.WAITING_MOVE;
                }
            } else {
                // A tap on an empty cell with nothing selected does nothing.
                state = GameState.WAITING_MOVE;
            }
        }
    }

    @Override
    public void onCancelButton(DialogAction action) {
        switch (action) {
            case RESUME:
                Calendar cal = Calendar.getInstance();
                moveStartTime = cal.getTimeInMillis();
                platformHandler.hideBanner();
                // pauseGame saved the game, so resuming a match in play removes that stored copy
                // again.
                if (state != GameState.BEFORE_START) {
                    clearSavedGame();
                }
                break;

            case MENU:
                platformHandler
                    .logEvent("dlg_pause_home_clck", null, null);
                goHome();
                break;
        }
    }

    @Override
    public void onConfirmButton(DialogAction action) {
        switch (action) {
            case MENU:
                platformHandler.logEvent("dlg_gameover_btn_home", null, null);
                goHome();
                break;

            case REPLAY:
                platformHandler.logEvent("replay_game", null, null);
                // Both branches restart; when ads are on, an interstitial is also shown on the
                // Android UI thread with a callback that does nothing.
                if (((LauncherBridge) platformHandler).areAdsSwitchedOff()) {
                    game.restartGame();
                } else {
                    game.restartGame();
                    final LauncherBridge bridge = (LauncherBridge) platformHandler;
                    bridge.launcher.runOnUiThread(new ShowAdRunnable(bridge, NoOpRunnable.INSTANCE));
                }
                break;

            case WATCH_AD:
                showReviveAd();
                break;

            case LEADERBOARD:
                platformHandler.logEvent("dlg_gameover_btn_leaderboard", null, null);
                platformHandler.startSignIn();
                break;

            default:
        }
    }

    @Override
    public void onOtherButton(DialogAction action) {
        switch (action) {
            // The saved board was already restored by the constructor, so continuing it only needs
            // the stored copy cleared and the state set to WAITING_MOVE.
            case START_SAVED:
                platformHandler.logEvent("saved_game_started", null, null);
                startNewGame();
                break;

            case START_NEW:
                platformHandler.logEvent("saved_dialog_new_game_started", null, null);
                clearSavedGame();
                game.restartGame();
                break;
        }
    }

    @Override
    public void onHelpButton(DialogAction action) {
        switch (action) {
            case WATCH_AD:
                platformHandler.logEvent("revive_dlg_btn_click_watch_ad", null, null);
                showReviveAd();
                break;

            case REVIVE_CANCEL:
                platformHandler.logEvent("revive_dlg_btn_click_cancel", null, null);
                // Declining the revive shows the normal result with the stored high score; game
                // over itself was handled earlier.
                gameView.showGameOver(false, score, userData.getHighScore(), false);
                break;
        }
    }

    public final void clearSavedGame() {
        Context context = ((LauncherBridge) platformHandler).launcher;
        // apply() writes asynchronously, so the removal is visible in memory at once but may reach
        // disk later.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("SAVED_GAME_PREFS_KEY").apply();
    }

    public final void showReviveAd() {
        // Cleared before the ad is requested so that a later handleGameOver in this match skips
        // straight to the game-over dialog.
        reviveAllowed = false; // cannot request reward twice
        platformHandler.hideBanner();
        Runnable rewardCallback = new Runnable() {
            @Override
            public final void run() {
                // free the 5x5 square in the middle of the board
                ArrayList<Cell> clearedCells = new ArrayList<>();
                // Offsets 0..4 shifted by 2 cover columns and rows 2..6 of the 9x9 board, 25 cells
                // centred on (4,4).
                for (int x = 0; x <= 4; x++) {
                    for (int y = 0; y <= 4; y++) {
                        clearedCells.add(new Cell(x + 2, y + 2));
                    }
                }
                board.clearCells(clearedCells);

                // Only cells is filled, so the clear animation has cell positions to work with.
                RemoveResult dummyRemoveResult = new RemoveResult();
                dummyRemoveResult.cells = clearedCells;

                gameView.animateClear(dummyRemoveResult, score, new Runnable() {
                    @Override
                    public final void run() {
                        // Also makes the revived game accept taps again.
                        state = GameState.WAITING_MOVE; // saveGame skips a game still in GAME_OVER
                        // Starts a new timing segment; the one before game over is already counted.
                        moveStartTime = Calendar.getInstance().getTimeInMillis();
                        saveGame();
                        state = GameState.WAITING_MOVE;
                    }
                }, false);
            }
        };

        Runnable skipCallback = new Runnable() {
            @Override
            public final void run() {
                // Game over was handled when the revive was offered, so only its dialog and banner
                // come back, as on cancel. Runs on the Android main thread, so the dialog goes to
                // the libGDX thread.
                Gdx.app.postRunnable(() -> {
                    gameView.showGameOver(false, score, userData.getHighScore(), false);
                    if (!((LauncherBridge) platformHandler).areAdsSwitchedOff()) {
                        platformHandler.showBanner();
                    }
                });
            }
        };

        final LauncherBridge bridge = (LauncherBridge) platformHandler;
        bridge.launcher.runOnUiThread(new RewardRunnable(bridge, rewardCallback, skipCallback));
        platformHandler.logEvent("rewarded_ad_show", null, null);
    }

    public final void spawnBalls(SpawnCallback callback) {
        // pick up to three random empty cells
        ArrayList<Cell> cells = new ArrayList<>(3);
        List<Cell> emptyCells = board.getEmptyCells();
        // Example: with 2 empty cells only 2 of the 3 preview balls are placed and the third is
        // dropped when the preview is replaced; on a full board nothing is placed but the callback
        // still runs with an empty list.
        int count = emptyCells.size();
        if (count != 0) {
            if (3 < count) {
                count = 3;
            }
            for (int i = 0; i < count; i++) {
                int index = ballGenerator.random.nextInt(emptyCells.size());
                cells.add(emptyCells.get(index));
                // Removing each picked cell keeps the chosen cells distinct.
                emptyCells.remove(index);
            }
        }
        // place balls on board
        for (int i = 0, size = cells.size(); i < size; i++) {
            board.setBall(cells.get(i), nextBalls.get(i));
        }
        // The list just placed becomes previousBalls, and the placement loop below reads the balls
        // from it.
        previousBalls = nextBalls;
        // replace next balls
        nextBalls = ballGenerator.generateBalls(3);
        gameView.showNextBalls(nextBalls);
        List<? extends Ball> spawnedBalls = previousBalls;
        SpawnRunnable spawnRunnable = new SpawnRunnable(callback, cells);
        gameView.sound.playSound("appear");
        BoardGroup boardView = gameView.boardView;
        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            boardView.placeBall(cell.getX(), cell.getY(), spawnedBalls.get(i));
        }
        // The callback runs 0.2 s after the balls are drawn, as an action on the board view.
        boardView.addAction(Actions.delay(0.2F, Actions.run(spawnRunnable)));
    }

    public final void goHome() {
        // Stops sound and music before the home screen is shown, then an interstitial follows
        // unless ads are switched off.
        gameView.sound.setPlaybackState(false, false);
        game.showHomeScreen();
        if (!((LauncherBridge) platformHandler).areAdsSwitchedOff()) {

            final LauncherBridge bridge = (LauncherBridge) platformHandler;
            bridge.launcher.runOnUiThread(new ShowAdRunnable(bridge, EmptyRunnable.INSTANCE));
        }
    }

    /**
     * Time is accumulated even when no match is running; the pause dialog and banner appear only
     * mid-game. saveGame decides for itself whether anything is stored.
     */
    public final void pauseGame() {
        Calendar cal = Calendar.getInstance();
        totalPlayTime += (cal.getTimeInMillis() - moveStartTime);
        if (state != GameState.GAME_OVER && state != GameState.BEFORE_START) {
            gameView.pauseDialog.show(gameView.stage);
            if (!((LauncherBridge) platformHandler).areAdsSwitchedOff()) {
                platformHandler.showBanner();
            }
        }
        saveGame();
    }

    public final void restoreGame() {
        // Requires a non-null savedState; the model board becomes the snapshot's board object and
        // the view is rebuilt from it.
        GameStateShot gameStateShot = savedState;
        score = gameStateShot.getScore();
        board = gameStateShot.getBoard();
        selectedCell = null;
        gameView.scoreBoard.setScore(savedState.getScore());
        gameView.boardView.clearBalls();
        BoardGroup boardView = gameView.boardView;
        Board savedBoard = savedState.getBoard();
        // The fixed 9x9 loops match the board size given in the constructor.
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                Ball ball = savedBoard.getBall(x, y);
                if (ball != null) {
                    boardView.placeBall(x, y, ball);
                }
            }
        }
        // Below the high score the new-best badge is hidden and the stored best is shown again.
        if (score < userData.getHighScore()) {
            gameView.newBestBadge.setVisible(false);
            gameView.highScoreBoard.setScore(userData.getHighScore());
        }
        savedState = null; // once game restored, old stored state could be cleared
    }

    public final void saveGame() {
        // Nothing is written at score 0, before start or after game over; any earlier save under
        // the key is then left as it is.
        if (state != GameState.BEFORE_START && state != GameState.GAME_OVER && score > 0) {
            GameStateShot shot = new GameStateShot(board, score);
            Json json = new Json();
            String savedGame = json.toJson(shot, GameStateShot.class);
            Context context = ((LauncherBridge) platformHandler).launcher;
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("SAVED_GAME_PREFS_KEY", savedGame).apply();
        }
    }

    /**
     * Starts play on the board that is already set up: it clears the stored save, logs the current
     * settings, and restarts timing from zero.
     */
    public final void startNewGame() {
        platformHandler.hideBanner();
        clearSavedGame();
        Bundle bundle = new Bundle();
        bundle.putBoolean("sound_on", userSettings.isSoundOn());
        bundle.putBoolean("music_on", userSettings.isMusicOn());
        bundle.putString("theme", userSettings.getTheme().name());
        ((LauncherBridge) platformHandler).analytics.logEvent("start_game", bundle);
        Calendar cal = Calendar.getInstance();
        moveStartTime = cal.getTimeInMillis();
        totalPlayTime = 0;
        state = GameState.WAITING_MOVE;
    }

    /**
     * Adds 5 per removed cell plus 25 per point in removeResult.score; e.g. 5 cells and score 1
     * give 25 + 25 = 50. Null or empty cells add nothing from cells.
     */
    public final void addBonusScore(RemoveResult removeResult) {
        int bonusClicks = removeResult.cells == null || removeResult.cells.isEmpty() ? 0 :
            removeResult.cells.size() * 5;
        int points = removeResult.score * 25;
        score += bonusClicks + points;
    }

    @Override
    public void onPauseClicked() {
        pauseGame();
    }

    @Override
    public void setMusicEnabled(boolean enabled) {
        // Each settings change is applied to the screen, persisted, then logged with the new
        // value.
        userSettings.setMusicOn(enabled);
        gameView.applySettings(userSettings);
        platformHandler.saveUserSettings(userSettings);
        platformHandler.logEvent("game_setting_saved", "music", String.valueOf(enabled));
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        userSettings.setSoundOn(enabled);
        gameView.applySettings(userSettings);
        platformHandler.saveUserSettings(userSettings);
        platformHandler.logEvent("game_setting_saved", "sound", String.valueOf(enabled));
    }
}
