/*
 * Content for the newbie gift view: background, title and button images, a description, button
 * text, a close tag, and a two-sided content item. The content item splits into a left and a right
 * area, each with content, icon, images and text. All types are Serializable plain holders, and
 * every String is null until set. Nothing here loads or checks the image values.
 */
package com.obdario.nearby.model.bean;

import java.io.Serializable;

public class NewbieGiftBean implements Serializable {

    private String close_tag;
    private String bg_img;
    private String desc;
    private String title_img;
    /**
     * content_item may be null, and when it is present its left and right areas are each optional
     * as well.
     */
    private ContentItemBean content_item;
    private String button_text;
    private String button_img;
    private String button_bg_img;

    public String getBg_img() {
        return bg_img;
    }

    public String getButton_bg_img() {
        return button_bg_img;
    }

    public String getButton_img() {
        return button_img;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getClose_tag() {
        return close_tag;
    }

    public ContentItemBean getContent_item() {
        return content_item;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setButton_bg_img(String button_bg_img) {
        this.button_bg_img = button_bg_img;
    }

    public void setButton_img(String button_img) {
        this.button_img = button_img;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setClose_tag(String close_tag) {
        this.close_tag = close_tag;
    }

    public void setContent_item(ContentItemBean content_item) {
        this.content_item = content_item;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    /**
     * Exactly two slots, left and right, each an AreaBean; there is no list, so a third area
     * cannot be held.
     */
    public static class ContentItemBean implements Serializable {
        private AreaBean left;
        private AreaBean right;

        public AreaBean getLeft() {
            return left;
        }

        public AreaBean getRight() {
            return right;
        }

        public void setLeft(AreaBean left) {
            this.left = left;
        }

        public void setRight(AreaBean right) {
            this.right = right;
        }

    }

    /**
     * One side of the content item: four independent Strings with no required combination.
     */
    public static class AreaBean implements Serializable {

        private String content;
        private String icon;
        /**
         * images is held as one String, not a list.
         */
        private String images;
        private String text;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getImages() {
            return images;
        }

        public String getText() {
            return text;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
