/*
 * Holds one parsed page of received gifts. The BaseBean fields sit alongside a data list with one
 * DataBean per received gift. Every value the server sends is kept as a String, except gift, which
 * is a nested Gift object. Counts and coin values must be parsed by the caller before any
 * arithmetic. DataBean is Serializable and has setters, so entries can be built or changed in code
 * and passed around after parsing.
 */
package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.Gift;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the gifts the user received in a chat room: for each, the sender, the gift and how
 * many, its value in gold coins, a short description and the time.
 */
public class GiftReceiveBean extends BaseBean {

    /**
     * This stays null if the reply has no data, so callers should check it before iterating rather
     * than expect an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The fixed serialVersionUID lets a serialized entry still be read after compatible field
         * changes.
         */
        private static final long serialVersionUID = 1L;

        private String userid;
        private String nickname;
        private String avatar;
        private Gift gift;
        /**
         * gift_num and goldcoin are strings; for example "3" and "30" must be parsed before they
         * can be summed or compared.
         */
        private String gift_num;
        private String goldcoin;
        private String desc;
        private String dateline;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public Gift getGift() {
            return gift;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getGoldcoin() {
            return goldcoin;
        }

        public String getDesc() {
            return desc;
        }

        public String getDateline() {
            return dateline;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGift(Gift gift) {
            this.gift = gift;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public void setGoldcoin(String goldcoin) {
            this.goldcoin = goldcoin;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }
    }
}
