package com.obdario.gift.model;

/**
 * One choice of the gift count pop-up, read from the option arrays: the count, its words and its
 * level.
 */
public class GiftCountModel {
    private final String count;
    private final String words;
    private final String level;

    public GiftCountModel(String count, String words, String level) {
        this.count = count;
        this.words = words;
        this.level = level;
    }

    public String getCount() {
        return count;
    }
}
