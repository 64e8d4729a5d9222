/*
 * Response wrapper extending BaseBean whose payload is a single DataBean. The DataBean holds
 * invite totals as text, an exchange tag/text pair, a default description and a list of
 * FriendsInviteEarningBean entries. Every value comes in through a setter without checks, and
 * every getter returns the stored reference, so a list changed by a caller changes the bean too.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.entity.FriendsInviteEarningBean;

import java.io.Serializable;
import java.util.List;

public class FriendsInviteResultBean extends BaseBean {

    /**
     * Null until setData is called, so readers must check it before reaching into the DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean implements Serializable itself. The outer class declares no such interface here, so
     * whether the wrapper as a whole can be serialized depends on BaseBean.
     */
    public static class DataBean implements Serializable{

        /**
         * day_num, all_num and invite_all_num are Strings, and each has its own text field except
         * invite_all_num. Nothing here adds them up or checks that one total covers another.
         */
        private String day_num;
        private String day_text;
        private String all_num;
        private String all_text;
        private String invite_all_num;
        private String default_desc;
        /**
         * exchange_tag and exchange_text are a separate pair; setting one leaves the other
         * unchanged.
         */
        private String exchange_tag;
        private String exchange_text;
        /**
         * Keeps the order in which the list was set. An empty list and null are distinct states.
         */
        private List<FriendsInviteEarningBean> list;

        public String getDay_num() {
            return day_num;
        }

        public void setDay_num(String day_num) {
            this.day_num = day_num;
        }

        public String getDay_text() {
            return day_text;
        }

        public void setDay_text(String day_text) {
            this.day_text = day_text;
        }

        public String getAll_num() {
            return all_num;
        }

        public void setAll_num(String all_num) {
            this.all_num = all_num;
        }

        public String getAll_text() {
            return all_text;
        }

        public void setAll_text(String all_text) {
            this.all_text = all_text;
        }

        public String getInvite_all_num() {
            return invite_all_num;
        }

        public void setInvite_all_num(String invite_all_num) {
            this.invite_all_num = invite_all_num;
        }

        public String getDefault_desc() {
            return default_desc;
        }

        public void setDefault_desc(String default_desc) {
            this.default_desc = default_desc;
        }

        public String getExchange_tag() {
            return exchange_tag;
        }

        public void setExchange_tag(String exchange_tag) {
            this.exchange_tag = exchange_tag;
        }

        public String getExchange_text() {
            return exchange_text;
        }

        public void setExchange_text(String exchange_text) {
            this.exchange_text = exchange_text;
        }

        public List<FriendsInviteEarningBean> getList() {
            return list;
        }

        public void setList(List<FriendsInviteEarningBean> list) {
            this.list = list;
        }


    }
}
