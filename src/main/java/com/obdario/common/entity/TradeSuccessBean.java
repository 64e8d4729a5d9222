/*
 * Holds a trade result on top of BaseBean: an ExchangeSuccessBean payload plus two balances kept
 * as strings, all passed through the accessors unchanged.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.ExchangeSuccessBean;

/**
 * 功能描述：交易成功返回数据对象
 */
public class TradeSuccessBean extends BaseBean {
    /**
     * Null until setData is called; getData returns it with no default.
     */
    private ExchangeSuccessBean data;
    private String gold; // 交易币
    private String jifen; // 积分

    public ExchangeSuccessBean getData() {
        return data;
    }

    public String getGold() {
        return gold;
    }

    public String getJifen() {
        return jifen;
    }

    public void setData(ExchangeSuccessBean data) {
        this.data = data;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }
}
