/*
 * Holds one tip text and cannot be changed: the constructor sets the final field, and only the
 * getter reads it.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 充值列表底部的提示文字
 */
public class TipsContentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String tips_content;

    public TipsContentBean(String tips_content) {
        this.tips_content = tips_content;
    }

    public String getTips_content() {
        return tips_content;
    }
}
