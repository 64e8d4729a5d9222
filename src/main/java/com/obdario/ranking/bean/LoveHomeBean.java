/*
 * Models a response for a love-home screen: the outer class adds one data object to what BaseBean
 * carries, and DataBean groups love and bless index values, display texts, two user records, a
 * ring record and a list of strings. No method computes or validates anything. Each getter returns
 * the stored reference, which stays null until a setter or a deserializer fills it. The nested
 * classes that implement Serializable can be written to Java serialization streams such as Bundle
 * extras.
 */
package com.obdario.ranking.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.ring.entity.RingInfoBean;

import java.io.Serializable;
import java.util.List;

public class LoveHomeBean extends BaseBean {

    /**
     * getData returns null until this is set, so a caller must check it before reading any index
     * or text.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so adding,
     * removing or retyping a field makes previously serialized instances fail to deserialize.
     * Serializing an instance also requires every non-null field value, including the RingInfoBean
     * and the list, to be serializable.
     */
    public static class DataBean implements Serializable{

        /**
         * The index values arrive and stay as strings; nothing here parses them, so a caller
         * needing a number must handle null and non-numeric text itself.
         */
        private String love_index;
        private String love_index_num;
        private String love_index_rate;
        private String bless_index;
        private String bless_index_num;
        private String bless_index_rate;
        /**
         * The title, text, tag and button fields are display strings kept as received; nothing
         * here formats or localizes them.
         */
        private String gift_list_title;
        private String love_index_text;
        private String header_right_tag;
        private String bless_index_text;
        private String bottom_button_text;
        private String watch_days_text;
        /**
         * userinfo and userinfo_friend share the UserinfoBean type, so both records carry the same
         * four fields.
         */
        private UserinfoBean userinfo;
        private UserinfoBean userinfo_friend;
        private RingInfoBean ring;
        /**
         * Stored and returned as the same list reference with no copy, so a caller that modifies
         * the returned list changes this bean.
         */
        private List<String> love_index_skip_gold;


        public String getLove_index() {
            return love_index;
        }

        public void setLove_index(String love_index) {
            this.love_index = love_index;
        }

        public String getLove_index_num() {
            return love_index_num;
        }

        public void setLove_index_num(String love_index_num) {
            this.love_index_num = love_index_num;
        }

        public String getLove_index_rate() {
            return love_index_rate;
        }

        public void setLove_index_rate(String love_index_rate) {
            this.love_index_rate = love_index_rate;
        }

        public String getBless_index() {
            return bless_index;
        }

        public void setBless_index(String bless_index) {
            this.bless_index = bless_index;
        }

        public String getBless_index_num() {
            return bless_index_num;
        }

        public void setBless_index_num(String bless_index_num) {
            this.bless_index_num = bless_index_num;
        }

        public String getBless_index_rate() {
            return bless_index_rate;
        }

        public void setBless_index_rate(String bless_index_rate) {
            this.bless_index_rate = bless_index_rate;
        }

        public String getGift_list_title() {
            return gift_list_title;
        }

        public void setGift_list_title(String gift_list_title) {
            this.gift_list_title = gift_list_title;
        }

        public String getLove_index_text() {
            return love_index_text;
        }

        public void setLove_index_text(String love_index_text) {
            this.love_index_text = love_index_text;
        }

        public String getHeader_right_tag() {
            return header_right_tag;
        }

        public void setHeader_right_tag(String header_right_tag) {
            this.header_right_tag = header_right_tag;
        }

        public String getBless_index_text() {
            return bless_index_text;
        }

        public void setBless_index_text(String bless_index_text) {
            this.bless_index_text = bless_index_text;
        }

        public String getBottom_button_text() {
            return bottom_button_text;
        }

        public void setBottom_button_text(String bottom_button_text) {
            this.bottom_button_text = bottom_button_text;
        }

        public String getWatch_days_text() {
            return watch_days_text;
        }

        public void setWatch_days_text(String watch_days_text) {
            this.watch_days_text = watch_days_text;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public UserinfoBean getUserinfo_friend() {
            return userinfo_friend;
        }

        public void setUserinfo_friend(UserinfoBean userinfo_friend) {
            this.userinfo_friend = userinfo_friend;
        }

        public RingInfoBean getRing() {
            return ring;
        }

        public void setRing(RingInfoBean ring) {
            this.ring = ring;
        }

        public List<String> getLove_index_skip_gold() {
            return love_index_skip_gold;
        }

        /**
         * Keeps the caller's list itself, so later changes the caller makes to that list show
         * through this bean.
         */
        public void setLove_index_skip_gold(List<String> love_index_skip_gold) {
            this.love_index_skip_gold = love_index_skip_gold;
        }

        /**
         * One user's id, avatar, nickname and tag, all kept as plain strings with no checks.
         */
        public static class UserinfoBean implements Serializable{

            private String userid;
            private String avatar;
            private String nickname;
            private String tag;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            /**
             * tag is returned as received; no set of allowed values is enforced.
             */
            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }

        /**
         * Carries ring image references and ids as strings; unlike the other nested types, it does
         * not implement Serializable.
         */
        public static class RingBean {

            private String image_dynamic;
            private String oid_a;
            private String oid_b;
            private String rid;
            private String ring_image;

            /**
             * image_dynamic and ring_image are held as strings only; this class does not load or
             * check them.
             */
            public String getImage_dynamic() {
                return image_dynamic;
            }

            public void setImage_dynamic(String image_dynamic) {
                this.image_dynamic = image_dynamic;
            }

            public String getOid_a() {
                return oid_a;
            }

            public void setOid_a(String oid_a) {
                this.oid_a = oid_a;
            }

            public String getOid_b() {
                return oid_b;
            }

            public void setOid_b(String oid_b) {
                this.oid_b = oid_b;
            }

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getRing_image() {
                return ring_image;
            }

            public void setRing_image(String ring_image) {
                this.ring_image = ring_image;
            }
        }

        /**
         * Has the same four fields as UserinfoBean but is a separate type, so moving a value
         * between the two needs a field-by-field copy.
         */
        public static class UserinfoFriendBean implements Serializable{

            private String userid;
            private String avatar;
            private String nickname;
            private String tag;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
