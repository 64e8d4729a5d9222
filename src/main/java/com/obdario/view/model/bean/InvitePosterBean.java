/*
 * Describes the invite poster data: a wrapper with one DataBean holding the QR code text, the
 * watermark text and its colour, a list of poster images, each with the place of the QR code on
 * it, and a list of share buttons. Every value, the coordinates included, is a string, so parsing
 * and defaults are left to the code that draws the poster.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请海报：可选的海报图、二维码内容、水印文字和分享按钮
 */
public class InvitePosterBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 二维码内容 */
        private String ewm_url;
        /** 水印文字及颜色 */
        private String invite_str;
        /**
         * The colour is kept as text, so a reader passing it to Color.parseColor must guard
         * against null and malformed values, which parseColor rejects with an exception.
         */
        private String invite_str_color;
        private List<PosterBean> poster;
        private List<ShareButtonBean> share_button;

        public String getEwm_url() {
            return ewm_url;
        }

        public String getInvite_str() {
            return invite_str;
        }

        public String getInvite_str_color() {
            return invite_str_color;
        }

        public List<PosterBean> getPoster() {
            return poster;
        }

        public List<ShareButtonBean> getShare_button() {
            return share_button;
        }

        /** 一张海报：图片和二维码在图上的位置 x、y，宽 w、高 h，边距 m（像素，字符串） */
        public static class PosterBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String img;
            /**
             * x, y, w, h and m are strings, so a value such as "120" must go through
             * Integer.parseInt, which throws NumberFormatException on null, empty or decimal text
             * such as "12.5".
             */
            private String x;
            private String y;
            private String w;
            private String h;
            private String m;

            public String getImg() {
                return img;
            }

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public String getW() {
                return w;
            }

            public String getH() {
                return h;
            }

            public String getM() {
                return m;
            }
        }

        /** 一个分享按钮，点击打开 tag 链接 */
        public static class ShareButtonBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String icon;
            private String name;
            private String tag;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
