package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * A picture the user picked or uploaded: the local file, the uploaded path and its thumbnail and
 * large versions. In a picker grid an entry can also be the "add" cell, shown with its drawable.
 */
public class PhotoBean implements Serializable {

    private String localPath;
    private String path;
    private String thumb;
    private String large;
    private boolean isAdd;
    private int resId;
    /** The picture's size in pixels, where it is known. */
    private int width;
    private int height;

    /** The order in which the upload of this picture finished. */
    public int upload_flag;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
