package com.obdario.chat.entity;

import com.obdario.nearby.entity.MyGift;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

/** The gifts a user got (gift wall) and whether the wall is shown. */
public class MyGiftBean extends BaseBean {
    private List<MyGift> data;
    private String show_giftwall;

    public List<MyGift> getData() {
        return data;
    }

    public String getShow_giftwall() {
        return show_giftwall;
    }
}
