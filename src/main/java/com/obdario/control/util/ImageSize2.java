package com.obdario.control.util;

/** A width and height in pixels, e.g. the screen's or the largest size an image is decoded to. */
public class ImageSize2 {

    public final int width;
    public final int height;

    public ImageSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
