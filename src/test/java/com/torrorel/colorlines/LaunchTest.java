package com.torrorel.colorlines;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends LauncherTestBase {
    @Test
    public void launchesToTheMenu() {
        launch();
        System.out.println(screen());
        assertTrue(screen().contains("Play"));
    }
}
