package com.garvavel.anotherwordgame.database.solver;

import android.content.Context;

import com.garvavel.anotherwordgame.data.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Lists every dictionary word that can be traced on a board: each next letter in a neighbouring
 * cell, diagonals included, and no cell used twice in one word. Each word comes once, as a
 * UserInfo with the word as id, an empty name (the score screens put the points there) and
 * enabled false (set for the words the player played).
 */
public class WordLoader {

    public static ArrayList<UserInfo> findWords(Context context, int language, String tiles) {
        BoggleBoard board = new BoggleBoard(tiles);
        // The dictionary holds only the words made of the board's letters.
        WordTrie dictionary = BoggleSolver.solve(context, tiles, language, board.getGrid());

        Set<String> words = new LinkedHashSet<>();
        for (BoardCell cell : board.getCells()) {
            trace(cell, "", dictionary, words);
        }

        ArrayList<UserInfo> result = new ArrayList<>();
        for (String word : words) {
            result.add(new UserInfo(word, "", false));
        }
        return result;
    }

    public static ArrayList<UserInfo> loadWords(Context context, int language, String board) {
        return findWords(context, language, board);
    }

    private static void trace(BoardCell cell, String prefix, WordTrie dictionary, Set<String> words) {
        String word = prefix + cell.getLetter();
        TrieNode node = dictionary.find(word);
        // No dictionary word starts this way.
        if (node == null) return;
        if (node.isEndOfWord()) words.add(word);

        cell.setMarked(true);
        for (BoardCell neighbor : cell.getNeighbors()) {
            if (!neighbor.isMarked()) trace(neighbor, word, dictionary, words);
        }
        cell.setMarked(false);
    }
}
