/*
 * Groups a User with expire, is_nobility and level strings, a NobleBuyInfo, a list of NobleLevel,
 * a JinzuanCommonDialogButton, a HintPop with three texts, and a chose_level string. Every method
 * is a plain get or set with no checks or defaults, so each reference field stays null until it is
 * set. The class and the nested classes shown here implement Serializable, so serializing the
 * whole object also depends on the imported bean types.
 */
package com.obdario.pay.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.NobleBuyInfo;
import com.rensavio.obdario.commonlibrary.bean.NobleLevel;

import java.io.Serializable;
import java.util.List;

public class MemberBuyInfo extends BaseBean implements Serializable {
    private User         user;
    private NobleBuyInfo info;
    private List<NobleLevel> infoList;
    /**
     * None of these fields has an initializer, so a caller reading infoList, popop_info or
     * hint_pop must handle null.
     */
    private JinzuanCommonDialogButton popop_info;
    private HintPop hint_pop;

    /**
     * chose_level is declared below its accessors, which makes no difference to Java. Like the
     * other fields, it holds a raw string that is never validated.
     */
    public String getChose_level() {
        return chose_level;
    }

    public void setChose_level(String chose_level) {
        this.chose_level = chose_level;
    }
    private String chose_level;

    /**
     * HintPop carries three texts, and nothing here checks that any of them is present, so
     * consumers must accept null for each.
     */
    public static class HintPop implements Serializable{
        private  String   title;
        private   String  content;
        private  String security_deposit_desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSecurity_deposit_desc() {
            return security_deposit_desc;
        }

        public void setSecurity_deposit_desc(String security_deposit_desc) {
            this.security_deposit_desc = security_deposit_desc;
        }
    }

    public HintPop getHint_pop() {
        return hint_pop;
    }

    public void setHint_pop(HintPop hint_pop) {
        this.hint_pop = hint_pop;
    }

    public JinzuanCommonDialogButton getPopop_info() {
        return popop_info;
    }

    public void setPopop_info(JinzuanCommonDialogButton popop_info) {
        this.popop_info = popop_info;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public NobleBuyInfo getInfo() {
        return info;
    }

    public void setInfo(NobleBuyInfo info) {
        this.info = info;
    }

    public List<NobleLevel> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<NobleLevel> infoList) {
        this.infoList = infoList;
    }

    /**
     * User keeps is_nobility and level as strings rather than a boolean and an int, so any
     * comparison has to be made on the string values.
     */
    public static class User implements Serializable {

        private String expire;
        private String is_nobility;
        private String level;

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public String getIs_nobility() {
            return is_nobility;
        }

        public void setIs_nobility(String is_nobility) {
            this.is_nobility = is_nobility;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
