/*
 * Bean holding only the best score, which starts at zero until it is set.
 */
package com.torrorel.colorlines.user;

/**
 * The player's record.
 */
public class UserData {
    private int highScore;

    public int getHighScore() {
        return highScore;
    }

    public void setHighScore(int highScore) {
        this.highScore = highScore;
    }
}
