package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * One row of the marriage conditions list: the condition's title and the value set (name), empty
 * when not set.
 */
public class MarriageConditionListData implements Serializable {
    private String title;
    private String name;

    private static final long serialVersionUID = 1L;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
