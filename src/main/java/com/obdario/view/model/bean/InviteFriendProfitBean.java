/*
 * Holds one page of invite earnings as a wrapper, a DataBean and a list of DetailBean rows whose
 * five fields are all strings, so no date or amount is parsed or checked here.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请收益明细（按月分页），第一页按用户和月份缓存
 */
public class InviteFriendProfitBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The getter hands back this list itself; when it is absent it stays null, so readers must
         * check before iterating.
         */
        private List<DetailBean> detail;

        public List<DetailBean> getDetail() {
            return detail;
        }

        /** 一条收益：date 为分组的日期，datetime 为时间，number 为金额，count 为累计 */
        public static class DetailBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String date;
            private String datetime;
            private String description;
            /**
             * The amount stays a string, so a sign or currency symbol in it is kept as given, and
             * summing rows needs explicit parsing with null handling.
             */
            private String number;
            private String count;

            public String getDate() {
                return date;
            }

            public String getDatetime() {
                return datetime;
            }

            public String getDescription() {
                return description;
            }

            public String getNumber() {
                return number;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
