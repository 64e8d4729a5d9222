/*
 * Immutable pair of an int resource id and a label. Unlike the other beans in this package, it
 * does not implement Serializable.
 */
package com.obdario.me.model.bean;

/**
 * 录音页的一个操作项：图标资源和文字
 */
public class RecordItemBean {

    private final int resId;
    private final String text;

    public RecordItemBean(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }
}
