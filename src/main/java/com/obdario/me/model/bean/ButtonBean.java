/*
 * Holds a button's tag, text and default text as three independent strings. getText never falls
 * back to default_text, so a caller wanting a fallback must check text itself.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class ButtonBean implements Serializable{
    /**
     * 默认按钮文案
     */
    private String default_text;
    /**
     * 按钮标记
     */
    private String tag;
    /**
     * 按钮文案
     */
    private String text;

    public String getDefault_text() {
        return default_text;
    }

    public void setDefault_text(String default_text) {
        this.default_text = default_text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
