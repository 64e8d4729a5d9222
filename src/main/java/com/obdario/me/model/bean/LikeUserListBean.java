/*
 * Wraps a list of BackLookBean users in a BaseBean response. It also has a setter, so the list can
 * be replaced after construction.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.BackLookBean;

import java.util.List;

/**
 * 喜欢我的 / 我喜欢的人列表请求的结果 (favoritedlist.php): data holds one page of users.
 */
public class LikeUserListBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * This list stays null until it is set, so check it before iterating.
     */
    private List<BackLookBean> data;

    public List<BackLookBean> getData() {
        return data;
    }

    public void setData(List<BackLookBean> data) {
        this.data = data;
    }
}
