/*
 * Models the prize-draw results: the wrapper's DataBean lists one ListData per issue, and each
 * ListData holds its two title texts, a link and the PrizeList winners. ListData and PrizeList are
 * nested in the outer class, not in DataBean, and all their fields are strings or lists with
 * getters only.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 开奖记录：按期分页，每期有中奖者列表。第一页按 JSON 缓存
 */
public class LuckyDrawPrizeBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<ListData> list;

        public List<ListData> getList() {
            return list;
        }
    }

    /** 一期开奖：左右两段标题（右边是 html）和中奖者 */
    public static class ListData implements Serializable {

        private static final long serialVersionUID = 1L;

        private String text_left;
        private String text_right;
        /** Link opened by a tap on text_right. */
        private String tag;
        private List<PrizeList> prize_list;

        public String getText_left() {
            return text_left;
        }

        public String getText_right() {
            return text_right;
        }

        public List<PrizeList> getPrize_list() {
            return prize_list;
        }

        public String getTag() {
            return tag;
        }
    }

    /** 一个中奖者 */
    public static class PrizeList implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The winner's id is a string, so comparing it with another user id must use equals, not
         * ==.
         */
        private String userid;
        private String nickname;
        private String avatar;
        private String code;
        /**
         * level_name is display text for the prize tier, separate from the prize_level code string
         * in LuckyDrawCodeBean.CodeList; nothing here maps one to the other.
         */
        private String level_name;
        private String prize_name;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCode() {
            return code;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getPrize_name() {
            return prize_name;
        }
    }
}
