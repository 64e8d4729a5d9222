package com.obdario.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The server's red point settings of the chat function items, one list per chat kind: normal chat,
 * family and chat room. Each entry names a function key and whether its red point shows ("1").
 */
public class RedPointBean implements Serializable {
    private List<DataBean> chat;
    private List<DataBean> family;
    private List<DataBean> roomchat;

    public List<DataBean> getChat() {
        return chat;
    }

    public List<DataBean> getFamily() {
        return family;
    }

    public List<DataBean> getRoomchat() {
        return roomchat;
    }

    public static class DataBean implements Serializable {
        private String key;
        private String is_show;

        public String getKey() {
            return key;
        }

        public String getIs_show() {
            return is_show;
        }
    }
}
