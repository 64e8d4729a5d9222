package com.obdario.ring.entity;

import java.io.Serializable;

/**
 * One line of a ring's detail list: a label and its text (HTML).
 */
public class ShowListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
