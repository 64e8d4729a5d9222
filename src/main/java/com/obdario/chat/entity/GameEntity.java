package com.obdario.chat.entity;

import java.io.Serializable;

/** A chat game as the server sends it (data), and the game card carried by a game message. */
public class GameEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Game data;

    public Game getData() {
        return data;
    }

    /**
     * One game between two users: its type, name and picture, the bubble pictures before and
     * after it is played, its status ("1" invited ... "4" over), start time and length in seconds,
     * and its result.
     */
    public static class Game implements Serializable {
        private static final long serialVersionUID = 1L;
        private String gametype;
        private String gameName;
        private String gameImage;
        private String bubble_before;
        private String bubble_after;
        private String gamestatus;
        private String createtime;
        private String gametime;
        private String is_game_match;
        private String room_play_uid;
        private String otherId;
        private Result result;

        public String getGametype() {
            return gametype;
        }

        public void setGametype(String gametype) {
            this.gametype = gametype;
        }

        public String getGameName() {
            return gameName;
        }

        public String getGameImage() {
            return gameImage;
        }

        /**
         * The bundled picture of this game's type ("1" finger guessing, "2" dice, other games),
         * shown when the game has no bubble picture: the invitation picture before the game is
         * played, the opened one after.
         */
        public int getGameImage(boolean before) {
            if ("1".equals(gametype)) {
                return before ? com.seldalia.jinzuan.R.drawable.expression_finger_icon : com.seldalia.jinzuan.R.drawable.selector_finger_open;
            }
            if ("2".equals(gametype)) {
                return before ? com.seldalia.jinzuan.R.drawable.expression_dice_icon : com.seldalia.jinzuan.R.drawable.selector_dice_open;
            }
            return before ? com.seldalia.jinzuan.R.drawable.expression_game_icon_n : com.seldalia.jinzuan.R.drawable.selector_game_open;
        }

        public String getBubble_before() {
            return bubble_before;
        }

        public String getBubble_after() {
            return bubble_after;
        }

        public String getGamestatus() {
            return gamestatus;
        }

        public void setGamestatus(String gamestatus) {
            this.gamestatus = gamestatus;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getGametime() {
            return gametime;
        }

        public String getIs_game_match() {
            return is_game_match;
        }

        public String getRoom_play_uid() {
            return room_play_uid;
        }

        public void setOtherId(String otherId) {
            this.otherId = otherId;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    /** The result of a game: the user id and avatar of the winner. */
    public static class Result implements Serializable {
        private static final long serialVersionUID = 1L;
        private String winId;
        /** The winner's avatar. */
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getWinId() {
            return winId;
        }

        public void setWinId(String winId) {
            this.winId = winId;
        }
    }
}
