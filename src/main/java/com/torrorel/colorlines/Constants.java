package com.torrorel.colorlines;

import com.badlogic.gdx.graphics.Color;

/**
 * Game-wide constants.
 */
public final class Constants {
    /**
     * Visual themes; region and preview names are built from the constant names.
     */
    public enum Theme { CLASSIC, DARK, OCEAN, FOREST, FLOWER, HEARTS }

    /**
     * Colour of each BallColor, by ordinal, for the move trail.
     */
    public static final Color[] BALL_COLORS = {
            Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.ORANGE, Color.WHITE
    };

    private Constants() {
    }
}
