package com.obdario.common.model.bean;

import java.io.Serializable;

/** The answer to the charge popup request: errno 0 and the dialog's content. */
public class RechargePopDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int errno;
    private RechargeBean content;

    public int getErrno() {
        return errno;
    }

    public RechargeBean getContent() {
        return content;
    }
}
