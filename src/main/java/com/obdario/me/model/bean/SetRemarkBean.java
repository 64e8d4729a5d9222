package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 设置备注的结果：errno 为 0 成功，content 为提示
 */
public class SetRemarkBean extends BaseBean {

}
