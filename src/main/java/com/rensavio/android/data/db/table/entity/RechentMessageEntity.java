/*
 * Plain data holder for one row of the recent conversation list, with 29 fields copied in by the
 * all-argument constructor or set one by one after the no-arg constructor. No getter or setter
 * checks, converts or combines a value, so the meaning of each flag or count is up to the callers.
 * The fields mix a boxed Long key, six ints, one long and twenty-one Strings, which matters when a
 * row is built by hand.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A conversation of the recent message list. A row of table "tab_recent_message".
 */
public class RechentMessageEntity extends DBEntity {

    /**
     * Boxed so the key can be null; the primitive fields cannot be null and read as 0 until set.
     */
    private Long _id;
    /**
     * Ids are kept as Strings, so they must be compared with equals, not ==.
     */
    private String msgID;
    private String roomID;
    /**
     * Held as a String, not a boolean, so whatever text the caller stores, null included, is kept
     * as is.
     */
    private String isatme;
    /**
     * top and weight are plain ints with no range check; a row built by the no-arg constructor has
     * both at 0.
     */
    private int top;
    private int weight;
    private String showName;
    private String gender;
    /**
     * A count held as an int; setNewNum accepts negatives, and nothing here caps it.
     */
    private int newNum;
    private String message;
    private int state;
    private String distance;
    private int commType;
    /**
     * Kept as a String, so any ordering by this value compares text, not numbers, unless every
     * value uses the same fixed-width form; as text, "9" sorts after "10".
     */
    private String createTime;
    private String userid;
    private String msgSendType;
    private String localFileName;
    private String accostText;
    private String giftCancled;
    private String fromUserid;
    private int flag;
    private String userExt;
    /**
     * The only long field, so values above the int limit of 2147483647 still fit.
     */
    private long fileLength;
    private String mwStatus;
    private String saccost_girl_replay;
    private String saccost_boy_replay;
    private String system_accost_tag;
    private String is_red_name_list;
    private String chatRoomType;

    public RechentMessageEntity() {
    }

    /**
     * Takes all 29 fields in declaration order and assigns them one to one with no checks. Many
     * neighbours share a type, such as the String run from createTime to fromUserid, so a swapped
     * pair compiles silently and only shows as wrong data. top and weight are adjacent ints and
     * can be swapped unnoticed too, while moving an int or the long into a String slot fails to
     * compile.
     */
    public RechentMessageEntity(Long _id, String msgID, String roomID, String isatme, int top, int weight, String showName, String gender, int newNum, String message, int state, String distance, int commType, String createTime, String userid, String msgSendType, String localFileName, String accostText, String giftCancled, String fromUserid, int flag, String userExt, long fileLength, String mwStatus, String saccost_girl_replay, String saccost_boy_replay, String system_accost_tag, String is_red_name_list, String chatRoomType) {
        this._id = _id;
        this.msgID = msgID;
        this.roomID = roomID;
        this.isatme = isatme;
        this.top = top;
        this.weight = weight;
        this.showName = showName;
        this.gender = gender;
        this.newNum = newNum;
        this.message = message;
        this.state = state;
        this.distance = distance;
        this.commType = commType;
        this.createTime = createTime;
        this.userid = userid;
        this.msgSendType = msgSendType;
        this.localFileName = localFileName;
        this.accostText = accostText;
        this.giftCancled = giftCancled;
        this.fromUserid = fromUserid;
        this.flag = flag;
        this.userExt = userExt;
        this.fileLength = fileLength;
        this.mwStatus = mwStatus;
        this.saccost_girl_replay = saccost_girl_replay;
        this.saccost_boy_replay = saccost_boy_replay;
        this.system_accost_tag = system_accost_tag;
        this.is_red_name_list = is_red_name_list;
        this.chatRoomType = chatRoomType;
    }

    /**
     * The key is neither generated nor checked here; set_id stores whatever Long it gets, null
     * included.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getIsatme() {
        return isatme;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getNewNum() {
        return newNum;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getCommType() {
        return commType;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public String getAccostText() {
        return accostText;
    }

    public void setAccostText(String accostText) {
        this.accostText = accostText;
    }

    public String getGiftCancled() {
        return giftCancled;
    }

    public void setGiftCancled(String giftCancled) {
        this.giftCancled = giftCancled;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUserExt() {
        return userExt;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    /**
     * Returns 0 for a row built by the no-arg constructor whose file length was never set.
     */
    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getMwStatus() {
        return mwStatus;
    }

    public void setMwStatus(String mwStatus) {
        this.mwStatus = mwStatus;
    }

    public String getSaccost_girl_replay() {
        return saccost_girl_replay;
    }

    public void setSaccost_girl_replay(String saccost_girl_replay) {
        this.saccost_girl_replay = saccost_girl_replay;
    }

    public String getSaccost_boy_replay() {
        return saccost_boy_replay;
    }

    public void setSaccost_boy_replay(String saccost_boy_replay) {
        this.saccost_boy_replay = saccost_boy_replay;
    }

    public String getSystem_accost_tag() {
        return system_accost_tag;
    }

    public void setSystem_accost_tag(String system_accost_tag) {
        this.system_accost_tag = system_accost_tag;
    }

    public String getIs_red_name_list() {
        return is_red_name_list;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    /**
     * Last in the constructor's argument list. A field added after it must also be added to the
     * constructor in the same position, or the all-argument path leaves it at its default.
     */
    public String getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(String chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

}
