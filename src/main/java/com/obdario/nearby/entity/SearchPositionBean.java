package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * A place searched before (province and city), kept in the search history.
 */
public class SearchPositionBean implements Serializable {
    private String province;
    private String city;

    private static final long serialVersionUID = 1L;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
