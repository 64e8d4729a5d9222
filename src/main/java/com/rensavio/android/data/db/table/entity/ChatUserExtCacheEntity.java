/*
 * Holds per-partner extras as plain fields; the key here is named id rather than _id, so its
 * accessors are getId and setId, and code written for the _id naming will not find them.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * Per chat partner extras: the index of the greeting animation played last. A row of table "tab_chat_user_ext_cache".
 */
public class ChatUserExtCacheEntity extends DBEntity {

    private Long id;
    /**
     * A row carries two user ids as strings; nothing here checks that they differ or that either
     * is non-null.
     */
    private String fromId;
    private String userId;
    /**
     * An int, so a row built with the empty constructor reads 0 until set, which looks the same as
     * index 0 having been played.
     */
    private int animationIndex;

    public ChatUserExtCacheEntity() {
    }

    public ChatUserExtCacheEntity(Long id, String fromId, String userId, int animationIndex) {
        this.id = id;
        this.fromId = fromId;
        this.userId = userId;
        this.animationIndex = animationIndex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAnimationIndex() {
        return animationIndex;
    }

    public void setAnimationIndex(int animationIndex) {
        this.animationIndex = animationIndex;
    }

}
