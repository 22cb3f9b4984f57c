/*
 * Holds one board letter, a growing list of adjacent cells and a marked flag that callers set and
 * clear themselves.
 */
package com.garvavel.anotherwordgame.database.solver;

import java.util.ArrayList;

/**
 * Class that represents the nodes for a given bogle board
 */
public class BoardCell {

    private String letter;
    private boolean marked;
    private ArrayList<BoardCell> neighbors = new ArrayList<>();

    /**
     * Creates a cell holding the given letter
     */
    public BoardCell(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }

    public void addNeighbor(BoardCell neighbor) {
        neighbors.add(neighbor);
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    /**
     * Returns the live list, so changes made through it alter this cell's adjacency.
     */
    public ArrayList<BoardCell> getNeighbors() {
        return neighbors;
    }

    public boolean isMarked() {
        return marked;
    }

    @Override
    public String toString() {
        String neighborhoodList = letter + ":";
        for (BoardCell neighbor : neighbors) {
            neighborhoodList += neighbor.getLetter() + ",";
        }
        // Drops the trailing comma, so "A:B,C," becomes "A:B,C"; with no neighbors it drops the
        // colon instead and yields "A".
        neighborhoodList = neighborhoodList.substring(0, neighborhoodList.length() - 1);
        return neighborhoodList;
    }
}
