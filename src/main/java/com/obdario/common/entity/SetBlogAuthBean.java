package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/** The answer to setting who may see a dynamic (the server's message only). */
public class SetBlogAuthBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
