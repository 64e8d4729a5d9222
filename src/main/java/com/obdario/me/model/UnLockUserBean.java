/*
 * Carries only the inherited BaseBean fields and adds none of its own.
 */
package com.obdario.me.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 解锁用户（访客、喜欢我的人）接口的结果：errno 为 0 时解锁成功，content 为提示文字
 */
public class UnLockUserBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
