package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The search conditions the server proposes for a user who set none: the age range ("18|30").
 */
public class DefaultSearchData implements Serializable {
    private String age;

    private static final long serialVersionUID = 1L;

    public String getAge() {
        return age;
    }
}
