package com.torrorel.colorlines.game.model;

/**
 * A ball on the board: a colour and a type.
 */
public class Ball {
    /**
     * The seven plain colours come first; MULTI matches any colour.
     */
    public enum BallColor { C0, C1, C2, C3, C4, C5, C6, MULTI }

    public enum BallType { BALL }

    private BallColor color;
    private BallType type;

    public Ball() {
    }

    public Ball(BallColor color, BallType type) {
        this.color = color;
        this.type = type;
    }

    public BallColor getColor() {
        return color;
    }

    public BallType getType() {
        return type;
    }
}
