/*
 * Holds each field in a plain private slot behind getters and setters with no logic, so whatever a
 * caller stores is read back unchanged. The object is Serializable under a fixed serialVersionUID.
 * The four view references are transient and come back null after deserialization. chatSettingBean
 * is built with every new message and has no setter, so getChatSettingBean does not return null on
 * a freshly constructed message. Numbers start at 0, booleans at false and strings at null until
 * set.
 */
package com.obdario.chat.entity;

import android.widget.TextView;
import com.obdario.live.entity.UserExt;
import java.io.Serializable;

/** One chat message as kept in the local message table and shown in the chat lists: ids, sender and receiver, body, type (commType), send state, attached file and the user extension (UserExt) sent with it. */
public class ChatMessage implements Serializable {
    /**
     * _ID is a primitive int, so a message never given one reads 0 rather than null; dbLongId is
     * the boxed Long and stays null until set, so unboxing it unchecked throws
     * NullPointerException.
     */
    private int _ID;
    private Long dbLongId;
    private String msgID;
    private String roomID;
    private String fromUserid;
    private String toUserid;
    private String showName;
    private String body;
    /**
     * commType, state, ack, realRead and gameState are primitive ints that read 0 until set, so a
     * stored 0 cannot be told apart from never assigned.
     */
    private int commType;
    private int state;
    /**
     * createTime, ackTime and lastClickTime are longs defaulting to 0; the class does no unit
     * conversion, so each keeps whatever unit its writer used.
     */
    private long createTime;
    private String msgSendType;
    /**
     * isatme, giftCancled and is_chatters are Strings, not booleans, so an unset value is null;
     * comparing with the constant on the left, as in CONST.equals(getIsatme()), tolerates that
     * null where calling equals on the field would throw.
     */
    private String isatme;
    private String accostText;
    private String giftCancled;
    private String giftReceiver;
    private int flowerNumber;
    private String localFileName;
    private long fileLength;
    private int ack;
    private long ackTime;
    private int realRead;
    private int gameState;
    private String pace;
    private long lastClickTime;
    private String tipContent;
    private String tips;
    private String is_chatters;
    /**
     * playFlag and showDate are primitive booleans, so they start false on every new message.
     */
    private boolean playFlag;
    private boolean showDate;
    /**
     * lat and lon default to 0.0 until set.
     */
    private double lat;
    private double lon;
    /**
     * userExt is stored as the reference given, so changes made through getUserExt are seen by
     * every holder of this message.
     */
    private UserExt userExt;
    /** when the message was taken back (retracted), 0 while it stands */
    private long retractTime;
    /** Countdown view of a game message row while it is on screen; not kept with the message. */
    private transient TextView gameTimeView;
    /** The sender's chat settings that go out with the message. */
    private ChatSettingBean chatSettingBean = new ChatSettingBean();

    /**
     * Changing this fixed value makes any stream written under 1L fail to deserialize with
     * InvalidClassException; keeping it lets compatible field changes still read streams written
     * under the old value.
     */
    private static final long serialVersionUID = 1L;

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public Long getDbLongId() {
        return dbLongId;
    }

    public void setDbLongId(Long dbLongId) {
        this.dbLongId = dbLongId;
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

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getToUserid() {
        return toUserid;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getCommType() {
        return commType;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public String getIsatme() {
        return isatme;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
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

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public void setGiftReceiver(String giftReceiver) {
        this.giftReceiver = giftReceiver;
    }

    public int getFlowerNumber() {
        return flowerNumber;
    }

    public void setFlowerNumber(int flowerNumber) {
        this.flowerNumber = flowerNumber;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public long getAckTime() {
        return ackTime;
    }

    public void setAckTime(long ackTime) {
        this.ackTime = ackTime;
    }

    public int getRealRead() {
        return realRead;
    }

    public void setRealRead(int realRead) {
        this.realRead = realRead;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getIs_chatters() {
        return is_chatters;
    }

    public void setIs_chatters(String is_chatters) {
        this.is_chatters = is_chatters;
    }

    public boolean isPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(boolean playFlag) {
        this.playFlag = playFlag;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public long getRetractTime() {
        return retractTime;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    /**
     * Returns null whenever no row has bound a view, and always after the message is deserialized,
     * since the field is transient.
     */
    public TextView getGameTimeView() {
        return gameTimeView;
    }

    public void setGameTimeView(TextView gameTimeView) {
        this.gameTimeView = gameTimeView;
    }

    /** The voice row's progress bar, wave view and fold layout this message is bound to now (rows are recycled). */
    private transient com.obdario.chat.view.RoundProgressBar curRoundProgressBar;
    private transient com.obdario.common.view.DrawWaverView drawWaverView;
    private transient android.widget.LinearLayout linearLayout;

    /**
     * The three view setters only store the reference and nothing here clears them, so a binding
     * stays until the next set or until deserialization drops it.
     */
    public void setCurRoundProgressBar(com.obdario.chat.view.RoundProgressBar curRoundProgressBar) {
        this.curRoundProgressBar = curRoundProgressBar;
    }

    public void setDrawWaverView(com.obdario.common.view.DrawWaverView drawWaverView) {
        this.drawWaverView = drawWaverView;
    }

    public void setLinearLayout(android.widget.LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    /**
     * Returns the message's own instance, not a copy, so editing these settings changes this
     * message directly.
     */
    public ChatSettingBean getChatSettingBean() {
        return chatSettingBean;
    }

    /** 1 when the message was loaded from the room's history rather than received live. */
    private int isHistoryMsg;

    /**
     * Reads 0 until set, which per the field's comment marks a live message.
     */
    public int getIsHistoryMsg() {
        return isHistoryMsg;
    }

    public void setIsHistoryMsg(int isHistoryMsg) {
        this.isHistoryMsg = isHistoryMsg;
    }

    /** Chat settings of the sender: 0 in user_count_invisible lets the honor levels go out. */
    public static class ChatSettingBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Defaults to 0, so a new message's settings start with honor levels allowed to go out;
         * the class itself offers no way to change it.
         */
        private int user_count_invisible;

        public int getUser_count_invisible() {
            return user_count_invisible;
        }
    }
}
