package com.obdario.ranking.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.Gift;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the love home's gift list: who sent which gift and when. A row's tag is the link its
 * tap opens; gift_info (or, without it, gift_id and gift_image) describes the gift to send again,
 * and a blind box row (is_bindbox "1") carries the box in bindbox_info.
 */
public class LoveHomeListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String tag;
            private String avatar;
            private String nickname;
            private String dateline;
            private String gift_id;
            private String gift_name;
            private String gift_image;
            private String gift_num;
            private String is_bindbox;
            private Gift gift_info;
            private Gift bindbox_info;

            public String getTag() {
                return tag;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getDateline() {
                return dateline;
            }

            public String getGift_id() {
                return gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_image() {
                return gift_image;
            }

            public String getGift_num() {
                return gift_num;
            }

            public String getIs_bindbox() {
                return is_bindbox;
            }

            public Gift getGift_info() {
                return gift_info;
            }

            public Gift getBindbox_info() {
                return bindbox_info;
            }
        }
    }
}
