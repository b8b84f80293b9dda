/*
 * Base class for launcher tests, run under Robolectric. launch() builds the real AndroidLauncher
 * activity, wraps it in a GdxStandIn sized 800 by 1280, and runs a few frames; launch() must come
 * first, because every other helper uses the device it creates. screen() and find() read the
 * scene2d stage that currently receives input. So after a tap moves to another screen, they read
 * the new one. tap() joins them: it finds an actor by its exact text, taps it on the device, and
 * advances frames so the result shows.
 */
package com.torrorel.colorlines;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import device.GdxStandIn;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import start.Start;

/**
 * Starts the launcher as a device would and offers touches on what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTestBase {
    /**
     * Set by launch(); a second launch() replaces all three, so subclasses see only the latest
     * activity.
     */
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher launcher;
    protected GdxStandIn device;

    protected void launch() {
        // Gives every media source a 500 ms duration and no preparation delay, so the shadow media
        // player can prepare the game's sounds and music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        device = new GdxStandIn(launcher);
        // Frames run only after the surface exists, so the first screen is laid out before
        // anything reads or taps it.
        device.surfaceChanged(800, 1280);
        device.frames(5);
    }

    protected Stage stage() {
        // Looked up again on each call through the current input processor, so the stage follows
        // screen changes.
        return Start.Launch.stage(Gdx.input.getInputProcessor());
    }

    protected String screen() {
        return GdxStandIn.describe(stage().getRoot());
    }

    /** The visible actor showing the text: a label, or the button holding it. */
    protected Actor find(String text) {
        Actor found = find(stage().getRoot(), text);
        assertNotNull("nothing shows \"" + text + "\" in:\n" + screen(), found);
        return found;
    }

    /**
     * Depth-first search in child order that returns the first match. A hidden actor hides its
     * whole subtree. A TextButton is checked before its children, so the button is returned rather
     * than its inner Label. Text must match whole, so " Leaderboard " and "Leaderboard" are
     * different targets.
     */
    private static Actor find(Actor actor, String text) {
        if (!actor.isVisible()) return null;
        if (actor instanceof TextButton && text.contentEquals(((TextButton) actor).getText())) return actor;
        if (actor instanceof Label && text.contentEquals(((Label) actor).getText())) return actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected void tap(String text) {
        device.tap(find(text));
        // Thirty frames give the tapped action time to open its dialog or screen before the next
        // read.
        device.frames(30);
    }
}
