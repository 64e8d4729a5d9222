/*
 * Groups the figures of one statistics card with its single action button; the nested ButtonBean
 * holds that button's label and link, and every element type held here is Serializable, so the
 * whole card serializes as one object graph.
 */
package com.obdario.view.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一张统计卡片：若干项数字和一个按钮（点击打开 tag 链接）
 */
public class CountListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CountBean> data;
    private ButtonBean button;

    public List<CountBean> getData() {
        return data;
    }

    public ButtonBean getButton() {
        return button;
    }

    public static class ButtonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String text;
        private String tag;

        public String getText() {
            return text;
        }

        public String getTag() {
            return tag;
        }
    }
}
