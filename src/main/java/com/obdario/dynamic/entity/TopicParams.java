/*
 * Carries two strings, blog_type and title, as call parameters. Both stay null until set, and the
 * class is Serializable so an instance can be stored or handed on as a whole.
 */
package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * Description :接口传参
 */
public class TopicParams implements Serializable {

    private String blog_type;
    private String title;

    public String getBlog_type() {
        return blog_type;
    }

    public String getTitle() {
        return title;
    }

    public void setBlog_type(String blog_type) {
        this.blog_type = blog_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
