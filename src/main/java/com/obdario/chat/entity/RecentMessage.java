/*
 * Holds one row of the recent conversation list: the other user, the last message text, unread
 * count, time, pin flag, display flags, and optional attached user, message and gift objects.
 * Equality and hashing use userid alone, so collections treat two rows for the same user as the
 * same entry. compareTo orders rows for display from the row fields plus global state it reads on
 * every call: the expiry setting from ApplicationBase.getCdeBean(), the
 * ChatMessageHelper.hasAccostTextRecent test and the RecentMsgManager sort mode. getShowName
 * prefers the names in the attached UserInfo and writes the chosen name back into the row.
 */
package com.obdario.chat.entity;

import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.util.RecentMsgManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;

/**
 * 最近消息列表
 */
public class RecentMessage implements Comparable<RecentMessage>, Serializable {
    /**
     * Starts at 0 and is left out of equals, hashCode, compareTo and toString.
     */
    private int localRecentMessageId = 0;
    private String msgID = "";
    private String roomID = "";
    private String isatme = "0"; // 被@消息提醒
    private String message = "";
    private String userid = "";
    private String showName = "";
    private String remark;//好友备注
    private String gender = "";
    private int commType = 0; // 会话类型
    private int newNum = 0; // 未读消息个数
    /**
     * Every time tie-break in compareTo puts the larger createTime first, so 200 sorts ahead of
     * 100.
     */
    private long createTime = 0; //接收、发送消息的时间
    private double distance = 0;
    private int flag = 0;
    /**
     * compareTo subtracts this row's value from the other row's, so a larger flag_top sorts first;
     * the value 1 also turns on the rule that puts rooms ahead of other rows.
     */
    private int flag_top = 0; //置顶标签
    /**
     * The no-arg constructor leaves -1 here; the full constructor takes the value as an argument.
     */
    private int state = -1; //消息状态
    private String realMsgID = ""; // 真实消息ID
    private String giftCancled = "0"; //礼物状态
    private String msgSendType = ""; //message send type
    private String accostText = ""; // 主动开口文字
    private String fromUserid = ""; // 主动开口消息发送者userid
    private String localFileName = "";
    private long fileLength;
    public int viewType = 1;// 列表项类型
    /**
     * compareTo reads this on both entries. When only the argument has false, this entry compares
     * greater, so the opted-out entry lands ahead of it; two opted-out entries compare equal.
     */
    public boolean enableSort = true;//是否参与排序
    private UserExt userExt; // 用户扩展信息
    private String logoUrl = ""; // 聊天室头像
    public int topSortNumber = 0;//头部数量
    private boolean showMask = false; // 遮罩层
    private String mwStatus = ""; // 守护匹配状态
    private String is_red_name_list = ""; // 是否是红名单
    private String saccost_girl_replay;
    private String saccost_boy_replay;
    private String system_accost_tag;
    /**
     * When set, it overrides showName through getShowName and supplies the friendliness score for
     * sort mode 3; while null, that score is 0. Java serialization of a row also needs this
     * object, userExt, chatMessage and gift to be serializable.
     */
    private UserInfo userInfo;
    private ChatMessage chatMessage;
    private Gift gift;
    private String can_tag_saccost_boy_replay;
    /**
     * Left out of toString, equals and compareTo.
     */
    private String chatRoomType;

    /**
     * Every field keeps its declared default, so the initialised strings start empty and the
     * reference fields without an initialiser start null.
     */
    public RecentMessage() {
    }

    /**
     * Fills ten fields only; roomID stays empty, so compareTo treats the row as having no room
     * until setRoomID is called.
     */
    public RecentMessage(String msgID, String message, String userid, String showName, int newNum, long createTime, int commType, double distance, int state, String gender) {
        this.msgID = msgID;
        this.message = message;
        this.userid = userid;
        this.showName = showName;
        this.newNum = newNum;
        this.createTime = createTime;
        this.commType = commType;
        this.distance = distance;
        this.state = state;
        this.gender = gender;
    }

