package com.obdario.chatroom.entity;

import com.google.gson.JsonElement;

/** A chat room member list answer as read by Gson: errno, the members by group (data) and the group types (type), both kept as raw JSON. */
public class BaseEntity {
    public int errno;
    public JsonElement data;
    public JsonElement type;
}
