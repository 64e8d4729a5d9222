package com.obdario.common.entity;

import java.io.Serializable;

/** The "rate the app" dialog: its encouraging line, the texts of the good and bad answers, and where the bad answer leads (a link; none opens the feedback screen). */
public class AppEvaluateDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text_encourage;
    private String text_good;
    private String text_bad;
    private String tag_bad;

    public String getText_encourage() {
        return text_encourage;
    }

    public String getText_good() {
        return text_good;
    }

    public String getText_bad() {
        return text_bad;
    }

    public String getTag_bad() {
        return tag_bad;
    }
}
