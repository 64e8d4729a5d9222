package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of publishing a blog: errno and the message to show (content), and the new blog's id.
 */
public class DynamicResult extends BaseBean {
    private String blog_id;

    public String getBlog_id() {
        return blog_id;
    }
}
