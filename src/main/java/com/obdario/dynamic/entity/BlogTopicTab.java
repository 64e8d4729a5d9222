package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * A tab of a topic's blog list: the list it shows (name) and the tab's text (title).
 */
public class BlogTopicTab implements Serializable {
    private String name;
    private String title;

    private static final long serialVersionUID = 1L;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
