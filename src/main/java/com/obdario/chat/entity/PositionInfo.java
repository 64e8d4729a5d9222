/*
 * Holds a place shared in chat as five text fields with plain getters and setters that do no
 * checks, so null or unparsed values pass through as given.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/** A place sent in a chat message: name, address, latitude and longitude (as text) and the picture of the map. */
public class PositionInfo implements Serializable {
    private String name;
    private String address;
    /**
     * Coordinates are kept as strings, so a value such as "39.9" stays text and any conversion to
     * numbers is left to the caller.
     */
    private String latitude;
    private String longitude;
    private String mapUrl;

    /**
     * The fixed id keeps serialized instances readable while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

}
