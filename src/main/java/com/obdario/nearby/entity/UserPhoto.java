/*
 * Represents one photo with its owner id, photo id, full-size and thumbnail references,
 * description, two counters and upload time, all kept as Strings. An object is built either all at
 * once through the eight-argument constructor, or empty and then filled by setters. No field has a
 * default, so after the no-argument constructor every getter returns null until its setter runs.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 照片墙照片
 */
public class UserPhoto implements Serializable {

    /**
     * userid
     */
    private String userid;
    /**
     * 照片id
     */
    private String id;
    /**
     * 照片url
     */
    private String large;
    /**
     * 照片缩略图
     */
    private String thumb;
    /**
     * 描述
     */
    private String description;
    /**
     * 赞数
     */
    private String praise;
    /**
     * 金蛋数
     */
    private String egg;
    /**
     * 上传时间
     */
    private String created_at;

    /**
     * Parameters follow the field declaration order: userid, id, large, thumb, description,
     * praise, egg, created_at. All are Strings, so swapping two arguments compiles silently. For
     * example, passing the thumbnail before the large value stores the thumbnail as large.
     */
    public UserPhoto(String userid, String id, String large, String thumb, String description, String praise, String egg, String created_at) {
        // The explicit super() only invokes Object's constructor, as the implicit call would.
        super();
        this.userid = userid;
        this.id = id;
        this.large = large;
        this.thumb = thumb;
        this.description = description;
        // praise and egg are counts held as text. Arithmetic on them needs parsing that handles
        // null or non-numeric values.
        this.praise = praise;
        this.egg = egg;
        // created_at keeps whatever text is passed. No date parsing or format check happens here.
        this.created_at = created_at;
    }

    /**
     * Leaves every field null. Setters must be called before the getters return data.
     */
    public UserPhoto() {
        super();
    }

    /**
     * 上传时间
     */
    public String getCreated_at() {
        return created_at;
    }

    /**
     * 描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 金蛋数
     */
    public String getEgg() {
        return egg;
    }

    /**
     * 照片id
     */
    public String getId() {
        return id;
    }

    /**
     * 照片url
     */
    public String getLarge() {
        return large;
    }

    /**
     * 赞数
     */
    public String getPraise() {
        return praise;
    }

    /**
     * 照片缩略图
     */
    public String getThumb() {
        return thumb;
    }

    /**
     * userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * 上传时间
     */
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * 描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 金蛋数
     */
    public void setEgg(String egg) {
        this.egg = egg;
    }

    /**
     * 照片id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 照片url
     */
    public void setLarge(String large) {
        this.large = large;
    }

    /**
     * 赞数
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

    /**
     * 照片缩略图
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * userid
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order. String concatenation renders any null
        // field as the word null.
        return "UserPhoto [userid=" + userid + ", id=" + id + ", large="
                + large + ", thumb=" + thumb + ", description=" + description
                + ", praise=" + praise + ", egg=" + egg + ", created_at="
                + created_at + "]";
    }

}
