package app.game.ui;

import com.torrorel.colorlines.game.model.Cell;

/**
 * Runnable executed after a ball finished moving.
 */
public class MoveBallRunnable implements Runnable {
    public final BallActor ball;
    public final Runnable onDone;
    public final BoardGroup view;
    public final Cell from, to;

    public MoveBallRunnable(BoardGroup view, Cell from, Cell to, BallActor ball, Runnable onDone) {
        this.view = view;
        this.from = from;
        this.to = to;
        this.ball = ball;
        this.onDone = onDone;
    }

    /**
     * The balls array changes only once the move has finished. from is cleared before to is set,
     * so a move onto the same cell keeps the actor.
     */
    @Override
    public void run() {
        // remove ball from old tile
        view.balls[from.getX()][from.getY()] = null;
        // ball now sits on the target tile
        view.balls[to.getX()][to.getY()] = ball;
        view.trace.effect.allowCompletion();
        // onDone runs last, after the balls array reflects the new position.
        onDone.run();
    }
}
