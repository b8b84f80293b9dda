package app.game.ui;

/**
 * Board that knows its game screen.
 */
public class GameBoard extends BoardGroup {
    public final GameScreen screen;

    /**
     * Constructor.
     * @param screen screen holder
     * @param centerX horizontal center
     * @param centerY vertical center
     */
    public GameBoard(GameScreen screen, float centerX, float centerY) {
        super(centerX, centerY);
        // screen is set after super(), and BoardInputListener reads it only on touch, so it is set
        // in time.
        this.screen = screen;
    }
}
