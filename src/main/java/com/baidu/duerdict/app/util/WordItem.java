package com.baidu.duerdict.app.util;

/**
 * One row of a word list: up to two words. A null or empty word leaves its cell hidden.
 */
public class WordItem {
    private String wordOne = null;
    private String wordTwo = null;

    public WordItem(String wordOne, String wordTwo) {
        this.wordOne = wordOne;
        this.wordTwo = wordTwo;
    }

    public String getWordOne() {
        return wordOne;
    }

    public String getWordTwo() {
        return wordTwo;
    }
}
