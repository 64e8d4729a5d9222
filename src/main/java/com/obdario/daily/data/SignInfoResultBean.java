/*
 * Serializable holder of the sign-in info, readable only through getters; every field stays null
 * until it is filled from outside.
 */
package com.obdario.daily.data;

import java.io.Serializable;
import java.util.List;

/**
 * 签到信息：标题、副标题、今天是否已签（is_sign 为 "1"）和签到日列表
 */
public class SignInfoResultBean implements Serializable {

    /**
     * A fixed value, so serialized copies stay readable while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String title_sub;
    private String is_sign;
    private List<SignItemInfoBean> sign_list;

    public String getTitle() {
        return title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public List<SignItemInfoBean> getSign_list() {
        return sign_list;
    }
}
