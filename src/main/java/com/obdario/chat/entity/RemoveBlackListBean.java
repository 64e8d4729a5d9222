package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of removing a user from the black list. */
public class RemoveBlackListBean extends BaseBean {
}
