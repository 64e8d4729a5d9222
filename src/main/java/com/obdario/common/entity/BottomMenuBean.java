package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/** The entries of the chat screen's bottom ("more") menu for one chat. */
public class BottomMenuBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MenuData> data;

    public List<MenuData> getData() {
        return data;
    }
}
