/*
 * Starts the launcher, checks that the menu offers Play and Settings, and checks that tapping Play
 * brings up a board screen.
 */
package com.torrorel.colorlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends LauncherTestBase {
    @Test
    public void launchesToTheMenuAndPlays() {
        launch();
        String menu = screen();
        assertTrue(menu, menu.contains("text \"Play\"") && menu.contains("text \"Settings\""));
        tap("Play");
        String game = screen();
        System.out.println(game);
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of "image BALL_" entries; the assertion holds only when there are six.
        assertEquals(game, 3, game.split("image BALL_", -1).length - 1 - 3);
    }
}
