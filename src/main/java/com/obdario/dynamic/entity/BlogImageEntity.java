/*
 * Describes one picture of a post: a thumbnail address, a large-image address, an optional local
 * path, its Pic_Size and an optional ImageViewInfo. Each has a plain getter and setter. The
 * constructors set progressively more of these values on top of BlogCommonEntity's no-argument
 * constructor and leave the rest at their defaults.
 */
package com.obdario.dynamic.entity;

import com.obdario.nearby.model.bean.ImageViewInfo;

import java.io.Serializable;

/**
 * 圈子图片部分实体类
 */
public class BlogImageEntity extends BlogCommonEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The three strings default to empty text, and picture_size to a fresh instance. imageViewInfo
     * stays null until setImageViewInfo is called.
     */
    private String thumb          = "";       //缩略图
    private String large          = "";       //大图
    private String local          = "";       //本地路径
    private Pic_Size picture_size = new Pic_Size();
    private ImageViewInfo imageViewInfo;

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

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public Pic_Size getPicture_size() {
        return picture_size;
    }

    public void setPicture_size(Pic_Size picture_size) {
        this.picture_size = picture_size;
    }

    public ImageViewInfo getImageViewInfo() {
        return imageViewInfo;
    }

    public void setImageViewInfo(ImageViewInfo imageViewInfo) {
        this.imageViewInfo = imageViewInfo;
    }

    @Override
    public String toString() {
        // Leaves out imageViewInfo and any fields inherited from BlogCommonEntity.
        return "BlogImageEntity [thumb=" + thumb + ", large=" + large + ", local=" + local + ", picture_size=" + picture_size + "]";
    }

    public BlogImageEntity(String thumb, String large) {
        super();
        this.thumb = thumb;
        this.large = large;
    }

    public BlogImageEntity(String thumb, String large, String local) {
        super();
        this.thumb = thumb;
        this.large = large;
        this.local = local;
    }

    public BlogImageEntity(String thumb, String large, String local, Pic_Size picture_size) {
        super();
        this.thumb = thumb;
        this.large = large;
        this.local = local;
        // Keeps the given size reference. Passing null replaces the fresh default, and
        // getPicture_size then returns null.
        this.picture_size = picture_size;
    }

    public BlogImageEntity() {
        super();
    }

}
