package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of taking back a like: the relation flag after it, which the profile bar replaces with
 * "8" (not liked) when it shows the result.
 */
public class UnFavoriteResultBean extends BaseBean {
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
