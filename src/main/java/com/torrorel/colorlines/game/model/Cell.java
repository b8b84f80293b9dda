/*
 * Holds one board coordinate; value equality and matching hashes let cells serve as set and map
 * keys.
 */
package com.torrorel.colorlines.game.model;

/**
 * A board position; equal when x and y are.
 */
public class Cell {
    private int x;
    private int y;

    public Cell() {
    }

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cell && ((Cell) o).x == x && ((Cell) o).y == y;
    }

    @Override
    public int hashCode() {
        // For x and y in 0..8, 31 * x + y is unique for each cell, e.g. (1,2) gives 33.
        return 31 * x + y;
    }
}
