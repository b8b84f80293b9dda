/*
 * Runnable that shows the launcher's leaderboard, used as the action pending after sign-in.
 */
package ads;

import com.torrorel.colorlines.AndroidLauncher;

public class LauncherRunnable implements Runnable {
    public final AndroidLauncher launcher;

    public LauncherRunnable(final AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.showLeaderboard();
    }
}
