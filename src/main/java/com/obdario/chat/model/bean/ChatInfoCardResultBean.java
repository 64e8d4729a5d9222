package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

/** Answer of the chat info card request; the card is tagged with the partner's id on arrival. */
public class ChatInfoCardResultBean extends BaseBean {
    private InfoCardBean data;

    public InfoCardBean getData() {
        return data;
    }

    public static class InfoCardBean implements Serializable {
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
