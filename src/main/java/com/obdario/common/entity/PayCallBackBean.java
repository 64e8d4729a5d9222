/*
 * Wraps the payment callback's payload. getData() gives the result page, the pop-ups and the
 * balance, or null if the response had none.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/** The answer of the payment callback request. */
public class PayCallBackBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private PayCallBackDataBean data;

    public PayCallBackDataBean getData() {
        return data;
    }
}
