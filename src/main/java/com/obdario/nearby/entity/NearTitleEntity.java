package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * A tab of the nearby search screen, by name ("city"...).
 */
public class NearTitleEntity implements Serializable {
    private String name;

    private static final long serialVersionUID = 1L;

    public String getName() {
        return name;
    }
}
