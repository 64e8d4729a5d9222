/*
 * Describes one dialog as plain data: title, body, tag, icon, tips and toast texts, two style
 * strings, and a list of buttons. The shape is recursive, because close holds another instance and
 * each CommonDialogDataButton may hold a child instance. Dialogs can therefore nest to any depth,
 * and a walk through the tree ends where close or child is null.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

public class JinzuanCommonDialogButton implements Serializable {
    /**
     * title, text, tag_text and tips start as empty strings, so they read non-null unless null is
     * assigned later. icon, the two style fields, toast, close_tag, close and button start null.
     */
    private String title = "";
    private String text = "";
    private String tag_text = "";
    private String icon;
    private String tips = "";
    private String button_style;
    private String dialog_style;
    private String toast;
    private String close_tag;
    private JinzuanCommonDialogButton close;

    /**
     * This field is null until set. The getter returns the stored list itself, so changes made
     * through it show up in this object.
     */
    private List<CommonDialogDataButton> button;

    public List<CommonDialogDataButton> getButton() {
        return button;
    }

    public void setButton(List<CommonDialogDataButton> button) {
        this.button = button;
    }

    public String getButton_style() {
        return button_style;
    }

    public void setButton_style(String button_style) {
        this.button_style = button_style;
    }

    public JinzuanCommonDialogButton getClose() {
        return close;
    }

    public void setClose(JinzuanCommonDialogButton close) {
        this.close = close;
    }

    public String getClose_tag() {
        return close_tag;
    }

    public void setClose_tag(String close_tag) {
        this.close_tag = close_tag;
    }

    public String getDialog_style() {
        return dialog_style;
    }

    public void setDialog_style(String dialog_style) {
        this.dialog_style = dialog_style;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * A static nested type for one button. tag and text default to empty strings, and child, null
     * by default, points to a further dialog.
     */
    public static class CommonDialogDataButton implements Serializable {
        private String tag = "";
        private String text = "";
        private JinzuanCommonDialogButton child;

        public JinzuanCommonDialogButton getChild() {
            return child;
        }

        public void setChild(JinzuanCommonDialogButton child) {
            this.child = child;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
