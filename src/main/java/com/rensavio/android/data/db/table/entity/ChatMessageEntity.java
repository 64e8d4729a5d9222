/*
 * Stores one chat message as a flat record. It holds ids for the message, room and both users, a
 * display name, body text, timestamps, attachment file details, and several integer or string
 * flags. The class only holds values: every field has a plain getter and setter, and nothing
 * checks that fields agree with each other, such as a file length without a file name. The two
 * constructors differ in how defaults are applied, which matters when fields are added.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class ChatMessageEntity extends DBEntity {

    private Long _id;
    private String msgID;
    private String roomID;
    /**
     * This "0", the "0" on giftCancled and the 0 on commType and flowerNumber apply only with the
     * no-argument constructor. The full constructor overwrites them with whatever it receives, so
     * passing null there leaves isatme or giftCancled null instead of "0".
     */
    private String isatme = "0";
    private String showName;
    private int state;
    /**
     * The explicit 0 equals Java's default for int. It changes nothing at runtime but shows the
     * expected starting value.
     */
    private int commType = 0;
    private String body;
    /**
     * createTime, retractTime and ackTime are primitive longs, so an unset time reads as 0, not
     * null. Code that checks whether a time was recorded has to test for 0.
     */
    private long createTime;
    private long retractTime;
    private String msgSendType;
    private String localFileName;
    private long fileLength;
    private String userExt;
    private String accostText;
    private String giftCancled = "0";
    private int flowerNumber = 0;
    private String fromUserid;
    private String toUserid;
    /**
     * ack, gameState, realRead and state are ints that start at 0 on a new object. This class
     * defines no meaning for their values.
     */
    private int ack;
    private long ackTime;
    private int gameState;
    private int realRead;

    public String getAccostText() {
        return accostText;
    }


    public int getAck() {
        return ack;
    }

    public long getAckTime() {
        return ackTime;
    }

    public String getBody() {
        return body;
    }

    public int getCommType() {
        return commType;
    }

    public long getCreateTime() {
        return createTime;
    }




    public long getFileLength() {
        return fileLength;
    }

    public int getFlowerNumber() {
        return flowerNumber;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public int getGameState() {
        return gameState;
    }

    public String getGiftCancled() {
        return giftCancled;
    }

    public String getIsatme() {
        return isatme;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public int getRealRead() {
        return realRead;
    }

    public long getRetractTime() {
        return retractTime;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getShowName() {
        return showName;
    }

    public int getState() {
        return state;
    }

    public String getToUserid() {
        return toUserid;
    }

    public String getUserExt() {
        return userExt;
    }

    public Long get_id() {
        return this._id;
    }

    public void setAccostText(String accostText) {
        this.accostText = accostText;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public void setAckTime(long ackTime) {
        this.ackTime = ackTime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }



    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFlowerNumber(int flowerNumber) {
        this.flowerNumber = flowerNumber;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public void setGiftCancled(String giftCancled) {
        this.giftCancled = giftCancled;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public void setRealRead(int realRead) {
        this.realRead = realRead;
    }

    public void setRetractTime(long retractTime) {
        this.retractTime = retractTime;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }



    public ChatMessageEntity() {
    }

    /**
     * Takes every column in field order and copies each one unchanged. When adding a field, extend
     * both this parameter list and the assignments and keep the two in the same order. Many
     * neighbouring parameters share a type, so passing arguments in the wrong position compiles
     * and silently swaps the values.
     */
    public ChatMessageEntity(Long _id, String msgID, String roomID, String isatme,
            String showName, int state, int commType, String body, long createTime, long retractTime,
            String msgSendType, String localFileName, long fileLength, String userExt,
            String accostText, String giftCancled, int flowerNumber, String fromUserid,
            String toUserid, int ack, long ackTime, int gameState, int realRead) {
        this._id = _id;
        this.msgID = msgID;
        this.roomID = roomID;
        this.isatme = isatme;
        this.showName = showName;
        this.state = state;
        this.commType = commType;
        this.body = body;
        this.createTime = createTime;
        this.retractTime = retractTime;
        this.msgSendType = msgSendType;
        this.localFileName = localFileName;
        this.fileLength = fileLength;
        this.userExt = userExt;
        this.accostText = accostText;
        this.giftCancled = giftCancled;
        this.flowerNumber = flowerNumber;
        this.fromUserid = fromUserid;
        this.toUserid = toUserid;
        this.ack = ack;
        this.ackTime = ackTime;
        this.gameState = gameState;
        this.realRead = realRead;
    }
}
