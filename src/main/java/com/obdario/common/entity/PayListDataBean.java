package com.obdario.common.entity;

import java.io.Serializable;

/** One pay mode as the server describes it: name, icon, corner mark and instant discount text. */
public class PayListDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String icon;
    private String corner_mark;
    private String immediate_reduction;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public String getImmediate_reduction() {
        return immediate_reduction;
    }

    public void setImmediate_reduction(String immediate_reduction) {
        this.immediate_reduction = immediate_reduction;
    }
}
