package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/** GIFs found for a keyword; keyword is set by the task from the request. */
public class ChatGifBean extends BaseBean {
    private String keyword;
    private List<ChatGifDataBean> data;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<ChatGifDataBean> getData() {
        return data;
    }

    /** One GIF: its thumbnail, animated (origin) and still pictures. */
    public static class ChatGifDataBean implements Serializable {
        private Picture thumb;
        private Picture origin;
        private Picture still;

        public Picture getThumb() {
            return thumb;
        }

        public Picture getOrigin() {
            return origin;
        }

        public Picture getStill() {
            return still;
        }
    }

    public static class Picture implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
