/*
 * Models the server's answer for one airdrop's detail: BaseBean's common part plus a DataBean. The
 * DataBean holds the sender, how many receipts and how much gold were taken out of the totals, and
 * one entry per receiver. All values are strings and no setter exists, so fields the response
 * omits stay null and callers check them before use.
 */
package com.obdario.airdrop.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/** The detail of an airdrop: its sender, how much of it was received, and who received what. */
public class AirDropDetailResult extends BaseBean {
    /**
     * Null when the response has no data object, so callers of getData() must check it before
     * reading anything below.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private UserinfoBean userinfo;
        private List<ReceiveListBean> receive_list;
        /**
         * Received and total counts are separate strings, as are received and total gold; showing
         * a share such as received of total means parsing each pair.
         */
        private String receive_count;
        private String total_count;
        private String receive_gold;
        private String total_gold;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        /**
         * Returns the stored list itself, not a copy; it is null when the response omits it.
         */
        public List<ReceiveListBean> getReceive_list() {
            return receive_list;
        }

        public String getReceive_count() {
            return receive_count;
        }

        public String getTotal_count() {
            return total_count;
        }

        public String getReceive_gold() {
            return receive_gold;
        }

        public String getTotal_gold() {
            return total_gold;
        }

        public static class UserinfoBean implements Serializable {
            private String userid;
            private String nickname;
            private String avatar;

            public String getUserid() {
                return userid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /** One receiver: user, when, the gift got and its price, and whether it was the best one ("1"). */
        public static class ReceiveListBean implements Serializable {
            private String userid;
            private String nickname;
            private String avatar;
            private String receive_time;
            private String gift_name;
            private String gift_image;
            private String gift_price;
            private String is_best;

            public String getUserid() {
                return userid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getReceive_time() {
                return receive_time;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_image() {
                return gift_image;
            }

            public String getGift_price() {
                return gift_price;
            }

            /**
             * Compare with "1".equals(...) so that a missing flag counts as not best instead of
             * throwing.
             */
            public String getIs_best() {
                return is_best;
            }
        }
    }
}
