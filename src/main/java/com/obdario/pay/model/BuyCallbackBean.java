/*
 * Extends BaseBean with one nested Data payload of three strings: gold, expire_time and
 * description. Data implements Serializable, but the outer class declares no interface of its own,
 * so its serializability depends on BaseBean.
 */
package com.obdario.pay.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class BuyCallbackBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every value is kept as a String, so any numeric or date parsing of gold or expire_time falls
     * to the caller.
     */
    public static class Data implements Serializable {
        private String gold;

        private String expire_time;

        private String description;

        public String getDescription() {
            return description;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getGold() {
            return gold;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
