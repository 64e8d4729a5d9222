package com.obdario.common.entity;

import java.io.Serializable;

/**
 * One line of a trade's result page (an exchange or purchase that succeeded): an icon, the label
 * and its value, the texts as HTML markup.
 */
public class TradeDescBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String icon;
    private String label;
    private String value;

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
