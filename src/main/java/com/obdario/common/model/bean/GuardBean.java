package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * The answer to guarding a user: the server's message (content) and, when the guard was set up,
 * its data; a missing data means it was not.
 */
public class GuardBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object data;

    public Object getData() {
        return data;
    }
}
