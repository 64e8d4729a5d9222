/*
 * Describes one tab of the emoji panel: a function number, an icon of any type passed to the image
 * loader, and a type string that showFunction passes to the module service. The fragment reads
 * lists of it from JSON.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import java.io.Serializable;

/**
 * 表情拓展
 */
public class EmojiFunctionBean implements Serializable {
    //表情类型。0 emoji。4 猫表情
    private int emoji_function;
    private Object emoji_icon;
    //type所属
    private String emoji_type;

    public int getEmoji_function() {
        return emoji_function;
    }

    public Object getEmoji_icon() {
        return emoji_icon;
    }

    public String getEmoji_type() {
        return emoji_type;
    }

    public void setEmoji_function(int emoji_function) {
        this.emoji_function = emoji_function;
    }

    public void setEmoji_icon(Object emoji_icon) {
        this.emoji_icon = emoji_icon;
    }

    public void setEmoji_type(String emoji_type) {
        this.emoji_type = emoji_type;
    }
}
