/*
 * Models one payload as a DataBean inside the outer type, reached through getData(). DataBean
 * mixes plain String values (titles, tips, times, counts, status and pop_type) with nested
 * holders: a RuleBean, an InvitePopopBean, a list of strings, and lists of PrizeListBean,
 * OnPrizeListBean and OnPrizeResBean. Every nested type is a static class implementing
 * Serializable, so a whole tree can be serialized as long as its lists use serializable
 * implementations. No setter validates or copies its argument and no getter supplies a default, so
 * absent values come back as null.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class LuckyDrawHomeBean extends BaseBean {

    /**
     * The only field of the outer type; it is null until setData runs, so each reader must check
     * getData() before walking into the nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances need no enclosing LuckyDrawHomeBean and can be built on
     * their own.
     */
    public static class DataBean implements Serializable {

        /**
         * status and pop_type are free-form Strings that nothing here restricts, so any branching
         * on them belongs to the caller and must handle null.
         */
        private String status;
        private String top_title;
        private String top_big_img;
        private String title;
        /**
         * user_count is held as a String, so a caller that needs a number must parse it and handle
         * null or non-numeric text itself.
         */
        private String user_count;
        private String pop_type;
        /**
         * A single nested object rather than a list; its class is declared further down inside
         * DataBean.
         */
        private InvitePopopBean invite_popop;
        private String page_bottom_tips;
        /**
         * Stored as a String with no parsing, so this class assumes no format or time zone.
         */
        private String open_time;
        /**
         * current_user_in is a String rather than a boolean, so it holds whatever text was set and
         * must be tested with string comparisons.
         */
        private String current_user_in;
        /**
         * get_code_svga and ygan_svga are kept as uninterpreted Strings; this class never reads
         * them.
         */
        private String get_code_svga;
        private String ygan_svga;
        private String prize_empty_tips;
        private String mid_countdown_icon;
        private String mid_countdown_text;
        private String prize_bottom_tips;
        private String next_issue_tips;
        /**
         * issue is a String, so comparing two values with compareTo orders them as text unless the
         * caller parses them first.
         */
        private String issue;


        /**
         * lunbo_list holds plain Strings, unlike the other lists, which hold nested beans.
         */
        private List<String> lunbo_list;
        /**
         * The three bean lists use element types declared inside DataBean, so outside code names
         * them as LuckyDrawHomeBean.DataBean.PrizeListBean and so on.
         */
        private List<PrizeListBean> prize_list;
        private List<OnPrizeListBean> on_prize_list;
        private List<OnPrizeResBean> on_prize_res;
        private RuleBean rule;

        public String getStatus() {
            return status;
        }

        public String getTop_title() {
            return top_title;
        }

        public String getTop_big_img() {
            return top_big_img;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_count() {
            return user_count;
        }

        public String getPop_type() {
            return pop_type;
        }

        /**
         * Returns the nested holder itself, so callers reach its button_list through it; it is
         * null when none was set.
         */
        public InvitePopopBean getInvite_popop() {
            return invite_popop;
        }

        public String getPage_bottom_tips() {
            return page_bottom_tips;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getCurrent_user_in() {
            return current_user_in;
        }

        public String getGet_code_svga() {
            return get_code_svga;
        }

        public String getYgan_svga() {
            return ygan_svga;
        }

        public String getPrize_empty_tips() {
            return prize_empty_tips;
        }

        public String getMid_countdown_icon() {
            return mid_countdown_icon;
        }

        public String getMid_countdown_text() {
            return mid_countdown_text;
        }

        public String getPrize_bottom_tips() {
            return prize_bottom_tips;
        }

        public String getNext_issue_tips() {
            return next_issue_tips;
        }

        public String getIssue() {
            return issue;
        }

        /**
         * Like every list getter here, returns the stored reference: a caller that edits it edits
         * this bean, and a list that was never set comes back null.
         */
        public List<String> getLunbo_list() {
            return lunbo_list;
        }

        public List<PrizeListBean> getPrize_list() {
            return prize_list;
        }

        public List<OnPrizeListBean> getOn_prize_list() {
            return on_prize_list;
        }

        public List<OnPrizeResBean> getOn_prize_res() {
            return on_prize_res;
        }


        /**
         * Null until setRule runs, so readers of title_img or url must check it first.
         */
        public RuleBean getRule() {
            return rule;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTop_title(String top_title) {
            this.top_title = top_title;
        }

        public void setTop_big_img(String top_big_img) {
            this.top_big_img = top_big_img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        public void setPop_type(String pop_type) {
            this.pop_type = pop_type;
        }

        public void setInvite_popop(InvitePopopBean invite_popop) {
            this.invite_popop = invite_popop;
        }

        public void setPage_bottom_tips(String page_bottom_tips) {
            this.page_bottom_tips = page_bottom_tips;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public void setCurrent_user_in(String current_user_in) {
            this.current_user_in = current_user_in;
        }

        public void setGet_code_svga(String get_code_svga) {
            this.get_code_svga = get_code_svga;
        }

        public void setYgan_svga(String ygan_svga) {
            this.ygan_svga = ygan_svga;
        }

        public void setPrize_empty_tips(String prize_empty_tips) {
            this.prize_empty_tips = prize_empty_tips;
        }

        public void setMid_countdown_icon(String mid_countdown_icon) {
            this.mid_countdown_icon = mid_countdown_icon;
        }

        public void setMid_countdown_text(String mid_countdown_text) {
            this.mid_countdown_text = mid_countdown_text;
        }

        public void setPrize_bottom_tips(String prize_bottom_tips) {
            this.prize_bottom_tips = prize_bottom_tips;
        }

        public void setNext_issue_tips(String next_issue_tips) {
            this.next_issue_tips = next_issue_tips;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        /**
         * Stores the given list without copying, so the caller keeps a live handle on this bean's
         * data.
         */
        public void setLunbo_list(List<String> lunbo_list) {
            this.lunbo_list = lunbo_list;
        }

        public void setPrize_list(List<PrizeListBean> prize_list) {
            this.prize_list = prize_list;
        }

        public void setOn_prize_list(List<OnPrizeListBean> on_prize_list) {
            this.on_prize_list = on_prize_list;
        }

        public void setOn_prize_res(List<OnPrizeResBean> on_prize_res) {
            this.on_prize_res = on_prize_res;
        }

        public void setRule(RuleBean rule) {
            this.rule = rule;
        }


        /**
         * Holds two Strings, title_img and url, stored as given; url is not checked for form.
         */
        public static class RuleBean implements Serializable{

            private String title_img;
            private String url;

            public String getTitle_img() {
                return title_img;
            }

            public String getUrl() {
                return url;
            }

            public void setTitle_img(String title_img) {
                this.title_img = title_img;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
        /**
         * Element type of on_prize_res; like its siblings it is Serializable, so the list can be
         * serialized together with DataBean.
         */
        public static class OnPrizeResBean implements Serializable{

            private String level_name;
            /**
             * Unlike the other keys, maxLength is camel case; it is a String, so any numeric use
             * needs parsing.
             */
            private String maxLength;
            private String prize_name;
            /**
             * user_list is a single String, not a List, even though list fields sit around it.
             */
            private String user_list;

            public String getLevel_name() {
                return level_name;
            }

            public String getMaxLength() {
                return maxLength;
            }

            public String getPrize_name() {
                return prize_name;
            }

            public String getUser_list() {
                return user_list;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public void setMaxLength(String maxLength) {
                this.maxLength = maxLength;
            }

            public void setPrize_name(String prize_name) {
                this.prize_name = prize_name;
            }

            public void setUser_list(String user_list) {
                this.user_list = user_list;
            }
        }

        /**
         * Element type of on_prize_list; it pairs a code with a prize_level and a level_name, all
         * of them Strings.
         */
        public static class OnPrizeListBean implements Serializable{

            private String code;
            private String prize_level;
            private String level_name;

            public String getCode() {
                return code;
            }

            public String getPrize_level() {
                return prize_level;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setPrize_level(String prize_level) {
                this.prize_level = prize_level;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }
        }

        /**
         * Holds the invite_popop object; its button_list uses the same package-level
         * ButtonListBean as the code and prize-info beans.
         */
        public static class InvitePopopBean implements Serializable{

            private String title;
            private String desc;
            private String code_text;
            private List<ButtonListBean> button_list;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getCode_text() {
                return code_text;
            }

            /**
             * Returns the stored list directly; it is null until setButton_list is called.
             */
            public List<ButtonListBean> getButton_list() {
                return button_list;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setCode_text(String code_text) {
                this.code_text = code_text;
            }

            public void setButton_list(List<ButtonListBean> button_list) {
                this.button_list = button_list;
            }

        }

        /**
         * Element type of prize_list; count is a String like every other field here, so it must be
         * parsed before any arithmetic.
         */
        public static class PrizeListBean implements Serializable{

            private String level;
            private String name;
            private String title;
            private String image;
            private String level_name;
            private String image_popup;
            private String count;

            public String getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getLevel_name() {
                return level_name;
            }

            /**
             * image_popup is a String separate from image; each has its own getter and setter, and
             * neither falls back to the other.
             */
            public String getImage_popup() {
                return image_popup;
            }

            public String getCount() {
                return count;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public void setImage_popup(String image_popup) {
                this.image_popup = image_popup;
            }

            /**
             * Stores count as given, with no check that it is numeric or non-negative.
             */
            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
