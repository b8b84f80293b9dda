/*
 * Runnable with an empty body, shared through the static INSTANCE.
 */
package app.game.match;

/**
 * Runnable that does nothing.
 */
public final class NoOpRunnable implements Runnable {
    public final static NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
