package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * A chip in the topic row of the publish screen; the row holds topics (BlogPublicTopicBean) and
 * the "more topics" chip (BlogAddTopicBean). title is the text on the chip.
 */
public class BlogTopicBaseBean implements Serializable {
    private String title;

    private static final long serialVersionUID = 1L;

    public String getTitle() {
        return title;
    }
}
