/*
 * Parsed by Gson in GetCallChargeListTask, which checks the inherited errno and then uses only
 * data; field names must match the JSON keys, or the renamed field stays null.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * 隐私设置里的收费配置：加好友价格档位（data）、搭讪条件档位（member_conf_list）和当前选中的文字
 */
public class CallchargeBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<CallChargeSet> data;
    private List<CallChargeSet> member_conf_list;
    private String friend_price;
    private String member_limit;

    public List<CallChargeSet> getData() {
        return data;
    }

    public List<CallChargeSet> getMember_conf_list() {
        return member_conf_list;
    }

    public String getFriend_price() {
        return friend_price;
    }

    public String getMember_limit() {
        return member_limit;
    }
}
