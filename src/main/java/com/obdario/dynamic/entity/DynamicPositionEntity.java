package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * A place a blog can be tagged with, as the location search returns it: its name (sent as the
 * district), address, city and province, and its coordinates (point x and y). It is kept with the
 * blog while it is published, so it is Serializable.
 */
public class DynamicPositionEntity implements Serializable {
    private String name;
    private String addr;
    private String city;
    private String province;
    private Point point;

    private static final long serialVersionUID = 1L;

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public Point getPoint() {
        return point;
    }

    /**
     * The place's coordinates as the server gives them: x the longitude, y the latitude.
     */
    public static class Point implements Serializable {
        private String x;
        private String y;

        private static final long serialVersionUID = 1L;

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}
