/*
 * Holds one page of the recommended gifs. Callers go through getData() to reach the hot word list
 * and the hot image list, and either may be null.
 */
package com.obdario.common.entity;

import com.obdario.chat.model.bean.ChatGifBean;

import java.io.Serializable;
import java.util.List;

/** A page of the recommended gifs: the hot words (first page) and the hot images. */
public class SmRecmdListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Only the first page carries hot words, so on later pages this list may be null or empty.
         */
        private List<String> hot_tags;
        private List<ChatGifBean.ChatGifDataBean> hot_imgs;

        public List<String> getHot_tags() {
            return hot_tags;
        }

        public List<ChatGifBean.ChatGifDataBean> getHot_imgs() {
            return hot_imgs;
        }
    }
}
