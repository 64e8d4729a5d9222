package com.obdario.common.entity;

import com.obdario.chat.entity.Gift;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/** Gifts offered on a screen, with the banner shown above them (its picture and the link it opens). */
public class GiftBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Gift> data;
    private Banner banner;

    public List<Gift> getData() {
        return data;
    }

    public Banner getBanner() {
        return banner;
    }

    public static class Banner implements Serializable {

        private static final long serialVersionUID = 1L;

        private String image;
        private String tag;

        public String getImage() {
            return image;
        }

        public String getTag() {
            return tag;
        }
    }
}
