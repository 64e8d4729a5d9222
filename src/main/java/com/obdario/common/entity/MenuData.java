package com.obdario.common.entity;

/** An entry of the chat "more" menu: its key, the name shown and the link it opens (may be empty). */
public class MenuData {

    private final String key;
    private final String name;
    private final String tag;

    public MenuData(String key, String name, String tag) {
        this.key = key;
        this.name = name;
        this.tag = tag;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
