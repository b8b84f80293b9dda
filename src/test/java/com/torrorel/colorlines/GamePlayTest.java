/*
 * Plays games through the launcher by touching board cells, checking the GamePresenter model
 * against the GameScreen view. set writes a layout into both model and view, and preview fixes the
 * next three balls. move touches two cells, then settle runs frames with real 20 ms pauses until a
 * condition holds. grid and previewShown turn state into strings so that before and after can be
 * compared.
 */
package com.torrorel.colorlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.game.match.GamePresenter.GameState.GAME_OVER;
import static app.game.match.GamePresenter.GameState.WAITING_MOVE;
import static com.torrorel.colorlines.game.model.Ball.BallColor.*;

import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.torrorel.colorlines.game.model.Ball;
import com.torrorel.colorlines.game.model.Ball.BallColor;
import com.torrorel.colorlines.game.model.Board;
import com.torrorel.colorlines.game.model.Cell;

import app.game.match.GamePresenter;
import app.game.ui.BallActor;
import app.game.ui.BoardGroup;
import app.game.ui.GameScreen;
import app.game.ui.PopupGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Plays the game through the launcher with touches on the board. */
public class GamePlayTest extends LauncherTestBase {
    /**
     * BEST is both the preferences file name and the key of the best score. F is a full row whose
     * colours differ from every neighbour's.
     */
    private static final String BEST = "com.torrorel.colorlines.USER_DATA_PREFS", F = "*********";

    @Test
    public void newGameSpawnsThreeAndShowsTheTutorialUntilTurnedOff() {
        launch();
        tap("Play");
        settle(() -> game().state == WAITING_MOVE);
        // 81 cells minus the three spawned balls.
        assertEquals(78, game().board.getEmptyCells().size());
        assertViewMatchesModel();
        assertEquals(3, view().nextBalls.getChildren().size);
        // Ticking the box before OK stops the tutorial from showing in the next game.
        tap("Don't show again");
        tap("OK");
        settle(() -> !dialogShown());
        tap("Pause");
        tap("Main menu");
        tap("Play");
        settle(() -> game().state == WAITING_MOVE);
        assertFalse(screen(), screen().contains("How to play"));
    }

    @Test
    public void aTappedBallMovesAlongTheFoundPathOrShowsNoPath() {
        play();
        // a wall at x = 1 up to y = 7 makes (0,0) -> (2,0) go round; (8,0) is walled in
        set("0*.....*.", ".*......*", ".*", ".*", ".*", ".*", ".*", ".*");
        String before = grid();
        touch(1, 0);
        touch(0, 0);
        // Touching (0,0) after (1,0) only changes the selection, so (1,0)'s actor has no move
        // action.
        assertFalse(view().boardView.balls[1][0].hasActions());
        touch(8, 0);
        // (8,0) is empty but boxed in by (7,0) and (8,1), so there is no path; the selection and
        // the board stay as they were.
        assertTrue(view().popupGroup.noPathLabel.isVisible());
        assertEquals(new Cell(0, 0), game().selectedCell);
        assertEquals(before, grid());
        touch(2, 0);
        // the ball's path: 18 single steps up, across and down through free cells
        int x = 0, y = 0, steps = 0;
        // Only MoveByAction steps are counted; any other actions in the path's sequence are
        // skipped.
        for (Action step : ((BoardGroup.PathMoveAction) view().boardView.balls[0][0].getActions().first()).getActions()) {
            if (!(step instanceof MoveByAction)) continue;
            // Amounts are in board units, 88 per cell, so each step must be exactly one cell along
            // one axis.
            float dx = ((MoveByAction) step).getAmountX() / 88, dy = ((MoveByAction) step).getAmountY() / 88;
            assertEquals(1, Math.abs(dx) + Math.abs(dy), 0);
            x += (int) dx;
            y += (int) dy;
            steps++;
            assertTrue(x + "," + y, game().board.isCellEmpty(new Cell(x, y)) || x == 2 && y == 0);
        }
        // 8 steps along column 0 to y = 8, 2 across, and 8 back along column 2 to y = 0 make 18,
        // ending at (2,0).
        assertEquals(18 + ",2,0", steps + "," + x + "," + y);
        settle(() -> game().state == WAITING_MOVE);
        assertEquals(C0, game().board.getBall(2, 0).getColor());
        assertNull(game().board.getBall(0, 0));
        // 11 balls were set, 3 spawned after the move, and no line cleared: 81 - 11 - 3 = 67.
        assertEquals(81 - 11 - 3, game().board.getEmptyCells().size());
        assertViewMatchesModel();
    }

