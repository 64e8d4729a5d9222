/*
 * Represents one menu item on the me page. It combines fields from the server with local counters
 * and flags, and it can also hold a task list, sub-entries and sign-in data. Unlike most beans
 * here, many fields have setters, so callers can update badges, hide items or attach task and
 * sign-in data after loading. The int counters start at 0 and the flags at false.
 */
package com.obdario.me.model.bean;

import com.obdario.daily.data.SignInfoResultBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * "我的"页的一个菜单项（服务端配置 my_menu_new）；newPoint/newCount/redNewCount 为本地角标，itemHide/lastItem 为本地显示状态
 */
public class MeMenuBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String text;
    private String icon;
    private String subicon;
    private String subtext;
    private String tag;
    private String nobility_level;
    /**
     * The three counters are independent ints. Each starts at 0 and changes only through its own
     * setter.
     */
    private int newPoint;
    private int newCount;
    private int redNewCount;
    /**
     * Both itemHide and lastItem default to false, and callers change them through their setters.
     */
    private boolean itemHide;
    private boolean lastItem;
    /**
     * This field is declared as ArrayList, not List, so setTasklist needs a concrete ArrayList. It
     * is null until set.
     */
    private ArrayList<TaskBean> tasklist;
    /**
     * Null until setSubset is called. Each sub-entry is a read-only SubsetBean.
     */
    private List<SubsetBean> subset;
    /**
     * Sign-in data typed with a bean from another package. It is attached through
     * setSigninInfoBean and is null otherwise.
     */
    private SignInfoResultBean signinInfoBean;

    public String getType() {
        return type;
    }

    /**
     * Because type has a setter, a caller may change the item's kind locally after loading.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubicon() {
        return subicon;
    }

    public void setSubicon(String subicon) {
        this.subicon = subicon;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public int getNewPoint() {
        return newPoint;
    }

    public void setNewPoint(int newPoint) {
        this.newPoint = newPoint;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getRedNewCount() {
        return redNewCount;
    }

    public void setRedNewCount(int redNewCount) {
        this.redNewCount = redNewCount;
    }

    public boolean isItemHide() {
        return itemHide;
    }

    public void setItemHide(boolean itemHide) {
        this.itemHide = itemHide;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public ArrayList<TaskBean> getTasklist() {
        return tasklist;
    }

    public void setTasklist(ArrayList<TaskBean> tasklist) {
        this.tasklist = tasklist;
    }

    public List<SubsetBean> getSubset() {
        return subset;
    }

    public void setSubset(List<SubsetBean> subset) {
        this.subset = subset;
    }

    public SignInfoResultBean getSigninInfoBean() {
        return signinInfoBean;
    }

    public void setSigninInfoBean(SignInfoResultBean signinInfoBean) {
        this.signinInfoBean = signinInfoBean;
    }

    /**
     * 菜单项下面显示的子项（如任务菜单下的一条任务），点击打开 tag 链接
     */
    public static class SubsetBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String icon;
        private String title;
        private String desc;
        private String tag;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getTag() {
            return tag;
        }
    }
}
