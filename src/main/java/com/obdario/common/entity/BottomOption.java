package com.obdario.common.entity;

/** An option of a bottom picker (a pay mode): its icon, its title and the value it stands for ("alipay", "wxpay"). */
public class BottomOption {

    private final int icon;
    private final String title;
    private final String tag;

    public BottomOption(int icon, String title, String tag) {
        this.icon = icon;
        this.title = title;
        this.tag = tag;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
