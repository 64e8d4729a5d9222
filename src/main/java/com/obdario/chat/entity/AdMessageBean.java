package com.obdario.chat.entity;

import com.obdario.nearby.entity.AdInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

/** The ads shown above the recent message list. */
public class AdMessageBean extends BaseBean {
    private List<AdInfo> data;

    public List<AdInfo> getData() {
        return data;
    }
}
