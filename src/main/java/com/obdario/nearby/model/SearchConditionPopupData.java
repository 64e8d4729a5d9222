package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The new-user guide the nearby list may bring: the server's request to show the search-condition
 * popup, passed on to it as it came: its title, and the link its confirm button opens (none: the
 * popup only closes with a result).
 */
public class SearchConditionPopupData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
