/*
 * Serializable type that declares no fields beyond its serial version id.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * “我的”页导航的一项（主界面把 json 列表解析为 ArrayList&lt;MeNavBean&gt;）；没有代码读它的字段
 */
public class MeNavBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
