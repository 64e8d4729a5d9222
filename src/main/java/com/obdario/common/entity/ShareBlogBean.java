package com.obdario.common.entity;

import java.io.Serializable;
import java.util.List;

/** The places a blog can be shared to: each with its name, icon and the link that shares it. */
public class ShareBlogBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ShareBlogDataBean> data;

    public List<ShareBlogDataBean> getData() {
        return data;
    }

    public static class ShareBlogDataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String text;
        private String img;
        private String tag;

        public String getText() {
            return text;
        }

        public String getImg() {
            return img;
        }

        public String getTag() {
            return tag;
        }
    }
}
