package com.obdario.common.entity;

import java.io.Serializable;

/**
 * One row of a trade's result: a label and a value (both may carry HTML markup) and an optional
 * icon address.
 */
public class TradeDescBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private String value;
    private String icon;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }
}
