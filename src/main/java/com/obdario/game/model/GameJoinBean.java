package com.obdario.game.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * Answer to starting a game: errno/content, the data the server sent (passed on with an error),
 * and the avatars of the players taken from it.
 */
public class GameJoinBean extends BaseBean {

    private Object data;
    private List<String> avatar_list;

    public Object getData() {
        return data;
    }

    public void setAvatar_list(List<String> avatar_list) {
        this.avatar_list = avatar_list;
    }
}
