package com.common.sensitiveword;

public class Trie<T> {
    /**
     * The root's character is a placeholder and is never compared.
     */
    private TrieNode<T> root = new TrieNode<T>(' ');

    public Trie() {
    }

    /**
     * Returns the deepest end node on the path within [start, end), or null. Example: with "ab"
     * and "abcd", input "abcx" returns the node for b.
     */
    public TrieNode<T> findLongestWord(char[] word, int start, int end) {
        TrieNode<T> now = root;
        TrieNode<T> longestNodeFound = null;
        for (int i = start; i < end; i++) {
            now = now.getChild(word[i]);
            if (now == null) {
                break;
            }
            if (now.isEnd()) {
                longestNodeFound = now;
            }
        }
        return longestNodeFound;
    }

    /**
     * An empty array is ignored. Inserting the same word again overwrites its value.
     */
    public void insertChars(char[] word, T value) {
        if (word.length < 1) {
            return;
        }
        TrieNode<T> current = this.root;
        for (int i = 0; i < word.length; i++) {
            TrieNode<T> child = current.getChild(word[i]);
            if (child == null) {
                child = current.addChild(word[i]);
            }
            current = child; // Get ready for the next character
        }
        current.setEnd(true); // The last character of word found
        current.setValue(value);
    }

    /**
     * Converts the given word to a character array using the String.toCharArray() method.
     *
     * @param word
     */
    public void insert(String word, T value) {
        if (word == null) return;
        insertChars(word.toCharArray(), value);
    }
}
