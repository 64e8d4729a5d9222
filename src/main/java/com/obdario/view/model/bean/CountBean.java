/*
 * Describes one figure on a statistics card as four read-only strings; even value is a string, so
 * a caller reading it as a number must handle null and non-numeric text.
 */
package com.obdario.view.model.bean;

import java.io.Serializable;

/**
 * 统计卡片里的一项数字：value 数值，desc 说明，icon 图标；invisiableText 为数值隐藏时显示的文字
 */
public class CountBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private String desc;
    private String icon;
    private String invisiableText;

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getInvisiableText() {
        return invisiableText;
    }
}
