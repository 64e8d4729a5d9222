/*
 * Plain data for one menu row, read and written by DialogMenuAdapter. The constructor sets id and
 * text and leaves subText and icon null, so a row shows only its text until callers fill the
 * public fields.
 */
package com.obdario.common.dialog;

import android.graphics.drawable.Drawable;

/**
 * 自定义弹窗的菜单项
 */
public class DialogMenuItem {
    /** 内容 */
    public String text = "";
    /** 辅助内容 */
    public String subText = "";
    /** 辅助内容颜色资源id */
    public int subTextColorRes = 0;
    /** 图标 */
    public Drawable icon = null;
    /** 辅助内容是否显示 */
    public boolean subTextVisible = false;
    /** 是否启用 */
    public boolean enabled = true;
    /** 是否可以点击 */
    public boolean clickEnabled = true;
    /** 新增内容类型 */
    public CustomzieHelp.AppNewTipType newTipType = CustomzieHelp.AppNewTipType.NONE;

    /**
     * Key stored in the adapter's checked list, so ids should be distinct within one list.
     */
    public int itemId = 0;

    /**
     * A positive value keeps the row unclickable until the adapter's countdown finishes; each tick
     * overwrites it with the remaining milliseconds.
     */
    public long countdownMillis = 0;

    public DialogMenuItem(int id, String text) {
        super();
        this.itemId = id;
        this.text = text;
        this.subText = null;
        this.icon = null;
        this.subTextVisible = false;
    }
}
