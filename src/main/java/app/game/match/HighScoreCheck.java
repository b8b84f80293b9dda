package app.game.match;

import app.game.ui.GameScreen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runnable checking the high score and game over after a move.
 */
public final class HighScoreCheck implements Runnable {
    public final GamePresenter logic;

    public HighScoreCheck(GamePresenter gamePresenter) {
        logic = gamePresenter;
    }

    @Override
    public final void run() {
        GamePresenter presenter = logic;
        // The comparison is strict, so a score equal to the stored best never counts as a new high
        // score.
        if (presenter.score > presenter.userData.getHighScore()) {
            GamePresenter current = logic;
            int newScore = current.score;
            // new high score
            detectHighScore(newScore, current.gameView);
        }
        // It is game over only when no empty cell is left; otherwise input is accepted again.
        if (logic.board.getEmptyCells().isEmpty()) {
            // no more empty cells, game over
            GamePresenter.handleGameOver(logic);
        } else {
            // normal state again
            logic.state = GamePresenter.GameState.WAITING_MOVE;
        }
    }

    /**
     * The effect, pop and sound play only for the first new best of a game. Later calls just
     * update the high score board.
     */
    private void detectHighScore(int value, GameScreen view) {
        // badge not shown yet?
        if (! view.newBestBadge.isVisible()) {
            view.popupGroup.confetti.effect.start();
            // show the badge with a pop effect
            Actor newBest = view.newBestBadge;
            newBest.setVisible(true);
            // The badge scales to 1.2 in 0.1 s, then back to 1.0 in 0.1 s, 0.2 s in all.
            float scale = 1.2F;
            float duration = 0.1F;
            // scale up
            Action scaleUp = Actions.scaleTo(scale, scale, duration);
            // scale back to normal
            Action scaleBack = Actions.scaleTo(1.0F, 1.0F, duration);
            Action sequence = Actions.sequence(scaleUp, scaleBack);
            newBest.addAction(sequence);
            view.sound.playSound("newhighscore");
        }
        // always set high score board
        view.highScoreBoard.setValueAnimated(value);
    }
}
