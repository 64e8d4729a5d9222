/*
 * Plain data holder for one row of per-chat state, with eight fields set through the all-argument
 * constructor or the setters and returned unchanged. This class puts no uniqueness rule on
 * toUserId, so it does not stop two rows for one chat. isReply is a String, so callers compare
 * text rather than booleans.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * What the user left in a chat: the draft, the input way and the message replied to. A row of table "tab_user_behavior".
 */
public class UserBehaviorEntity extends DBEntity {

    /**
     * Nullable boxed key; every other field is a String and is also null until set.
     */
    private Long _id;
    private String toUserId;
    private String draft;
    private String inputWay;
    /**
     * Held as text rather than a boolean, so null and any stored text stay distinct, and the class
     * reads none of them as true or false.
     */
    private String isReply;
    private String replyType;
    private String replyName;
    private String replyContent;

    public UserBehaviorEntity() {
    }

    /**
     * Takes eight arguments, seven of them Strings in a row, so a swapped pair such as replyName
     * and replyContent compiles and stores the wrong text.
     */
    public UserBehaviorEntity(Long _id, String toUserId, String draft, String inputWay, String isReply, String replyType, String replyName, String replyContent) {
        this._id = _id;
        this.toUserId = toUserId;
        this.draft = draft;
        this.inputWay = inputWay;
        this.isReply = isReply;
        this.replyType = replyType;
        this.replyName = replyName;
        this.replyContent = replyContent;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getInputWay() {
        return inputWay;
    }

    public void setInputWay(String inputWay) {
        this.inputWay = inputWay;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

}
