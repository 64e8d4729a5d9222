package com.obdario.me.asynctask;

import com.obdario.me.model.bean.UserAboutMeDataBean;

/**
 * 用户“关于我”信息（get_user_about_me.php 的返回，由 UserAboutMeTask 取得）
 */
public class UserAboutMeInfoAsyncTask {

    /** 与 UserAboutMeDataBean 同一份数据：getData() 为介绍文字、图片、视频与认证状态 */
    public static class UserAboutMeInfo extends UserAboutMeDataBean {
    }
}
