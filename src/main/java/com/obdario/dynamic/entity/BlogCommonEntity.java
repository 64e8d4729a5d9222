package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * What blogs and blog pictures have in common: their upload state, 0 once on the server (the blog
 * then opens), other values while it is still uploading or after its upload failed.
 */
public class BlogCommonEntity implements Serializable {
    public int isUploadSuccess;

    private static final long serialVersionUID = 1L;

    /** The blog's server id and its like count, for a blog known only by these. */
    public String blog_id;
    public int like_num;

    public BlogCommonEntity() {
    }

    public BlogCommonEntity(String blog_id, int like_num) {
        this.blog_id = blog_id;
        this.like_num = like_num;
    }

    public int getIsUploadSuccess() {
        return isUploadSuccess;
    }

    public void setIsUploadSuccess(int isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }
}
