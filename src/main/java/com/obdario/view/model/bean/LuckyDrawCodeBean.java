/*
 * Models the lucky-draw codes response: DataBean holds a list of past issues (ListData) and the
 * current issue (NowIssue), and both use the same CodeList type for single codes. ListData,
 * NowIssue and CodeList are nested directly in the outer class, not in DataBean, so they are named
 * LuckyDrawCodeBean.CodeList and so on. CodeList is the only class here with a setter, for its
 * last flag, and the only one with a constructor.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的抽奖码：按期分页的抽奖码列表，以及本期（now_issue）已领的码。第一页按 JSON 缓存
 */
public class LuckyDrawCodeBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<ListData> list;
        private NowIssue now_issue;

        public List<ListData> getList() {
            return list;
        }

        public NowIssue getNow_issue() {
            return now_issue;
        }
    }

    /** 一期的抽奖码 */
    public static class ListData implements Serializable {

        private static final long serialVersionUID = 1L;

        private String text;
        private List<CodeList> code_list;

        public String getText() {
            return text;
        }

        public List<CodeList> getCode_list() {
            return code_list;
        }
    }

    /** 本期：已领的码和每期最多能领的个数 */
    public static class NowIssue implements Serializable {

        private static final long serialVersionUID = 1L;

        private String text;
        /**
         * The per-issue maximum arrives as a string, so comparing it with code_list.size() needs
         * Integer.parseInt and a guard for null or non-numeric text.
         */
        private String max_code_get;
        private List<CodeList> code_list;

        public String getText() {
            return text;
        }

        public String getMax_code_get() {
            return max_code_get;
        }

        public List<CodeList> getCode_list() {
            return code_list;
        }
    }

    /**
     * 一个抽奖码。prize_level 为中奖等级（"-1" 未中奖）；last 为本地标记：列表里最后一个
     */
    public static class CodeList implements Serializable {

        private static final long serialVersionUID = 1L;

        private String code;
        private String prize_level;
        /** Link opened when the code is tapped in the issue list. */
        private String tag;
        /**
         * The constructor does not set it, so it starts false and changes only through setLast; a
         * list that is reused must clear the flag on its old last row, or two rows end up marked.
         */
        private boolean last;

        /** A row the head view adds itself: prize_level "-1" holds the place of an issue without codes. */
        public CodeList(String code, String prize_level) {
            // Only code and prize_level are set here; tag stays null and last stays false.
            this.code = code;
            this.prize_level = prize_level;
        }

        public String getCode() {
            return code;
        }

        public String getPrize_level() {
            return prize_level;
        }

        public String getTag() {
            return tag;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
