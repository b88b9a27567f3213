/*
 * Mutable holder of three strings, pinyin, mp3 and yin, each null until its setter runs; the
 * accessors store and return values unchecked.
 */
package com.baidu.duerdict.app.util;

public class WordAddMeanItem {
    private String pinyin = null;
    private String mp3 = null;
    private String yin = null;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getYin() {
        return yin;
    }

    public void setYin(String yin) {
        this.yin = yin;
    }

}
