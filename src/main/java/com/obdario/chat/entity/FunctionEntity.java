package com.obdario.chat.entity;

/** One function of the chat function panel: its key and tag, logo, title and the "new" mark. */
public class FunctionEntity {
    public String key;
    public String tag;
    public int logoResId;
    public String titleName;
    public boolean isNew;
}
