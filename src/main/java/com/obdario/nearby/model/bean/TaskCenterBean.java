/*
 * Task center data built on BaseBean: a gold summary, text and category labels for basic and
 * further tasks, and a list of tasks. Each Task carries a title, subtitle, reward text, finished
 * count, button text and state, id, tag and category type. Gold carries a total, a free amount, a
 * buy tag and text. Title, Space and Footer are further nested Serializable types that no field of
 * TaskCenterBean holds. Every value is a String, so counts and amounts arrive as text.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TaskCenterBean extends BaseBean implements Serializable {

    private Gold gold;
    private String basic_task_txt;//基础任务文字描述
    private String basic_cate;
    private String more_cate;
    /**
     * task is null until set; the class does not group tasks by basic_cate or more_cate, which
     * stay plain strings.
     */
    private List<Task> task;

    public String getBasic_cate() {
        return basic_cate;
    }

    public String getBasic_task_txt() {
        return basic_task_txt;
    }

    public Gold getGold() {
        return gold;
    }

    public String getMore_cate() {
        return more_cate;
    }

    public List<Task> getTask() {
        return task;
    }

    public void setBasic_cate(String basic_cate) {
        this.basic_cate = basic_cate;
    }

    public void setBasic_task_txt(String basic_task_txt) {
        this.basic_task_txt = basic_task_txt;
    }

    public void setGold(Gold gold) {
        this.gold = gold;
    }

    public void setMore_cate(String more_cate) {
        this.more_cate = more_cate;
    }

    public void setTask(List<Task> task) {
        this.task = task;
    }

    /**
     * One task entry; id and tag are separate Strings, and nothing here checks that ids are unique
     * within the list.
     */
    public static class Task implements Serializable {
        private String reward_desc;
        /**
         * finished_count is a String, so a caller doing arithmetic must parse it and handle null
         * or non-numeric text first.
         */
        private String finished_count;
        /**
         * btn_status and btn_txt are separate Strings; this class does not derive one from the
         * other.
         */
        private String btn_status;
        private String title;
        private String id;
        private String tag;
        private String subtitle;
        private String btn_txt;
        private String cate_type;

        public String getBtn_status() {
            return btn_status;
        }

        public String getBtn_txt() {
            return btn_txt;
        }

        public String getCate_type() {
            return cate_type;
        }

        public String getFinished_count() {
            return finished_count;
        }

        public String getId() {
            return id;
        }

        public String getReward_desc() {
            return reward_desc;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setBtn_status(String btn_status) {
            this.btn_status = btn_status;
        }

        public void setBtn_txt(String btn_txt) {
            this.btn_txt = btn_txt;
        }

        public void setCate_type(String cate_type) {
            this.cate_type = cate_type;
        }

        public void setFinished_count(String finished_count) {
            this.finished_count = finished_count;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReward_desc(String reward_desc) {
            this.reward_desc = reward_desc;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * total and free are Strings rather than numbers, so summing them needs parsing; both are null
     * until set.
     */
    public static class Gold implements Serializable {
        private String total;
        private String buy_tag;
        private String txt;
        private String free;

        public String getBuy_tag() {
            return buy_tag;
        }

        public String getFree() {
            return free;
        }

        public String getTotal() {
            return total;
        }

        public String getTxt() {
            return txt;
        }

        public void setBuy_tag(String buy_tag) {
            this.buy_tag = buy_tag;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /**
     * 标题
     */
    public static class Title implements Serializable{
        /**
         * Title pairs a title line with a tip line, both null until set.
         */
        private String title;
        private String tip;

        public String getTip() {
            return tip;
        }

        public String getTitle() {
            return title;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 分割线
     */
    public static class Space implements Serializable{
    }
    /**
     * Footer, like Space, has no fields, so an instance carries nothing but its type.
     */
    public static class Footer implements Serializable{
    }
}
