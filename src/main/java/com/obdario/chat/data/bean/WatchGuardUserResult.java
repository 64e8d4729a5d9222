package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of guarding a user: both avatars, the honor and its level and the title (html). */
public class WatchGuardUserResult extends BaseBean {
    private String avatar;
    private String watch_avatar;
    private String watch_honor;
    private String watch_honor_level;
    private String title;

    public String getAvatar() {
        return avatar;
    }

    public String getWatch_avatar() {
        return watch_avatar;
    }

    public String getWatch_honor() {
        return watch_honor;
    }

    public String getWatch_honor_level() {
        return watch_honor_level;
    }

    public String getTitle() {
        return title;
    }
}
