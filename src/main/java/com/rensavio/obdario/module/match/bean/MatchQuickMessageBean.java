package com.rensavio.obdario.module.match.bean;

import java.io.Serializable;

/**
 * A ready-made message the user can send in a chat with one tap.
 */
public class MatchQuickMessageBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
