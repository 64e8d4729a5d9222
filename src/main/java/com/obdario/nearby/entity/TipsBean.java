package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * The tip shown when the match list is empty: its text (content), the text of its link and the
 * link (tag).
 */
public class TipsBean implements Serializable {
    private String content;
    private String text;
    private String tag;

    private static final long serialVersionUID = 1L;

    public String getContent() {
        return content;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }
}
