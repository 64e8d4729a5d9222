package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A dialog the server asks the gift panel to show instead of sending: status "0" for a plain
 * tip, the text, the two button labels and the link (tag) the confirm button opens.
 */
public class DialogInfo implements Serializable {
    private String status;
    private String text;
    private String button_ok;
    private String button_cancel;
    private String tag;

    private static final long serialVersionUID = 1L;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getButton_ok() {
        return button_ok;
    }

    public String getButton_cancel() {
        return button_cancel;
    }

    public String getTag() {
        return tag;
    }
}
