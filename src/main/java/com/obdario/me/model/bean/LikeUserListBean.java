package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 喜欢我的 / 我喜欢的人列表请求的结果
 */
public class LikeUserListBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
