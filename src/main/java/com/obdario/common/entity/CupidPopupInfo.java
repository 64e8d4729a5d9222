package com.obdario.common.entity;

import java.io.Serializable;

/** The cupid pop-up of the nearby list: picture, title, subtitle, button, what to ask on refusal and where the refuse button stands ("1" first). */
public class CupidPopupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pic;
    private String title;
    private String sub_title;
    private String button_text;
    private String notice_msg;
    private String refuse_button_position;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public String getRefuse_button_position() {
        return refuse_button_position;
    }
}
