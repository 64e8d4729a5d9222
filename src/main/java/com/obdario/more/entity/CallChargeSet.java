/*
 * One selectable charge step filled from JSON; implementing IPickerViewData lets a picker list
 * these objects directly.
 */
package com.obdario.more.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * 一档收费（语音、视频、私信价格或加好友条件）：cid 提交给服务端，name 显示在选择器里
 */
public class CallChargeSet implements Serializable, IPickerViewData {

    private static final long serialVersionUID = 1L;

    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        // The picker label is the same text as getName.
        return name;
    }
}
