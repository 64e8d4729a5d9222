package com.obdario.game.model;

import java.io.Serializable;

/**
 * The result an H5 game reports: the game message it belongs to (msg_id), the room, why it ended
 * (reason_code "1".."4"), the two players with their scores, the winner ("0" or blank for none)
 * and how many games were played today.
 */
public class GameH5ResultData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String msg_id;
    private String room_code;
    private String reason_code;
    private String from_user;
    private String to_user;
    private String from_score;
    private String to_score;
    private String winner;
    private String today_games;

    public String getMsg_id() {
        return msg_id;
    }

    public String getRoom_code() {
        return room_code;
    }

    public String getReason_code() {
        return reason_code;
    }

    public String getFrom_user() {
        return from_user;
    }

    public String getTo_user() {
        return to_user;
    }

    public String getFrom_score() {
        return from_score;
    }

    public String getTo_score() {
        return to_score;
    }

    public String getWinner() {
        return winner;
    }

    public String getToday_games() {
        return today_games;
    }
}
