package com.rensavio.obdario.commonlibrary.bean;

/**
 * A blank row of a list: its height in pixels, its background (a colour or colour resource, or
 * -1 for none) and its side margins.
 */
public class SpaceBean {

    private int height;
    private int bgColor = -1;
    private int marginLeft;
    private int marginRight;

    /** A row without background. */
    public SpaceBean(int height) {
        this.height = height;
    }

    public SpaceBean(int height, int bgColor) {
        this.height = height;
        this.bgColor = bgColor;
    }

    public int getHeight() {
        return height;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }
}
