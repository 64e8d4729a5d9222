/*
 * Serializable holder for an image view's screen position, view size, bitmap size and a thumbnail
 * string, filled through setters.
 */
package com.obdario.nearby.model.bean;

import java.io.Serializable;

public class ImageViewInfo implements Serializable {

    /**
     * pos is kept by reference with no length check and is null until setPos; the int fields read
     * 0 until set.
     */
    private int[]  pos;
    private int    width;
    private int    height;
    private int    bitmapWidth;
    private int    bitmapHeight;
    private String thumb;

    /**
     * thumb starts as the empty string rather than null, so getThumb returns null only after
     * setThumb(null).
     */
    public ImageViewInfo() {
        this.thumb = "";
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPos() {
        return pos;
    }

    public String getThumb() {
        return thumb;
    }

    public int getWidth() {
        return width;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPos(int[] pos) {
        this.pos = pos;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
