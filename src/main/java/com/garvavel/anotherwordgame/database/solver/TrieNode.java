package com.garvavel.anotherwordgame.database.solver;

import java.util.ArrayList;

/**
 *
 * Trie Node class to represent a Letter for words stored in a
 * Word Trie data structure
 *
 */
public class TrieNode {
    // Children array for node
    private ArrayList<TrieNode> children = new ArrayList<>();
    // Letter value of node
    private char letter;
    // Represents whether the letter at current depth represents the end of a word
    private boolean endOfWord = false;

    /**
     * Creates a node for the given letter
     */
    public TrieNode(char letter) {
        this.letter = letter;
    }

    /**
     * No duplicate check here; WordTrie searches the children first, so each letter appears once
     * per node.
     */
    public void addChild(TrieNode node){
        children.add(node);
    }

    public ArrayList<TrieNode> getChildren() {
        return children;
    }

    public char getLetter() {
        return letter;
    }

    /**
     * Only ever set, never cleared, so a word that is also a prefix of a longer one keeps its
     * mark.
     */
    public void markEnd(){
        endOfWord = true;
    }

    public boolean isEndOfWord(){
        return endOfWord;
    }
}
