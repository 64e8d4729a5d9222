package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/** The answer to placing an order: how to pay it (see {@link OrderCommitDataBean}). */
public class OrderCommitBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private OrderCommitDataBean data;

    public OrderCommitDataBean getData() {
        return data;
    }
}
