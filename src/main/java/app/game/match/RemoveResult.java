package app.game.match;

import com.torrorel.colorlines.game.model.Cell;

import java.util.List;

/**
 * Cells removed by a match and the score for them.
 */
public class RemoveResult {
    /**
     * This may be null; AutoRemoveListener checks for null before merging.
     */
    public List<Cell> cells;
    public int score;
}
