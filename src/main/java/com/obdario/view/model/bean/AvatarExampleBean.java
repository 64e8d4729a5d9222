/*
 * Holds one avatar example picture as an immutable value: the constructor sets all four final
 * fields once, and the getters only return them.
 */
package com.obdario.view.model.bean;

import java.io.Serializable;

/**
 * 头像示例图：resId 为图片资源，type 为 0 错误示例、1 正确示例，showMark 为是否在图上标出对错，text 为说明
 */
public class AvatarExampleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int resId;
    /**
     * Only 1 counts as correct in AvatarExampleBinder, so any other value, not just 0, is drawn as
     * wrong.
     */
    private final int type;
    private final boolean showMark;
    private final String text;

    public AvatarExampleBean(int resId, int type, boolean showMark, String text) {
        this.resId = resId;
        this.type = type;
        this.showMark = showMark;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public boolean isShowMark() {
        return showMark;
    }

    public String getText() {
        return text;
    }
}
