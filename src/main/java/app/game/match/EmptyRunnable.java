/*
 * Shared singleton Runnable that does nothing, for callers needing a callback.
 */
package app.game.match;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
    }
}
