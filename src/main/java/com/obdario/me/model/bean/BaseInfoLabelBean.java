/*
 * Serializable holder for one label group on the profile info page, filled and read through its
 * setters and getters.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

import me.drakeet.multitype.Items;

/**
 * 基本资料页的一组标签（type 1-6 为各类标签）：已选的标签、是否是自己的资料、奖励提示文字
 */
public class BaseInfoLabelBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    /**
     * An Items list from the multitype library, so its entries need not share one class.
     */
    private Items labels;
    private boolean self;
    private String labelTips;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Items getLabels() {
        return labels;
    }

    public void setLabels(Items labels) {
        this.labels = labels;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getLabelTips() {
        return labelTips;
    }

    public void setLabelTips(String labelTips) {
        this.labelTips = labelTips;
    }
}
