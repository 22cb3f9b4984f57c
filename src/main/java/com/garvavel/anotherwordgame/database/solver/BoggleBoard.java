package com.garvavel.anotherwordgame.database.solver;

import java.util.ArrayList;

/**
 * Class representing a square grid of letters
 */
public class BoggleBoard {
    /**
     * Row-major grid holding one character per cell.
     */
    private String[][] grid;

    /**
     * Represents boggle board where AIIBBTOSS becomes
     * A I I
     * B B T
     * O S S
     *
     * @param board - String Representation of Board
     */
    public BoggleBoard(String board) {
        grid = parseGrid(board);
    }


    /**
     * Converts a 2D String characters into a List of BoardCell interconnected to its neighbors
     *
     * @param grid 2D representation of boggle hand
     * @return ArrayList of BoardCell that form the boggle hand
     */
    private ArrayList<BoardCell> buildCellList(String[][] grid) {
        return buildCells(grid);
    }

    /**
     * Connects every cell of the grid to its neighbors
     *
     * @param cells - 2D array of BoardCells for one boggle hand
     */
    private void linkAllNeighbors(BoardCell[][] cells) {
        for (int i = 0; i < cells.length; i++) {
            // Row 0's width is used for every row, so the grid must be rectangular.
            for (int j = 0; j < cells[0].length; j++) {
                linkNeighbors(cells, i, j);
            }
        }
    }

    /**
     * Links every surrounding cell, diagonals included: a corner gets 3 neighbors, an edge 5, an
     * interior cell 8.
     */
    private void linkNeighbors(BoardCell[][] cells, int i, int j) {
        for (int i2 = i - 1; i2 <= i + 1; i2++) {
            for (int j2 = j - 1; j2 <= j + 1; j2++) {
                if (i2 == i && j2 == j)
                    continue;
                if (isInBounds(cells, i2, j2)) {
                    cells[i][j].addNeighbor(cells[i2][j2]);
                }
            }
        }
    }

    /**
     * The length must be a perfect square: 9 characters give 3x3, while 10 gives size 3, fails the
     * check and ends the process via System.exit. A null board ends it too.
     */
    private String[][] parseGrid(String board) {
        String[][] boardGrid = null;
        if (board != null) {
            // Find the size of the grid
            int size = (int) Math.sqrt(board.length());
            if ((size * size) != board.length()) {
                System.err.println("String must have an integer square root!");
                System.exit(1);
                return boardGrid;
            }
            // determine the dimensions of the grid
            boardGrid = new String[size][size];

            for (int i = 0; i < board.length(); i++) {
                // Index to position, e.g. with size 3, i = 5 lands at row 1, column 2.
                int row = i / size;
                int col = i % size;
                boardGrid[row][col] = Character.toString(board.charAt(i));
            }
        } else {
            System.err.println("Board must not be null!");
            System.exit(1);
        }
        return boardGrid;
    }

    /**
     * Every cell is created before linking, because neighbors are linked by reference.
     */
    private ArrayList<BoardCell> buildCells(String[][] hand) {
        BoardCell[][] grid = toCellGrid(hand);
        linkAllNeighbors(grid);
        return flatten(grid);
    }

    private boolean isInBounds(BoardCell[][] grid, int row, int col) {
        if (row < 0 || row >= grid.length) {
            return false;
        }
        if (col < 0 || col >= grid[0].length) {
            return false;
        }
        return true;
    }

    private BoardCell[][] toCellGrid(String[][] letters) {
        BoardCell[][] grid = new BoardCell[letters.length][letters[0].length];

        for (int i = 0; i < letters.length; i++) {
            for (int j = 0; j < letters[i].length; j++) {
                grid[i][j] = new BoardCell(letters[i][j]);
            }
        }
        return grid;
    }

    private ArrayList<BoardCell> flatten(BoardCell[][] grid) {
        // Capacity is rows times columns, e.g. 16 for a 4x4 board.
        ArrayList<BoardCell> cells = new ArrayList<>(grid.length * grid[0].length);
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[0].length; j++) {
                cells.add(grid[i][j]);
            }
        }
        return cells;
    }

    /**
     * Builds fresh cells on every call, so marks set on one list do not carry over to the next.
     */
    public ArrayList<BoardCell> getCells() {
        return buildCellList(grid);
    }

    public String[][] getGrid() {
        return grid;
    }

    /**
     * Prints String representation of current board
     */
    public void print() {
        for (int i = 0; i < grid.length; i++) {
            for (String s : grid[i]) {
                System.out.print(s + " ");
            }
            System.out.println();
        }
    }
}
