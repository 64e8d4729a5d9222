/*
 * Wraps an ExchangeCheckDataBean holding a name and an address, both plain strings, under a
 * BaseBean. Only the nested class declares Serializable.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class ExchangeCheckBean extends BaseBean {
    private ExchangeCheckDataBean data;

    public ExchangeCheckDataBean getData() {
        return data;
    }

    public void setData(ExchangeCheckDataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built and serialized without an outer instance. Both fields are
     * null until set.
     */
    public static class ExchangeCheckDataBean implements Serializable {
        private String addname;

        public String getAddname() {
            return addname;
        }

        public void setAddname(String addname) {
            this.addname = addname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        private String address;
    }
}
