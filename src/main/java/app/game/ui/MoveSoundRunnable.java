/*
 * Runnable that plays the "move" sound through the screen's sound player on each run.
 */
package app.game.ui;

/**
 * Plays the move sound.
 */
public class MoveSoundRunnable implements Runnable {
    public final GameScreen screen;

    public MoveSoundRunnable(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.sound.playSound("move");
    }
}
