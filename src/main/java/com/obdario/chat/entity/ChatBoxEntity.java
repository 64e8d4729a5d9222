package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/** A chat box (blind box) card in a chat message: its id (box_id, as chatterbox_info.php names it), title, text, the card lines and the box's state. */
public class ChatBoxEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String box_id;
    private String title;
    private String desc;
    private List<String> card_list;
    private BoxInfo box_info;

    public String getBox_id() {
        return box_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getCard_list() {
        return card_list;
    }

    public BoxInfo getBox_info() {
        return box_info;
    }

    /** State of the box: "0" waiting, "1" opened, "2" expired; made at cteated_at, open for expire_time seconds. */
    public static class BoxInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String status;
        private String cteated_at;
        private String expire_time;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCteated_at() {
            return cteated_at;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }
}
