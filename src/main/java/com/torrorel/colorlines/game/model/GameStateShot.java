package com.torrorel.colorlines.game.model;

/**
 * A saved copy of the board and the score.
 */
public class GameStateShot {
    private Board board;
    private int score;

    public GameStateShot() {
    }

    public GameStateShot(Board board, int score) {
        this.board = new Board(board);
        this.score = score;
    }

    public Board getBoard() {
        return board;
    }

    public int getScore() {
        return score;
    }
}
