package com.obdario.common.entity;

import java.io.Serializable;

/**
 * The buy button of the newcomer gift pack (popup_info.button, paymod_info.button): its label, the
 * product it orders, and a corner mark given as text or as an SVGA address.
 */
public class ButtonBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;
    private String product_id;
    private String corner;
    private String corner_svga;

    public String getText() {
        return text;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getCorner() {
        return corner;
    }

    public String getCorner_svga() {
        return corner_svga;
    }
}
