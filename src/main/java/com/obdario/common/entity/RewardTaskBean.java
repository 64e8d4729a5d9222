/*
 * Describes a task reward prompt with a title, text, a colour list, a list of buttons and a scene
 * string. It also holds a nested button type and a set of scene name constants. The two string
 * fields title and text default to empty text, while the lists and scene default to null, so
 * callers must check the lists before iterating.
 */
package com.obdario.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：任务基本信息
 */
public class RewardTaskBean implements Serializable {

    private List<String> color;
    private List<RewardTaskBtnBean> button;
    private String text = "";
    private String title = "";
    private String scene;

    public List<RewardTaskBtnBean> getButton() {
        return button;
    }

    public List<String> getColor() {
        return color;
    }

    public String getScene() {
        return scene;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setButton(List<RewardTaskBtnBean> button) {
        this.button = button;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class RewardTaskBtnBean implements Serializable {
        private String text = "";
        private String tag = "";

        public String getText() {
            return text;
        }

        public String getTag() {
            return tag;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * that can be compared against scene. Nothing in this class does that comparison itself.
     */
    public interface SCENE{
        /**
         * 新手任务完成
         */
        String BASIC_TASK = "basic_task";
        /**
         * 发布第一篇文章
         */
        String FIRST_PUBLISH_BLOG = "first_publish_blog";
    }
}
