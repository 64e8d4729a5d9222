package com.obdario.chat.entity;

/** One key and its value. */
public class KeyValueData {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