    @Override
    public boolean equals(Object obj) {
        // Two rows are equal when this row's userid is non-null and matches the other's, whatever
        // their messages, rooms or times differ; a null userid here falls back to identity.
        if (obj != null && obj instanceof RecentMessage && userid != null) {
            return userid.equals(((RecentMessage) obj).userid);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same userid that equals compares, so equal rows share a hash; because
        // setUserid can change it, a row's userid must not change while the row sits in a HashSet
        // or is a HashMap key.
        return userid != null ? userid.hashCode() : super.hashCode();
    }

    public String getAccostText() {
        return accostText;
    }

    public String getCan_tag_saccost_boy_replay() {
        return can_tag_saccost_boy_replay;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public String getChatRoomType() {
        return chatRoomType;
    }

    public int getCommType() {
        return commType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getDistance() {
        return distance;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getFlag() {
        return flag;
    }

    public int getFlag_top() {
        return flag_top;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public String getGender() {
        return gender;
    }

    public Gift getGift() {
        return gift;
    }

    public String getGiftCancled() {
        return giftCancled;
    }

    public String getIs_red_name_list() {
        return is_red_name_list;
    }

    public String getIsatme() {
        return isatme;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public int getLocalRecentMessageId() {
        return localRecentMessageId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public String getMwStatus() {
        return mwStatus;
    }

    public int getNewNum() {
        return newNum;
    }

    public String getRealMsgID() {
        return realMsgID;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getSaccost_boy_replay() {
        return saccost_boy_replay;
    }

    public String getSaccost_girl_replay() {
        return saccost_girl_replay;
    }

    public String getShowName() {
        //昵称不为空，显示昵称，否则，显示用户名
        if (userInfo != null) {
            if (!StringUtils2.isNullOrEmpty(userInfo.getNickname())) {
                // The getter writes the chosen name into the field, so toString and later calls
                // see it; with no usable UserInfo name the stored value is returned unchanged.
                // Example: an empty nickname and username u1 store and return u1.
                showName = userInfo.getNickname();
            } else if (!StringUtils2.isNullOrEmpty(userInfo.getUsername())) {
                showName = userInfo.getUsername();
            }
        }
        return showName;
    }

    public int getState() {
        return state;
    }

    public String getSystem_accost_tag() {
        return system_accost_tag;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isShowMask() {
        return showMask;
    }

    public void setAccostText(String accostText) {
        this.accostText = accostText;
    }

    public void setCan_tag_saccost_boy_replay(String can_tag_saccost_boy_replay) {
        this.can_tag_saccost_boy_replay = can_tag_saccost_boy_replay;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public void setChatRoomType(String chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFlag_top(int flag_top) {
        this.flag_top = flag_top;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setGiftCancled(String giftCancled) {
        this.giftCancled = giftCancled;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setLocalRecentMessageId(int localRecentMessageId) {
        this.localRecentMessageId = localRecentMessageId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public void setMwStatus(String mwStatus) {
        this.mwStatus = mwStatus;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public void setRealMsgID(String realMsgID) {
        this.realMsgID = realMsgID;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setSaccost_boy_replay(String saccost_boy_replay) {
        this.saccost_boy_replay = saccost_boy_replay;
    }

    public void setSaccost_girl_replay(String saccost_girl_replay) {
        this.saccost_girl_replay = saccost_girl_replay;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    /**
     * A value set here is replaced on the next getShowName call whenever userInfo has a non-empty
     * nickname or username.
     */
    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSystem_accost_tag(String system_accost_tag) {
        this.system_accost_tag = system_accost_tag;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Changes the key that equals and hashCode use.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints the raw showName field rather than getShowName's result, and leaves out
        // localRecentMessageId, chatRoomType, gift and can_tag_saccost_boy_replay.
        return "RecentMessage{" +
                "msgID='" + msgID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", isatme='" + isatme + '\'' +
                ", message='" + message + '\'' +
                ", userid='" + userid + '\'' +
                ", showName='" + showName + '\'' +
                ", remark='" + remark + '\'' +
                ", gender='" + gender + '\'' +
                ", commType=" + commType +
                ", newNum=" + newNum +
                ", createTime=" + createTime +
                ", distance=" + distance +
                ", flag=" + flag +
                ", flag_top=" + flag_top +
                ", state=" + state +
                ", realMsgID='" + realMsgID + '\'' +
                ", giftCancled='" + giftCancled + '\'' +
                ", msgSendType='" + msgSendType + '\'' +
                ", accostText='" + accostText + '\'' +
                ", fromUserid='" + fromUserid + '\'' +
                ", localFileName='" + localFileName + '\'' +
                ", userExt=" + userExt +
                ", fileLength=" + fileLength +
                ", viewType=" + viewType +
                ", enableSort=" + enableSort +
                ", logoUrl='" + logoUrl + '\'' +
                ", topSortNumber=" + topSortNumber +
                ", showMask=" + showMask +
                ", mwStatus='" + mwStatus + '\'' +
                ", is_red_name_list='" + is_red_name_list + '\'' +
                ", saccost_girl_replay='" + saccost_girl_replay + '\'' +
                ", saccost_boy_replay='" + saccost_boy_replay + '\'' +
                ", system_accost_tag='" + system_accost_tag + '\'' +
                ", userInfo=" + userInfo +
                ", chatMessage=" + chatMessage +
                '}';
    }

    /**
     * A negative result puts this entry first. Rules apply in order: enableSort,
     * then the ChatMessageHelper.hasAccostTextRecent split, then pinned rooms, then flag_top, then the mode from
     * RecentMsgManager.getInstance().getSortMode().
     */
    @Override
    public int compareTo(RecentMessage o) {
        // Opted-out entries go ahead of the others and compare equal among themselves.
        if(!o.enableSort || !this.enableSort){
            // Example: this false and o true gives Boolean.compare(false, true) = -1.
            return Boolean.compare(this.enableSort, o.enableSort);
        }

        //符合条件的会话置顶，按时间由近至远排
        if (CommonUtils.isNotBlank(ApplicationBase.getCdeBean().getDay_accost_expire_time())) {
            // This block only settles pairs where one or both entries pass ChatMessageHelper.hasAccostTextRecent;
            // both passing means newest first. If neither passes, the pair falls through to the
            // pin rules.
            if(ChatMessageHelper.hasAccostTextRecent(o) && ChatMessageHelper.hasAccostTextRecent(this)){
                // The reversed arguments give newest first: this 200 and o 100 yield
                // Long.compare(100, 200) = -1, so this leads. When the expiry setting from
                // getCdeBean() is blank, none of these three returns is reached.
                return Long.compare(o.getCreateTime(), this.getCreateTime());
            }else if(ChatMessageHelper.hasAccostTextRecent(this) && !ChatMessageHelper.hasAccostTextRecent(o)){
                // The test runs again in each branch, so its answer for a row must not change
                // while a list is being sorted, or the ordering becomes inconsistent.
                return -1;
            }else if(!ChatMessageHelper.hasAccostTextRecent(this) && ChatMessageHelper.hasAccostTextRecent(o)){
                return 1;
            }
        }

        // Of two rows with flag_top 1, the one with a non-empty roomID goes first; if both have a
        // room, or neither does, the pair falls through to the flag_top and sort-mode rules.
        if(o.getFlag_top() == 1 && this.getFlag_top() == 1){
            if(!TextUtils.isEmpty(o.getRoomID()) && TextUtils.isEmpty(this.getRoomID())){
                return 1;
            } else if (!TextUtils.isEmpty(this.getRoomID()) && TextUtils.isEmpty(o.getRoomID())) {
                return -1;
            }
        }

        // The other row's value minus this row's: this 1 and o 0 gives -1, so the higher flag_top
        // leads. Any non-zero difference is returned as is at the end.
        int result = (o.getFlag_top() - this.getFlag_top());
        if (result == 0) {
            // The mode is read from the RecentMsgManager singleton on every comparison, so it must
            // stay fixed during a sort; every mode except 3 orders rows newest first.
            switch (RecentMsgManager.getInstance().getSortMode()) {
                case 1:
                    return Long.compare(o.getCreateTime(), this.getCreateTime());
                case 3: //按亲密度排序
                    // The mode 3 score is the parsed UserInfo friendliness, taken as 0 when
                    // userInfo is null.
                    float friendlyOther = o.getUserInfo() == null ? 0.0f : StringUtils2.parseFloat(o.getUserInfo().getFriendly());
                    // The score is also set to 0 when the row has a non-blank roomID or
                    // CommonUtils2.countsCloseness rejects its userid, so such rows tie at 0 and
                    // fall back to time.
                    friendlyOther = (!CommonUtils.isNotBlank(o.getRoomID()) && CommonUtils2.countsCloseness(o.userid)) ? friendlyOther : 0.0f;
                    float friendlySelf = this.getUserInfo() ==null ? 0.0f : StringUtils2.parseFloat(this.getUserInfo().getFriendly());
                    friendlySelf = (!CommonUtils.isNotBlank(this.getRoomID()) && CommonUtils2.countsCloseness(this.userid)) ? friendlySelf : 0.0f;
                    // Higher score first: o 5.0 and this 8.0 give Float.compare(5.0, 8.0) = -1,
                    // placing this ahead.
                    int compareResult = Float.compare(friendlyOther, friendlySelf);
                    if(compareResult == 0){
                        // Equal scores, two zeros included, fall back to newest createTime first.
                        return Long.compare(o.getCreateTime(), this.getCreateTime());
                    }
                    return compareResult;
                default:
                    return Long.compare(o.getCreateTime(), this.getCreateTime());
            }
        }
        return result;
    }
}
