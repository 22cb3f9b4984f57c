/*
 * Stores words as a letter trie under a root holding a space. Insert walks one child per
 * character, creates any missing ones and marks the last node; find follows the same path and
 * returns that node or null. A found node may be only a prefix, so callers must check isEndOfWord.
 */
package com.garvavel.anotherwordgame.database.solver;

import java.util.ArrayList;

public class WordTrie {
    private TrieNode root;

    public WordTrie() {
        root = new TrieNode(' ');
    }

    public TrieNode find(String word) {
        if (word == null)
            return null;
        return findNode(root, word, 0);
    }

    public void insert(String word) {
        insertAt(root, word, 0);
    }

    private TrieNode findNode(TrieNode root, String word, int depth) {
        if (depth < word.length()) {
            ArrayList<TrieNode> children = root.getChildren();
            int idx = indexOfChild(children, word.charAt(depth));
            if (idx == -1)
                return null;
            TrieNode child = children.get(idx);
            return findNode(child, word, depth + 1);
        }
        // An empty word stops at the root, so find("") returns the root.
        return root;
    }

    private void insertAt(TrieNode root, String word, int depth) {
        if (depth < word.length()) {
            ArrayList<TrieNode> children = root.getChildren();
            char curLetter = word.charAt(depth);
            int idx = indexOfChild(children, curLetter);

            TrieNode n;
            if (idx == -1) {
                n = new TrieNode(curLetter);
                root.addChild(n);
            } else {
                n = children.get(idx);
            }
            insertAt(n, word, depth + 1);
        } else {
            // After inserting "car" and "cat", the shared c and a nodes stay unmarked, so
            // find("ca") returns a node that is not a word.
            root.markEnd();
        }
    }

    /**
     * Scans the children in insertion order; -1 means no child has that letter.
     */
    private int indexOfChild(ArrayList<TrieNode> children, char c) {
        for (int i = 0; i < children.size(); ++i) {
            if (children.get(i).getLetter() == c)
                return i;
        }
        return -1;
    }
}
