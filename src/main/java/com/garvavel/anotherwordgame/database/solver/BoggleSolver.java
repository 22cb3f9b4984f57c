package com.garvavel.anotherwordgame.database.solver;

import android.content.Context;

import com.garvavel.anotherwordgame.data.WordDatabase;
import com.garvavel.anotherwordgame.database.language.DatabaseLanguages;

import java.util.HashSet;

public class BoggleSolver {

    private static WordTrie dictionary;
    private static HashSet<Character> boardLetters;

    /**
     * Collects the board's letters, then returns the words that LetterScores' query built from
     * tileLetters finds in that language's database. Opening the database closes any WordDatabase opened
     * earlier.
     */
    public static WordTrie solve(Context context, String tileLetters, int language, String[][] grid) {
        boardLetters = new HashSet<>();
        collectLetters(grid);
        dictionary = WordDatabase.open(context, DatabaseLanguages.getDatabaseFileName(language)).lookupWords(tileLetters, language);
        return dictionary;
    }

    /**
     * Adds every character of every cell, so a multi-character cell contributes each of its
     * letters.
     */
    private static void collectLetters(String[][] grid) {
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[i].length; j++) {
                String s = grid[i][j];
                for (char c : s.toCharArray()) {
                    boardLetters.add(c);
                }
            }
        }
    }
}
