package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of liking a blog: errno, and whether the like also goes to the author as a message
 * (is_send_message "1").
 */
public class BlogPraiseBean extends BaseBean {
    private String is_send_message;

    public String getIs_send_message() {
        return is_send_message;
    }
}