    @Test
    public void linesClearWithTheirPointsAndASpawnClearsTheLinesItMakes() {
        play();
        // two lines of four meet at (4,0); the ball at (5,5) completes both
        set("3333", "....3", "....3", "....3", "....3", ".....3");
        // (4,0) completes row 0 and column 4. These nine balls share that cell, so nine "+ 5"
        // popups show.
        move(5, 5, 4, 0, () -> popups() == 9);
        assertEquals("Combo +25", view().popupGroup.comboLabel.getText().toString());
        assertTrue(view().popupGroup.comboLabel.isVisible());
        settle(() -> game().state == WAITING_MOVE);
        // Nine balls at 5 points each, plus 25 for the combo: 45 + 25 = 70.
        assertEquals(9 * 5 + 25, game().score);
        assertEquals("70", view().scoreBoard.valueLabel.getText().toString());
        // Every ball was cleared and no spawn followed the clearing move.
        assertEquals(81, game().board.getEmptyCells().size());
        assertViewMatchesModel();
        // a move with no line: the three spawned balls fill the board's last cells and make a line
        set("11*..****", "**.******", F, F, F, F, F, F, F);
        preview(C1, C1, C1);
        // After (2,0) moves to (2,1), the only empty cells are (2,0), (3,0) and (4,0). The three
        // C1 spawns there join (0,0) and (1,0) into five, which clears and scores 25.
        move(2, 0, 2, 1, () -> game().state == WAITING_MOVE);
        assertEquals(70 + 25, game().score);
        // Filled cells map to '1' because the '*' colours vary; row 0 ends with x = 0 to 4 empty.
        assertEquals(".....1111", grid().substring(0, 9).replaceAll("[^.]", "1"));
        assertEquals(5, game().board.getEmptyCells().size());
        assertViewMatchesModel();
        assertFalse(dialogShown());
    }

    @Test
    public void aNewBestShowsTheBadgeOnceAndAFullBoardEndsTheGame() {
        launch();
        // A best of 20 is stored before Play, so a 25-point game beats it.
        prefs().edit().putInt(BEST, 20).commit();
        tap("Play");
        tap("OK");
        ready();
        set("3333", "", "", "", "", "....3");
        // One line of five scores 25, above the stored 20, so the badge shows.
        move(4, 5, 4, 0, () -> view().newBestBadge.isVisible());
        assertEquals("25", view().highScoreBoard.valueLabel.getText().toString());
        assertTrue(view().highScoreBoard.valueLabel.hasActions());
        settle(() -> game().state == WAITING_MOVE);
        setNearlyFull();
        move(2, 0, 2, 1, () -> game().state == GAME_OVER && dialogShown());
        // The badge's actions have all finished by the time the game-over dialog shows.
        assertFalse(view().newBestBadge.hasActions());
        assertTrue(screen(), screen().contains("text \"New record!\"\n") && screen().contains("New record: 25"));
        // The new best, 25, is stored under the same key.
        assertEquals(25, prefs().getInt(BEST, 0));
        // the next game reads the record; a game over below it shows the gap
        tap(" Replay ");
        tap("OK");
        ready();
        assertEquals("25", view().highScoreBoard.valueLabel.getText().toString());
        // With no rewarded ad, the game-over wait below ends on the final dialog.
        launcher.adManager.rewardedAd = null;
        setNearlyFull();
        move(2, 0, 2, 1, () -> game().state == GAME_OVER && dialogShown());
        // This game scores 0, so it is 25 - 0 = 25 points short.
        assertTrue(screen(), screen().contains("Game over") && screen().contains("25 points short of the record"));
        assertEquals(25, prefs().getInt(BEST, 0));
    }

