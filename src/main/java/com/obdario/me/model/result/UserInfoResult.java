/*
 * A plain holder, not a BaseBean, so it carries no errno.
 */
package com.obdario.me.model.result;

import com.obdario.user.model.UserInfo;

/**
 * 用户资料请求的结果，data 为解析出的资料（解析失败时为 null）
 */
public class UserInfoResult {

    public UserInfo data;
}
