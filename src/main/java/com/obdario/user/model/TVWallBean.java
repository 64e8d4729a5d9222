/*
 * Serializable bean holding one TV-wall entry as five strings: an image, a text, a start colour,
 * an end colour and an angle. Each is read and written through plain accessors.
 */
package com.obdario.user.model;

import java.io.Serializable;

public class TVWallBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored copies readable across compatible field changes;
     * altering it makes existing serialized instances fail to load.
     */
    private static final long serialVersionUID = 3332936274811919044L;

    private String tv_wall_image;
    private String tv_wall_text;
    /**
     * The colours and the angle are kept as unparsed strings with no validation here, so
     * converting them is left to whoever reads them.
     */
    private String tv_wall_start_color;
    private String tv_wall_end_color;
    private String tv_wall_angle;

    public String getTv_wall_angle() {
        return tv_wall_angle;
    }

    public String getTv_wall_end_color() {
        return tv_wall_end_color;
    }

    public String getTv_wall_image() {
        return tv_wall_image;
    }

    public String getTv_wall_start_color() {
        return tv_wall_start_color;
    }

    public String getTv_wall_text() {
        return tv_wall_text;
    }

    public void setTv_wall_angle(String tv_wall_angle) {
        this.tv_wall_angle = tv_wall_angle;
    }

    public void setTv_wall_end_color(String tv_wall_end_color) {
        this.tv_wall_end_color = tv_wall_end_color;
    }

    public void setTv_wall_image(String tv_wall_image) {
        this.tv_wall_image = tv_wall_image;
    }

    public void setTv_wall_start_color(String tv_wall_start_color) {
        this.tv_wall_start_color = tv_wall_start_color;
    }

    public void setTv_wall_text(String tv_wall_text) {
        this.tv_wall_text = tv_wall_text;
    }
}
