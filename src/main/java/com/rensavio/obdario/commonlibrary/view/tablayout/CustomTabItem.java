/*
 * A serializable item that holds a tab's title and name, plus a default_show number and a
 * showArrow flag that the tab code here does not read.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import java.io.Serializable;

/**
 * desc : 用于顶部显示列表
 */
public class CustomTabItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized items readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -5950072391892499498L;
    private String title;
    private String name;
    private int default_show;

    public int getDefault_show() {
        return default_show;
    }

    private boolean showArrow;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This leaves name null, so RensaVioTabLayout records a null name for this tab.
     */
    public CustomTabItem(String title) {
        this.title = title;
    }


    public boolean isShowArrow() {
        return showArrow;
    }

    public void setDefault_show(int default_show) {
        this.default_show = default_show;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CustomTabItem(String title, String name) {
        this.title = title;
        this.name = name;
    }


}
