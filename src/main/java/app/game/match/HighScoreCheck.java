package app.game.match;

import app.game.ui.GameScreen;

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
        if (! view.newBestBadge.g_3) {
            view.board.screen.highScoreEffect.c();
            // show the badge with a pop effect
            e.b.a.u.a.b_2 newBest = view.newBestBadge;
            newBest.g_3 = true;
            // The badge scales to 1.2 in 0.1 s, then back to 1.0 in 0.1 s, 0.2 s in all.
            float scale = 1.2F;
            float duration = 0.1F;
            // scale up
            e.b.a.u.a.a scaleUp = d.d.a.b_2.C(scale, scale, duration);
            // scale back to normal
            e.b.a.u.a.a scaleBack = d.d.a.b_2.C(1.0F, 1.0F, duration);
            e.b.a.u.a.a sequence = d.d.a.b_2.E(scaleUp, scaleBack);
            newBest.k(sequence);
            view.sound.playSound("newhighscore");
        }
        // always set high score board
        view.highScoreBoard.setValueAnimated(value);
    }
}