    @Test
    public void undoPutsBackTheLastMoveOnce() {
        play();
        // a tap with no path is no move: undo has nothing to put back and the preview stays
        set(".*", "*", "", "", "", "", "", "", "........5");
        preview(C0, C1, C2);
        String walled = grid();
        // (0,0) is boxed in by (1,0) and (0,1), so the move from (8,8) finds no path and nothing
        // changes.
        move(8, 8, 0, 0, () -> game().state == WAITING_MOVE);
        tap("Undo");
        assertEquals(walled, grid());
        assertEquals("C0C1C2", previewShown());
        set("3333", "", "", "", "", "....3", "", "", "........5");
        preview(C0, C1, C2);
        String before = grid();
        move(8, 8, 8, 0, () -> game().state == WAITING_MOVE);
        // Six balls were set, none lost to a line, and three spawned: 81 - 6 - 3 = 72.
        assertEquals(81 - 6 - 3, game().board.getEmptyCells().size());
        tap("Undo");
        // Undo removes the spawned balls and moves the ball back, and the earlier preview returns.
        assertEquals(before, grid());
        assertEquals("C0C1C2", previewShown());
        assertViewMatchesModel();
        // A second Undo changes nothing, because only the last move can be put back.
        tap("Undo");
        assertEquals(before, grid());
        // a move that clears a line spawns nothing, so undo keeps the preview
        preview(C3, C4, C5);
        // (4,5) to (4,0) makes five C3 balls in row 0, worth 25.
        move(4, 5, 4, 0, () -> game().state == WAITING_MOVE);
        assertEquals(25, game().score);
        tap("Undo");
        // Undo restores the board and the score of 0, and the preview stays C3C4C5.
        assertEquals(before, grid());
        assertEquals("C3C4C5", previewShown());
        assertEquals(0, game().score);
        assertEquals("0", view().scoreBoard.valueLabel.getText().toString());
        assertViewMatchesModel();
    }

    // --- helpers ---

    private GamePresenter game() {
        return ((app.screens.GameScreen) launcher.game.getScreen()).controller;
    }

    private GameScreen view() {
        return game().gameView;
    }

    private SharedPreferences prefs() {
        return launcher.getSharedPreferences(BEST, 0);
    }

    private void play() {
        launch();
        tap("Play");
        tap("OK");
        ready();
    }

    private void ready() {
        settle(() -> game().state == WAITING_MOVE && !dialogShown());
    }

