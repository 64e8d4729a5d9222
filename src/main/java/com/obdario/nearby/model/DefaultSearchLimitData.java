package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The limits of the nearby search: the widest age range a user may search ("18|80").
 */
public class DefaultSearchLimitData implements Serializable {
    private String age_limit;

    private static final long serialVersionUID = 1L;

    public String getAge_limit() {
        return age_limit;
    }
}
