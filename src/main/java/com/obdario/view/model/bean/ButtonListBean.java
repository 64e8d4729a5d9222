/*
 * Carries the icon, label and link of one share button as three strings; the class has getters
 * only, so its own methods never change them.
 */
package com.obdario.view.model.bean;

import java.io.Serializable;

/**
 * 抽奖弹窗里的一个分享按钮：图标、文字和点击打开的链接
 */
public class ButtonListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String img;
    private String text;
    private String tag;

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }
}
