package app.game.match;

/**
 * Runs the next step once the cleared balls were animated.
 */
public final class AfterClearRunnable implements Runnable {
    public final Runnable next;
    public final GamePresenter logic;

    public AfterClearRunnable(GamePresenter logic, Runnable next) {
        this.logic = logic;
        this.next = next;
    }

    /**
     * This only forwards to next once the clear animation calls it.
     */
    @Override
    public final void run() {
        Runnable done = next;
        done.run();
    }
}