    /** Frames with real time passing between them, until done. */
    private void settle(BooleanSupplier done) {
        // At most 400 rounds of 20 ms, about 8 seconds, before failing with a dump of the screen.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out on:\n" + screen(), i < 400);
            // parkNanos lets real time pass, so time-based animations advance between frames.
            LockSupport.parkNanos(20_000_000L);
            device.frames(1);
        }
    }

    private boolean dialogShown() {
        // Only top-level stage actors are checked; a Dialog nested inside a group is not seen.
        for (Actor actor : view().stage.getActors()) if (actor instanceof Dialog) return true;
        return false;
    }

    private void touch(int x, int y) {
        // The centre of cell (x, y) is ((x + .5) * 88, (y + .5) * 88) in board units, e.g. (2,1)
        // is (220, 132).
        Vector2 p = view().boardView.localToStageCoordinates(new Vector2((x + .5f) * 88, (y + .5f) * 88));
        device.touch(view().stage, p.x, p.y);
    }

    private void move(int fromX, int fromY, int toX, int toY, BooleanSupplier until) {
        touch(fromX, fromY);
        touch(toX, toY);
        settle(until);
    }

    /**
     * Puts balls on the model and the view as restoreGame does. Row i is y = i; a digit is a colour, '*' a colour that
     * differs from every neighbour's, '.' or a short row an empty cell.
     */
    private void set(String... rows) {
        // A new Board replaces the model's and clearBalls empties the view, so earlier balls never
        // leak into the layout.
        game().board = new Board(9);
        view().boardView.clearBalls();
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                char c = rows[y].charAt(x);
                if (c == '.') continue;
                // A digit c picks colour ordinal c. The '*' colour (x + 3y) mod 7 differs from a
                // right neighbour by 1, a lower one by 3, and the diagonals by 2 and 4.
                Ball ball = new Ball(BallColor.values()[c == '*' ? (x + 3 * y) % 7 : c - '0'], Ball.BallType.BALL);
                game().board.setBall(new Cell(x, y), ball);
                view().boardView.placeBall(x, y, ball);
            }
        }
        // Waits until no BallActor still has actions, so placement animations are done before
        // cells are touched.
        settle(() -> {
            for (Actor actor : view().boardView.getChildren()) if (actor instanceof BallActor && actor.hasActions()) return false;
            return true;
        });
    }

    /** Full but for (2,1) and (6,6): moving (2,0) up leaves two cells for the spawn and no line. */
    private void setNearlyFull() {
        set(F, "**.******", F, F, F, F, "******.**", F, F);
    }

    private void preview(BallColor... colors) {
        List<Ball> balls = new ArrayList<>();
        for (BallColor color : colors) balls.add(new Ball(color, Ball.BallType.BALL));
        // Both the model's next balls and the view's preview are set, so the two stay in step.
        game().nextBalls = balls;
        view().showNextBalls(balls);
    }

    private String previewShown() {
        StringBuilder out = new StringBuilder();
        for (Actor actor : view().nextBalls.getChildren()) out.append(((BallActor) actor).ball.getColor());
        return out.toString();
    }

    private String grid() {
        StringBuilder out = new StringBuilder();
        // Row-major over 81 cells: index i is x = i % 9, y = i / 9, e.g. i = 10 is (1,1). Each
        // cell becomes '.' or the digit of its colour ordinal.
        for (int i = 0; i < 81; i++) {
            Ball ball = game().board.getBall(i % 9, i / 9);
            out.append(ball == null ? '.' : (char) ('0' + ball.getColor().ordinal()));
        }
        return out.toString();
    }

    private int popups() {
        int shown = 0;
        for (Actor actor : view().popupGroup.getChildren()) {
            if (actor instanceof PopupGroup.PlusOneLabel && actor.isVisible()) {
                // Every visible popup must read "+ 5", the points for one ball.
                assertEquals("+ 5", ((PopupGroup.PlusOneLabel) actor).getText().toString());
                shown++;
            }
        }
        return shown;
    }

    /** Every ball of the model has its actor, of its colour, centred on its cell, and no other actor is left. */
    private void assertViewMatchesModel() {
        BoardGroup boardView = view().boardView;
        int actors = 0;
        for (Actor actor : boardView.getChildren()) if (actor instanceof BallActor) actors++;
        // The actor count must equal the ball count, so no stale actor is left after clears or
        // undo.
        assertEquals(81 - game().board.getEmptyCells().size(), actors);
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                Ball ball = game().board.getBall(x, y);
                BallActor actor = boardView.balls[x][y];
                assertEquals(x + "," + y, ball == null ? null : ball.getColor(), actor == null ? null : actor.ball.getColor());
                if (actor == null) continue;
                assertEquals(actor.getParent(), boardView);
                // The actor's centre must sit on the cell's centre to within 0.01 on each axis.
                assertEquals((x + .5f) * 88, actor.getX() + actor.getWidth() / 2, 0.01f);
                assertEquals((y + .5f) * 88, actor.getY() + actor.getHeight() / 2, 0.01f);
            }
        }
    }
}
