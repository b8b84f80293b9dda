package app.game.match;

/**
 * Runs the next step once the cleared balls were animated.
 */
public final class ChainedRunnable implements Runnable {
    public final Runnable next;
    public final GamePresenter logic;

    public ChainedRunnable(GamePresenter logic, Runnable next) {
        this.logic = logic;
        this.next = next;
    }

    /**
     * This only forwards to next, so next must not be null.
     */
    @Override
    public final void run() {
        Runnable done = next;
        done.run();
    }
}
