/*
 * Models a reply carrying a flag, a relationship code and an optional prompt block made of a
 * title, body text, avatar strings and a list of buttons, each button pairing visible text with a
 * tag.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FavoriteResultBean extends BaseBean{


    /**
     * flag : 1
     * isfavorited : 2 关注关系，1 互相关注 2 关注 3粉丝
     * induce_certified : {"title":"拥有真人标识更有机会心动哦~","likes_avatar_list":[],"text":"仅剩两个名额，最美皇冠大赛重磅开启，恭迎您的大驾到来！","button":[{"text":"申请真人标识","tag":"all_certified"},{"text":"修改资料","tag":"edit_profile"}]}
     */

    private String flag;
    /**
     * Kept as a String code, so callers compare it against text such as "1" rather than an int.
     */
    private String isfavorited;
    /**
     * Stays null unless set, so check it before reading its title, text or buttons.
     */
    private InduceCertified induce_certified;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsfavorited() {
        return isfavorited;
    }

    public void setIsfavorited(String isfavorited) {
        this.isfavorited = isfavorited;
    }

    public InduceCertified getInduce_certified() {
        return induce_certified;
    }

    public void setInduce_certified(InduceCertified induce_certified) {
        this.induce_certified = induce_certified;
    }

    /**
     * Nested and Serializable so the whole prompt can be passed on as one object; its lists may be
     * empty, as in the sample, or null if never set.
     */
    public static class InduceCertified implements Serializable{
        /**
         * title : 拥有真人标识更有机会心动哦~
         * likes_avatar_list : []
         * text : 仅剩两个名额，最美皇冠大赛重磅开启，恭迎您的大驾到来！
         * button : [{"text":"申请真人标识","tag":"all_certified"},{"text":"修改资料","tag":"edit_profile"}]
         */

        private String title;
        private String text;
        private List<String> likes_avatar_list;
        private List<Button> button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getLikes_avatar_list() {
            return likes_avatar_list;
        }

        public void setLikes_avatar_list(List<String> likes_avatar_list) {
            this.likes_avatar_list = likes_avatar_list;
        }

        public List<Button> getButton() {
            return button;
        }

        public void setButton(List<Button> button) {
            this.button = button;
        }


    }


    /**
     * Each button couples a label with a tag; the tag holds an identifier-style value, as in the
     * sample, so it suits matching better than the label text.
     */
    public static class Button implements Serializable{
        /**
         * text : 申请真人标识
         * tag : all_certified
         */

        private String text;
        private String tag;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
