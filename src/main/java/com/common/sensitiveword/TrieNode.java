/*
 * Generic trie node that holds one character, a map of children keyed by the next character, an
 * end flag and an optional value. Children are created through addChild, which sets each child's
 * depth to one more than its parent's. A node built directly with the constructor therefore sits
 * at depth 0.
 */
package com.common.sensitiveword;

import java.util.HashMap;
import java.util.Map;

/**
 * 字典树节点，一个字符对应一个节点
 */
public class TrieNode<T> {

    public TrieNode(char ch) {
        this.character = ch;
        this.children = new HashMap<Character, TrieNode<T>>();
    }

    /** 值 */
    private T value;
    /** 当前字符 */
    private char character;
    /** 当前深度 */
    private int depth = 0;
    /** 是否是终止 */
    private boolean end;
    /** 下一级 */
    private Map<Character, TrieNode<T>> children;

    public void setValue(T tVal) {
        this.value = tVal;
    }

    public T getValue() {
        return value;
    }

    public int getDepth() {
        return depth;
    }

    public TrieNode<T> getChild(char ch) {
        return children.get(ch);
    }

    public TrieNode<T> addChild(char ch) {
        TrieNode<T> newNode = new TrieNode<T>(ch);
        newNode.depth = this.depth + 1;
        // A child already stored for ch would be replaced along with its subtree. Trie.insertChars
        // calls this only after getChild has returned null.
        this.children.put(ch, newNode);
        return newNode;
    }

    public boolean isEnd() {
        return end;
    }

    @Override
    public String toString() {
        // Prints the character, followed by ":value" when a value is set.
        StringBuilder s = new StringBuilder(String.valueOf(character));
        if (this.value != null) {
            s.append(":");
            s.append(this.value);
        }
        return s.toString();
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
