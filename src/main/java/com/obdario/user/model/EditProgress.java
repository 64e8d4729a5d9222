/*
 * Serializable holder for the three strings a client shows as the edit-module completion hint: an
 * icon link, the hint text and the text colour.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 用户编辑模块补全信息返回参数
 */
public class EditProgress implements Serializable{

    /**
     * guide_icon
     * 描述的上方的icon，下发图标的链接
     * guide_text
     * 描述的文字内容
     * guide_color
     * 描述的文字颜色
     */
    private String guide_icon;
    /**
     * All three fields start null, and the setters store whatever they are given, so a missing
     * colour or text stays null.
     */
    private String guide_text;
    private String guide_color;

    public String getGuide_color() {
        return guide_color;
    }

    public String getGuide_icon() {
        return guide_icon;
    }

    public String getGuide_text() {
        return guide_text;
    }

    public void setGuide_color(String guide_color) {
        this.guide_color = guide_color;
    }

    public void setGuide_icon(String guide_icon) {
        this.guide_icon = guide_icon;
    }

    public void setGuide_text(String guide_text) {
        this.guide_text = guide_text;
    }
}
