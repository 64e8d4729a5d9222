package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * A command the live room receives to show a banner: its text, whether it is shown (display 1) and
 * the link it opens when tapped.
 */
public class CmdBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private int display;
    private String href;

    public String getContent() {
        return content;
    }

    public int getDisplay() {
        return display;
    }

    public String getHref() {
        return href;
    }
}
