package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of deleting a blog, with the id of the blog deleted (set by the task).
 */
public class DeleteBlogBean extends BaseBean {
    private String blogId;

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }
}
