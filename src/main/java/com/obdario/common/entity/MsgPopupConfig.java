package com.obdario.common.entity;

import java.io.Serializable;

/**
 * How a new message pops up at the top of the screen (config.msg_popup_config of the server
 * config): whether it pops up at all, whether the user may switch it in the settings and the
 * switch's value, whether the text or only a general line is shown, whether it offers a reply,
 * and how many seconds it stays. Flags are "1" for on.
 */
public class MsgPopupConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String show_popup;
    private String show_config;
    private String config_val;
    private String show_detail;
    private String general_text;
    private String show_reply;
    private String stay_time;

    public String getShow_popup() {
        return show_popup;
    }

    public String getShow_config() {
        return show_config;
    }

    public String getConfig_val() {
        return config_val;
    }

    public String getShow_detail() {
        return show_detail;
    }

    /** The line shown instead of the message text when show_detail is off. */
    public String getGeneral_text() {
        return general_text;
    }

    public String getShow_reply() {
        return show_reply;
    }

    /** Seconds the pop-up stays on screen. */
    public String getStay_time() {
        return stay_time;
    }
}
