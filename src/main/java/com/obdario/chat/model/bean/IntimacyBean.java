/*
 * Holds the intimacy list answer: rows of users plus a total. Only the follow flag of a row can be
 * changed after loading.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/** The intimacy list: users with their intimacy and the total count (data_num). */
public class IntimacyBean extends BaseBean {
    private List<IntimacyDataBean> data;
    /**
     * Kept as a String, so a caller that needs the count has to parse it and handle a null or
     * non-numeric value.
     */
    private String data_num;

    public List<IntimacyDataBean> getData() {
        return data;
    }

    public String getData_num() {
        return data_num;
    }

    public static class IntimacyDataBean implements Serializable {
        private String userid;
        private String isfollowed;

        public String getUserid() {
            return userid;
        }

        /**
         * There is no getter for this flag here, only this setter.
         */
        public void setIsfollowed(String isfollowed) {
            this.isfollowed = isfollowed;
        }
    }
}
