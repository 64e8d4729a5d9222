package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Reply of turning the daily gift-spending notice on or off: the new state in data. It is
 * broadcast to the live room (extra "LivePayNoticeBean"), so it is Serializable.
 */
public class LivePayNoticeBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * status "1" on or "0" off, the chosen amount and how it reads.
     */
    public static class DataBean implements Serializable {
        private String status;
        private String money;
        private String money_text;

        private static final long serialVersionUID = 1L;

        public String getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getMoney_text() {
            return money_text;
        }
    }
}
