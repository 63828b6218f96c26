/*
 * Holds one bookmarked verse as a sura and aya number parsed from "sura:aya" text, and orders
 * bookmarks by sura, then by aya.
 */
package com.solrobex.quran;

import java.util.Comparator;

public class Bookmark {
    private int suraNum;
    private int ayaNum;

    public Bookmark() {}
    
    public Bookmark(String bookmark_str) {
        // Malformed input, such as an empty string, is swallowed and leaves any number not yet
        // parsed at 0, which the adapter treats as invalid.
        try {
            String[] bookmark = bookmark_str.split(":");
            suraNum = (Integer.parseInt(bookmark[0]));
            ayaNum = (Integer.parseInt(bookmark[1]));
        } catch (Exception ignored) {}
    }

    public int getSuraNum() {
        return suraNum;
    }

    public void setSuraNum(int suraNum) {
        this.suraNum = suraNum;
    }

    public int getAyaNum() {
        return ayaNum;
    }

    public void setAyaNum(int ayaNum) {
        this.ayaNum = ayaNum;
    }
    
    public static class CompareAya implements Comparator<Bookmark> {
        @Override
        public int compare(Bookmark o1, Bookmark o2) {
            // For example, 2:5 against 2:3 gives 2, so 2:3 sorts first.
            return o1.suraNum == o2.suraNum ? o1.ayaNum - o2.ayaNum : o1.suraNum - o2.suraNum;
        }
    }
}
