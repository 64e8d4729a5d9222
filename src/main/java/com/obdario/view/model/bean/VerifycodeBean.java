package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 获取验证码的结果：errno 为 0 时已发送，content 为提示
 */
public class VerifycodeBean extends BaseBean {

}
