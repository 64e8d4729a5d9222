/*
 * Immutable tab descriptor, since both fields are final. The one-argument constructor leaves name
 * null, so such a tab carries only its title.
 */
package com.obdario.me.model.bean;

/**
 * 好友页标题栏上的一个自定义标签：name 决定页面（friend、intimacy、focus、fans、recent），title 为显示的文字
 */
public class FriendTabBean {

    private final String name;
    private final String title;

    public FriendTabBean(String title) {
        this(null, title);
    }

    public FriendTabBean(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
