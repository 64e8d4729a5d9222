/*
 * Dialog content for the nearby list, built on BaseBean. Its data holds a type, a title, a body, a
 * list of buttons and an optional top tip. Each button pairs a tag with a text label, and the top
 * tip adds its own text, icon, button text, source, tag and guide flag. All nested types are
 * Serializable plain holders with no logic. Every String in them is null until set, except the two
 * button fields.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NearlistDialogBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * type, title and body are free strings with no checks. button may be null or empty, and
     * nothing here limits how many entries it holds.
     */
    public static class DataBean implements Serializable {
        private TopTips      top_tips;
        private String       type;
        private String       title;
        private List<Button>    button;
        private String       body;


        public String getBody() {
            return body;
        }

        public List<Button> getButton() {
            return button;
        }

        public String getTitle() {
            return title;
        }

        public TopTips getTop_tips() {
            return top_tips;
        }

        public String getType() {
            return type;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setButton(List<Button> button) {
            this.button = button;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTop_tips(TopTips top_tips) {
            this.top_tips = top_tips;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
    /**
     * tag and text start as empty strings, so a button built without setters still gives non-null
     * values.
     */
    public static class Button implements Serializable {


        private String tag = "";
        private String text = "";

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Every field of the top tip, including show_near_guide, is a String, so a flag arrives as
     * text rather than a boolean and is null until set.
     */
    public static class TopTips implements Serializable {
        private String button_text;
        private String text;
        private String icon;
        private String comefrom;
        private String show_near_guide;
        private String tag;

        public String getButton_text() {
            return button_text;
        }

        public String getComefrom() {
            return comefrom;
        }

        public String getIcon() {
            return icon;
        }

        public String getShow_near_guide() {
            return show_near_guide;
        }

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setComefrom(String comefrom) {
            this.comefrom = comefrom;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setShow_near_guide(String show_near_guide) {
            this.show_near_guide = show_near_guide;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
