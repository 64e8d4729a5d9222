package com.obdario.find.entity;

import java.io.Serializable;

/**
 * A tab of a paged list screen (live list, income, guardians): name is the key of the list it
 * shows ("follow", "family", "myWatch"...), title the tab's text and colnum how many columns the
 * live list lays out.
 */
public class LiveRankingListType implements Serializable {
    private String name;
    private String title;
    private int colnum;
    /** 1 marks the tab selected when the page opens. */
    private int is_default;

    private static final long serialVersionUID = 1L;

    public LiveRankingListType(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getColnum() {
        return colnum;
    }

    public int getIs_default() {
        return is_default;
    }
}
