package com.obdario.nearby.entity;

import com.obdario.nearby.model.MarriageConditionsPopupData;
import java.io.Serializable;

/**
 * The notice shown at the top of the nearby list: its message and button text, and the link the
 * button opens (tag), which may be the marriage-conditions popup (its data then comes along) or a
 * nearby search.
 */
public class NoticeInfoBean implements Serializable {
    private String message;
    private String button;
    private String tag;
    private MarriageConditionsPopupData marriage_conditions_popup;

    private static final long serialVersionUID = 1L;

    public String getMessage() {
        return message;
    }

    public String getButton() {
        return button;
    }

    public String getTag() {
        return tag;
    }

    public MarriageConditionsPopupData getMarriage_conditions_popup() {
        return marriage_conditions_popup;
    }
}
