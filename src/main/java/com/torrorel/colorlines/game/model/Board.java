/*
 * Stores balls in a size-by-size array indexed [x][y]. Callers address cells by Cell or by raw
 * coordinates, and no method checks bounds. The no-argument constructor creates no array, so only
 * the sized and copy constructors give a usable board.
 */
package com.torrorel.colorlines.game.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A square board of balls; an empty cell holds null.
 */
public class Board {
    private Ball[][] balls;

    public Board() {
    }

    public Board(int size) {
        balls = new Ball[size][size];
    }

    /**
     * A copy holding the same balls.
     */
    public Board(Board other) {
        // Rows are cloned, so moving balls on the copy leaves the original's layout unchanged, but
        // both boards share the same Ball objects.
        this(other.getSize());
        for (int x = 0; x < getSize(); x++) {
            balls[x] = other.balls[x].clone();
        }
    }

    public int getSize() {
        return balls.length;
    }

    public Ball getBall(int x, int y) {
        return balls[x][y];
    }

    public Ball getBall(Cell cell) {
        return getBall(cell.getX(), cell.getY());
    }

    public void setBall(Cell cell, Ball ball) {
        balls[cell.getX()][cell.getY()] = ball;
    }

    /**
     * The ball is read before its cell is cleared; moving a cell onto itself therefore leaves that
     * cell empty.
     */
    public void moveBall(Cell from, Cell to) {
        setBall(to, getBall(from));
        setBall(from, null);
    }

    public boolean isCellEmpty(Cell cell) {
        return getBall(cell) == null;
    }

    /**
     * Scans x in the outer loop and y in the inner one. On a 2x2 board with only (0,0) filled, the
     * result is (0,1), (1,0), (1,1), each a new Cell.
     */
    public List<Cell> getEmptyCells() {
        List<Cell> cells = new ArrayList<>();
        for (int x = 0; x < getSize(); x++) {
            for (int y = 0; y < getSize(); y++) {
                if (balls[x][y] == null) {
                    cells.add(new Cell(x, y));
                }
            }
        }
        return cells;
    }

    public void clearCells(Collection<Cell> cells) {
        for (Cell cell : cells) {
            setBall(cell, null);
        }
    }
}
