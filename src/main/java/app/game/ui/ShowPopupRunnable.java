package app.game.ui;

/**
 * Removes a finished popup label and returns it to the pool.
 */
public class ShowPopupRunnable implements Runnable {
    public final PopupGroup popups;
    public final PopupGroup.PlusOneLabel label;

    public ShowPopupRunnable(PopupGroup popups, PopupGroup.PlusOneLabel label) {
        this.popups = popups;
        this.label = label;
    }

    @Override
    public void run() {
        // The label leaves the group first, then goes back to the pool for reuse.
        label.remove();
        popups.pool.free(label);
    }
}
