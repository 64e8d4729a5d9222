/*
 * Groups a list of NobleLevel entries with one TipsBean holding a title, a text and two text/tag
 * pairs. NobleLevel also stores a NobilityAlert.TipsBean, so the same tips shape serves both the
 * alert as a whole and each level. BaseBean holds one of these objects as nobility_alert.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

public class NobilityAlert implements Serializable {
    private List<NobleLevel> data;
    private TipsBean tips;

    public List<NobleLevel> getData() {
        return data;
    }

    public void setData(List<NobleLevel> data) {
        this.data = data;
    }

    public TipsBean getTips() {
        return tips;
    }

    public void setTips(TipsBean tips) {
        this.tips = tips;
    }

    /**
     * TipsBean is an inner class, not a static one, so each instance is tied to an enclosing
     * NobilityAlert. Plain Java code creates one with alert.new TipsBean(). All six of its strings
     * start null.
     */
    public class TipsBean implements Serializable {
        private String tag_a;
        private String text;
        private String text_a;
        private String title;
        private String text_b;
        private String tag_b;

        public String getTag_a() {
            return tag_a;
        }

        public void setTag_a(String tag_a) {
            this.tag_a = tag_a;
        }

        public String getTag_b() {
            return tag_b;
        }

        public void setTag_b(String tag_b) {
            this.tag_b = tag_b;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText_a() {
            return text_a;
        }

        public void setText_a(String text_a) {
            this.text_a = text_a;
        }

        public String getText_b() {
            return text_b;
        }

        public void setText_b(String text_b) {
            this.text_b = text_b;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
