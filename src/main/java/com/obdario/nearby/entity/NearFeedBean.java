/*
 * Models one page of a feed reply: a list of user details plus optional blocks for a bottom
 * prompt, a countdown to the next recommendation, a waiting panel with purchase buttons, and a
 * status string. Each nested block is Serializable, and every value stays a String or a list, so
 * the caller decides how to read it.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NearFeedBean extends BaseBean {

    /**
     * Null until set; an empty list and a null list are separate cases for callers to handle.
     */
    private List<UserInfoDetail> data;
    private DownInfo down_info;
    private Countdown countdown;
    private WaitRecommend wait_recommend;
    /**
     * Plain text status; no parsing or allowed values are enforced here.
     */
    private String mutual_check_status;

    public List<UserInfoDetail> getData() {
        return data;
    }

    public void setData(List<UserInfoDetail> data) {
        this.data = data;
    }

    public DownInfo getDown_info() {
        return down_info;
    }

    public void setDown_info(DownInfo down_info) {
        this.down_info = down_info;
    }

    /**
     * Null when not set; check it before reading the title or timer fields.
     */
    public Countdown getCountdown() {
        return countdown;
    }



    public void setCountdown(Countdown countdown) {
        this.countdown = countdown;
    }

    public WaitRecommend getWait_recommend() {
        return wait_recommend;
    }

    public void setWait_recommend(WaitRecommend wait_recommend) {
        this.wait_recommend = wait_recommend;
    }

    public String getMutual_check_status() {
        return mutual_check_status;
    }

    public void setMutual_check_status(String mutual_check_status) {
        this.mutual_check_status = mutual_check_status;
    }

    /**
     * Block of text and images tied to a tag; in the sample, subtitle, gold_icon and image are
     * empty, so check for empty strings as well as null.
     */
    public static class DownInfo implements Serializable{
        /**
         * tag : list_down
         * title : 下滑查看更多
         * subtitle :
         * gold_icon :
         * image :
         */

        private String tag;
        private String title;
        private String subtitle;
        private String gold_icon;
        private String image;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getGold_icon() {
            return gold_icon;
        }

        public void setGold_icon(String gold_icon) {
            this.gold_icon = gold_icon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * Both the time and the switch are text: the time arrives as a date-time string for the caller
     * to parse, and show_countdown is a flag string such as "1" that is compared as text.
     */
    public static class Countdown implements Serializable{
        /**
         * recommended_title : 距离下次推荐
         * recommended_time : 2024-05-06 16:30:00
         * show_countdown : 1
         * recommended_time_text : 资料完善度可增强竞争力
         */

        private String recommended_title;
        /**
         * Parse with a pattern matching the sample's shape, yyyy-MM-dd HH:mm:ss; a null or
         * differently shaped value makes the parse fail.
         */
        private String recommended_time;
        private String show_countdown;
        private String recommended_time_text;

        public String getRecommended_title() {
            return recommended_title;
        }

        public void setRecommended_title(String recommended_title) {
            this.recommended_title = recommended_title;
        }

        public String getRecommended_time() {
            return recommended_time;
        }

        public void setRecommended_time(String recommended_time) {
            this.recommended_time = recommended_time;
        }

        public String getShow_countdown() {
            return show_countdown;
        }

        public void setShow_countdown(String show_countdown) {
            this.show_countdown = show_countdown;
        }

        public String getRecommended_time_text() {
            return recommended_time_text;
        }

        public void setRecommended_time_text(String recommended_time_text) {
            this.recommended_time_text = recommended_time_text;
        }
    }

    /**
     * show_button holds a letter flag ("N" in the sample), so compare it as text; the two data
     * lists hold plain strings and are empty in the sample.
     */
    public static class WaitRecommend implements Serializable{
        /**
         * button : [{"text":"开通VIP心动｜18岁+","price":"开通VIP"},{"text":"直接购买｜已有12999+人购买","price":"6元/次"}]
         * text : 当前暂无用户，有AI替您互动💕
         * subtitle : 推出‘付费主动出击功能’，可快速心动
         * tag : remind_recommend
         * show_button : N
         * button_recommend_data : []
         * wait_recommend_data : []
         */

        private String text;
        private String subtitle;
        private String tag;
        private String show_button;
        /**
         * Resolves to NearFeedBean.Button below, not the same-named class in FavoriteResultBean;
         * the two carry different fields.
         */
        private List<Button> button;
        private List<String> button_recommend_data;
        private List<String> wait_recommend_data;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getShow_button() {
            return show_button;
        }

        public void setShow_button(String show_button) {
            this.show_button = show_button;
        }

        public List<Button> getButton() {
            return button;
        }

        public void setButton(List<Button> button) {
            this.button = button;
        }

        public List<String> getButton_recommend_data() {
            return button_recommend_data;
        }

        public void setButton_recommend_data(List<String> button_recommend_data) {
            this.button_recommend_data = button_recommend_data;
        }

        public List<String> getWait_recommend_data() {
            return wait_recommend_data;
        }

        public void setWait_recommend_data(List<String> wait_recommend_data) {
            this.wait_recommend_data = wait_recommend_data;
        }

    }

    /**
     * Button with a label, price text and a tag; the sample has no tag key, so tag can stay null
     * while text and price are set.
     */
    public static class Button implements Serializable{
        /**
         * text : 开通VIP心动｜18岁+
         * price : 开通VIP
         */

        private String text;
        /**
         * Display text rather than a number, as the sample shows, so it cannot be summed or
         * compared numerically without parsing.
         */
        private String price;
        private String tag;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
