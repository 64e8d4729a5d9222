/*
 * One row of a multi-type list adapter, where getItemType picks the layout per row; setDesc is the
 * only mutator, so after a save only the shown choice changes while the options stay as loaded.
 */
package com.obdario.more.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 收费设置页的一行。itemType 1 为可选择的一项（title、当前选中 desc、可选档位 option，
 * 选中后以 choose_type 保存），其他为说明文字（title，可含表情）
 */
public class ChargeBean implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private int itemType;
    private String title;
    private String desc;
    private String choose_type;
    /**
     * Each option carries the cid to submit and the name to show.
     */
    private List<CallChargeSet> option;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /** The choice shown once the user saved another option. */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getChoose_type() {
        return choose_type;
    }

    public List<CallChargeSet> getOption() {
        return option;
    }
}
