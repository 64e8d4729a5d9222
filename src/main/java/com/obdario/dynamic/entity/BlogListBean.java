/*
 * Wraps one page of feed posts on top of BaseBean's fields. data holds the BlogEntity items, while
 * count and show_more are kept as unparsed strings.
 */
package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * <p>说明：动态列表实体</p>
 */


public class BlogListBean extends BaseBean {

    private String          count;
    private String    show_more;
    /**
     * Null until setData is called, not an empty list, so callers must check it before iterating.
     */
    private List<BlogEntity> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getShow_more() {
        return show_more;
    }

    public void setShow_more(String show_more) {
        this.show_more = show_more;
    }

    public List<BlogEntity> getData() {
        return data;
    }

    public void setData(List<BlogEntity> data) {
        this.data = data;
    }
}
