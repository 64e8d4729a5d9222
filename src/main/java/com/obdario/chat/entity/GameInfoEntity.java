/*
 * Carries one GameInfo under data; every game value is a String kept as received, and only the
 * room code and the game status can be changed after the object is built.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

/** A game invitation state pushed or loaded for a chat. */
public class GameInfoEntity extends BaseBean {
    private GameInfo data;

    public GameInfo getData() {
        return data;
    }

    /**
     * Ties the game (game_id, game_url) to its chat message (msg_id) and room (roomid, roomcode),
     * with invite and game status strings that read null when absent.
     */
    public static class GameInfo implements Serializable {
        private String msg_id;
        private String game_id;
        private String game_url;
        private String roomid;
        private String roomcode;
        private String invite_status;
        private String game_status;

        public String getMsg_id() {
            return msg_id;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_url() {
            return game_url;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getRoomcode() {
            return roomcode;
        }

        public void setRoomcode(String roomcode) {
            this.roomcode = roomcode;
        }

        public String getInvite_status() {
            return invite_status;
        }

        public String getGame_status() {
            return game_status;
        }

        public void setGame_status(String game_status) {
            this.game_status = game_status;
        }
    }
}
