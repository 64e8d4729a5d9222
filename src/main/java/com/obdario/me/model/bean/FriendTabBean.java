package com.obdario.me.model.bean;

/**
 * 好友页标题栏上的一个自定义标签
 */
public class FriendTabBean {

    private final String title;

    public FriendTabBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
