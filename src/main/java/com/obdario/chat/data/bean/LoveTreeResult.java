package com.obdario.chat.data.bean;

import com.obdario.chat.entity.DialogButton;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** The love tree of a chat and its button. */
public class LoveTreeResult extends BaseBean {
    public DialogButton button;
}
