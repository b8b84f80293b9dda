package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Board input listener.
 */
public class BoardInputListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    public final BoardGroup view;

    /**
     * Construction.
     * @param view board view
     */
    public BoardInputListener(BoardGroup view) {
        this.view = view;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // select cell
        int col = (int) (x / view.cellSize);
        int row = (int) (y / view.cellSize);
        // ignore touches outside the grid
        if (col < 9 && row < 9) {
            // notify the listener
            BoardGroup group = view;
            // This cast requires the view to be a GameBoard. With no listener the touch is
            // ignored.
            GameScreenListener listener = ((GameBoard) group).screen.listener;
            if (listener != null) {
                listener.onBallSelected(col, row);
            }
        }
        return true;
    }
}
