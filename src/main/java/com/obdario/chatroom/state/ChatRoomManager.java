/*
 * Holds the single shared chat room state: the current ChatRoomEntity, a start time, and the first
 * values read from two server switches in ApplicationBase's AfterBean. enterRoom builds the intent
 * that opens ChatRoomChatActivity. updateRoomFromBean replaces or refreshes the current room from
 * init data, records a recent-message entry and broadcasts ACTION_ROOM_CHANGED; clearRoom sends
 * the same broadcast. The type helpers map string room types to numeric codes and standard names.
 * The access checks combine those codes with the switches and the current room's myroom_type, and
 * reset returns every field to its starting value.
 */
package com.obdario.chatroom.state;

import android.content.Context;
import android.content.Intent;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.broadcast.action.BroadcastActions;

import app.log.AppUtils;

/**
 * 聊天室管理类
 */
public class ChatRoomManager {

    //当前房间
    private ChatRoomEntity room;

    /**
     * Zero until setStartTime is called; reset sets it back to zero.
     */
    private long startTime = 0;
    /**
     * 我的房间开关
     */
    private int myRoomSwitch = -1;
    /**
     * 消息列表开关
     */
    private int roomListSwitch = -1;


    /**
     * 聊天室是否初始化
     */
    private boolean initialized = false;

    /**
     * Marked volatile so that a thread taking the fast path in getInstance never sees a half-built
     * instance.
     */
    private static volatile ChatRoomManager instance;

    private ChatRoomManager() {
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from each building one.
     */
    public static ChatRoomManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    instance = new ChatRoomManager();
                }
            }
        }
        return instance;
    }


    /**
     * 进房间
     */
    public void enterRoom(Context ctx, String room_id, String familyId, String roomName,
                          String pic_background, int type, boolean isFamilyVisitor) {
        // A null context or a blank room id returns without starting any activity.
        if (null == ctx) {
            return;
        }
        if (CommonUtils.isBlank(room_id)) {
            return;
        }
        Intent intent = AppUtils.buildIntentWithExtra(ctx, ChatRoomChatActivity.class, "room_id", room_id);
        if (CommonUtils.isNotBlank(familyId)) {
            intent.putExtra("familyid", familyId);
        }
        if (CommonUtils.isNotBlank(roomName)) {
            intent.putExtra("chatroom_name", roomName);
        }
        if (CommonUtils.isNotBlank(pic_background)) {
            intent.putExtra("pic_background", pic_background);
        }
        // Worked cases: with isFamilyVisitor false, type 0 and a room id that differs from the
        // family room id, the extra is true. The same call with the family room's id passes false.
        // Type 1 passes false. A caller's true always stays true.
        intent.putExtra("isFamilyVisitor", !isFamilyVisitor && type == 0 && !room_id.equals(ApplicationBase.getFamilyRoomId()) ? true : isFamilyVisitor);
        intent.putExtra("type", type);
        intent.putExtra("NEED_RECREATE", true);
        ctx.startActivity(intent);
    }


    public long getStartTime() {
        return startTime;
    }

    /**
     * 通过获取ChatRoomEntity获取roomId
     */
    public String getRoomId() {
        // With no current room this marks the manager initialized before returning "".
        // getCurrentRoomId returns the same value without that side effect.
        if (null == room) {
            markInitialized();
        }
        // emptyIfNull means callers get "" rather than null when the room carries no id.
        return null == room ? "" : CommonUtils.emptyIfNull(room.getRoom_id());
    }

    public ChatRoomEntity getRoom() {
        return room;
    }

    /**
     * Same result as getRoomId, but it does not mark the manager initialized.
     */
    public String getCurrentRoomId() {
        if (null == room) {
            return "";
        }

        return CommonUtils.emptyIfNull(room.getRoom_id());
    }


    /**
     * @param roomId 当前房间ＩＤ
     */
    public void quitRoom(String roomId) {
        // A blank room id sends no quit message.
        if (CommonUtils.isBlank(roomId)) {
            return;
        }
        String userid = UserManager.getInstance().getUserid();
        String key = AppUtils.concatFour("roomchat_", roomId, "_", userid);
        // The message id is the user id followed by the current time in milliseconds, so two quits
        // by one user differ unless they fall in the same millisecond.
        ChatMessageUtil.sendMessageByType("quit_room",
                ChatMessageUtil.toQuitRoomJson(ChatMessageUtil.buildMessage(roomId, userid, roomId, ApplicationBase.getUserInfo().getNickname(), userid + System.currentTimeMillis(), "", 14, "", 0L, 0, "send")),
                key);

    }


    //-------------------------------------------------聊天室配置开关START------------------------------------------------------------------


    /**
     * 1：显示我的房间 0：隐藏我的房间
     *
     * @return true: 1 false 0
     */
    public boolean isMyRoomSwitchOn() {
        // The live value is read on every call, and only an exact "1" counts as on. Only the first
        // reading is stored in myRoomSwitch, which gives isRoomSettingsMatched its baseline.
        boolean on = "1".equals(ApplicationBase.getAfterBean().getMyroom_switch());
        if (myRoomSwitch == -1) {
            myRoomSwitch = on ? 1 : 0;
        }
        return on;
    }

    /**
     * 1：显示消息列表 0：隐藏消息列表
     *
     * @return true: 1 false 0
     */
    public boolean isMessageListEnabled() {
        // Same pattern as the my-room switch: the live value is returned, and the first reading is
        // kept in roomListSwitch.
        boolean on = "1".equals(ApplicationBase.getAfterBean().getRoomshow_message_list());
        if (roomListSwitch == -1) {
            roomListSwitch = on ? 1 : 0;
        }
        return on;
    }


    /**
     * 房间列表的家族显示配置是否有变化
     */
    public Boolean hasRoomListChanged(AfterBean afterBean) {
        // A null bean counts as no change.
        if (null == afterBean) {
            return false;
        }

        // A difference in either the my-family flag or the visit-family flag reports a change. The
        // current bean's values must be non-null, because equals is called on them.
        if (!ApplicationBase.getAfterBean().getRoomlist_show_my_family().equals(afterBean.getRoomlist_show_my_family())) {
            return true;
        }
        if (!ApplicationBase.getAfterBean().getRoomlist_show_visit_family().equals(afterBean.getRoomlist_show_visit_family())) {
            return true;
        }
        return false;
    }

    /**
     * "chat" and "myroom" follow the my-room switch and "visitfamily" follows the message-list
     * switch; any other type, null included, gives false.
     */
    public boolean isRoomTypeEnabled(String type) {
        if ("chat".equals(type) || "myroom".equals(type)) {
            return isMyRoomSwitchOn();
        }
        if ("visitfamily".equals(type)) {
            return isMessageListEnabled();
        }
        return false;
    }

    /**
     * myroom gives 2, chat, hall and myhall give 1, and myfamily, visitfamily and unlisted types
     * give 0. A null type throws NullPointerException, because the switch is on a String.
     */
    public int getRoomTypeCode(String type) {
        int result = 0;

        switch (type) {
            case "myroom":
                result = 2;
                break;
            case "chat":
            case "hall":
            case "myhall":
                result = 1;
                break;
            case "myfamily":
            case "visitfamily":
                result = 0;
                break;
        }
        return result;
    }

    /**
     * 将房间类型归并为 myfamily、chat、myroom 或 visitfamily
     */
    public String normalizeRoomType(String type) {
        // Unlisted types fall to the default: "hall" becomes "chat", while "xyz" becomes
        // "visitfamily". A null type throws NullPointerException.
        String result = "visitfamily";

        switch (type) {
            case "myfamily":
                result = "myfamily";
                break;
            case "chat":
            case "hall":
            case "myhall":
                result = "chat";
                break;
            case "myroom":
                result = "myroom";
                break;
        }
        return result;
    }


    /**
     * Codes 1 and 2 are the ones getRoomTypeCode gives the chat-like types and myroom. They are
     * enabled only while the my-room switch is on.
     */
    public boolean isChatOrHallType(int type) {
        if (1 == type || 2 == type) {
            return isMyRoomSwitchOn();
        }
        return false;
    }

    /**
     * When the current room has myroom_type "1", only that room's id is allowed. For example, with
     * current room "a", "a" gives true and "b" gives false; in any other state every non-blank id
     * passes.
     */
    public boolean canAccessRoom(int type, String roomId) {
        if (!isChatOrHallType(type)) {
            return false;
        }
        if (CommonUtils.isBlank(roomId)){
            return false;
        }
        if (room!=null &&
                "1".equals(room.getMyroom_type())){
            return roomId.equals(room.getRoom_id());
        }else {
            return true;
        }
    }

    /**
     * type：房间类型
     */
    public boolean isChatRoomType(String type){
        // A plain membership test; unlike isRoomTypeEnabled it ignores both switches.
        return "chat".equals(type) || "myroom".equals(type) || "visitfamily".equals(type);
    }

    /**
     * Type 0 is never blocked. Any other code is blocked while the my-room switch is off, and
     * codes other than 1 and 2 are always blocked. Codes 1 and 2 are blocked only when the current
     * room has myroom_type "1" and roomId is non-blank and different, e.g. current "a" with "b"
     * gives true.
     */
    public boolean isRoomBlocked(int type, String roomId) {
        if (type == 0) {
            return false;
        }
        if (!isMyRoomSwitchOn()) {
            return true;
        }
        boolean isChatOrHall = 1 == type || 2 == type;
        if (!isChatOrHall) {
            return true;
        }

        return room != null && "1".equals(room.getMyroom_type()) && CommonUtils.isNotBlank(roomId) && !roomId.equals(room.getRoom_id());

    }


    /**
     * Setting the switches back to -1 makes the next switch reads record fresh baselines.
     */
    public void reset() {
        room = null;
        startTime = 0;
        myRoomSwitch = -1;
        roomListSwitch = -1;
        initialized = false;
    }


    /**
     * Unlike reset, this leaves the switches, the start time and the initialized flag alone, and
     * it notifies listeners by broadcast.
     */
    public void clearRoom() {
        room = null;
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_ROOM_CHANGED));
    }

    /**
     * Only ever moves the flag from false to true; only reset clears it.
     */
    public void markInitialized() {
        if (initialized) {
            return;
        }
        initialized = true;
    }



    /**
     * The flag is stored per user and per room; a blank room id stores nothing.
     */
    public void setNotDisturb(boolean check, String roomId) {
        if (CommonUtils.isNotBlank(roomId)) {
            PreferenceHelper.getInstance().putBoolean("KEY_CHATROOM_NOT_DISTURB_" + UserManager.getInstance().getUserid() + "_" + roomId, check);
        }
    }


    /**
     * True only when a room is set, at least one switch is on, roomId matches the current room,
     * and the stored flag is true; the stored flag defaults to false.
     */
    public boolean isNotDisturbEnabled(String roomId) {
        if (room == null || CommonUtils.isBlank(roomId)) {
            return false;
        }
        if (!isRoomSwitchAllowed(false)) {
            return false;
        }
        if (!roomId.equals(room.getRoom_id())) {
            return false;
        }
        return PreferenceHelper.getInstance().getBoolean("KEY_CHATROOM_NOT_DISTURB_" + UserManager.getInstance().getUserid() + "_" + roomId, false);
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * @param currentToRoom true: 两个开关都需打开 false: 任一开关打开即可
     */
    public boolean isRoomSwitchAllowed(boolean currentToRoom) {
        // These locals shadow the recorded fields. Calling both getters also records each baseline
        // the first time.
        boolean myRoomSwitch = isMyRoomSwitchOn();
        boolean roomListSwitch = isMessageListEnabled();
        // Example: with my-room on and the list off, true gives false (both switches needed) and
        // false gives true (either switch is enough).
        return currentToRoom ? myRoomSwitch && roomListSwitch : myRoomSwitch || roomListSwitch;
    }

    /**
     * 开关未记录或与记录值一致时返回 true
     */
    public boolean isRoomSettingsMatched() {
        // If either baseline has not been recorded yet, the settings count as matched.
        if (myRoomSwitch == -1 || roomListSwitch == -1) {
            return true;
        }
        boolean myRoomOn = isMyRoomSwitchOn();
        // A switch matches when its live value equals the recorded one; a mismatch on my-room
        // returns false before the list switch is read.
        boolean myroomMatched = myRoomOn && myRoomSwitch == 1 || !myRoomOn && myRoomSwitch == 0;
        if (!myroomMatched) {
            return false;
        }
        boolean roomListOn = isMessageListEnabled();
        return roomListOn && roomListSwitch == 1 || !roomListOn && roomListSwitch == 0;
    }





    /**
     * Sends no broadcast, unlike clearRoom and updateRoomFromBean.
     */
    public void setRoom(ChatRoomEntity room) {
        this.room = room;
    }



//-------------------------------------------------聊天室配置开关 END------------------------------------------------------------------


    /**
     * 根据初始化数据更新当前房间，并通知房间变化
     */
    public void updateRoomFromBean(SendBean.InitBean initBean) {
        // Nothing is updated unless at least one switch is on.
        if (!isRoomSwitchAllowed(false)) {
            return;
        }
        if (initBean == null || CommonUtils.isBlank(initBean.room_id)) {
            return;
        }

        // While the current room has myroom_type "1", only the same room is refreshed and init
        // data for another id is ignored. familyid and myroom_type are kept, and type is forced to
        // "myroom".
        if (room != null && "1".equals(room.getMyroom_type())) {

            if (!initBean.room_id.equals(room.getRoom_id())) {
                return;
            }
            room.setUsers(initBean.users);
            room.setAvatar(initBean.avatar);
            room.setBackgroud(initBean.backgroud);
            room.setName(initBean.name);
            room.setRole(initBean.role);
            room.setType("myroom");
        } else {
            ChatRoomEntity entity = new ChatRoomEntity();
            entity.setRoom_id(initBean.room_id);
            entity.setAvatar(initBean.avatar);
            entity.setBackgroud(initBean.backgroud);
            entity.setFamilyid(initBean.familyid);
            entity.setMyroom_type(initBean.myroom_type);
            entity.setName(initBean.name);
            entity.setRole(initBean.role);
            entity.setUsers(initBean.users);
            // msgtype "chat" becomes "myhall" and "myfamily" becomes "visitfamily"; any other
            // msgtype returns with no change and no broadcast.
            if ("chat".equals(initBean.msgtype)) {
                entity.setType("myhall");
            } else if ("myfamily".equals(initBean.msgtype)) {
                entity.setType("visitfamily");
            } else {
                return;
            }
            String userId = UserManager.getInstance().getUserid();
            // Same id: the new entity simply replaces the old one, and recent messages are left
            // alone.
            if (getCurrentRoomId().equals(entity.getRoom_id())) {
                room = entity;
            } else {
                // Moving from another room first clears all of the user's recent messages; when no
                // room was current, nothing is cleared.
                if (CommonUtils.isNotBlank(getCurrentRoomId())) {
                    RecentMessageDao.getInstance(userId)
                            .clearAllMessages();
                }
                RecentMessage recentMsg
                        = new RecentMessage();
                recentMsg.setShowName(CommonUtils.emptyIfNull(entity.getName()));
                recentMsg.setRoomID(entity.getRoom_id());
                // Stores the standard name: "myhall" is saved as "chat" and "visitfamily" stays
                // "visitfamily".
                recentMsg.setChatRoomType(normalizeRoomType(entity.getType()));
                recentMsg.setCreateTime(System.currentTimeMillis());
                RecentMessageDao.getInstance(userId)
                        .saveRecentMessage(recentMsg);
                room = entity;
            }
        }
        // Reached only on the paths that set or refreshed the room.
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_ROOM_CHANGED));

    }

    /**
     * Passes isFamilyVisitor false, so a type-0 room other than the family room still opens with
     * the visitor extra true.
     */
    public void enterRoom(Context ctx, String room_id, String familyId, String roomName,
                          String pic_background, int type) {
        enterRoom(ctx, room_id, familyId, roomName, pic_background, type, false);
    }

    /**
     * Same code test as isChatOrHallType, but without checking the my-room switch.
     */
    public boolean isChatRoomCode(int type) {
        return 1 == type || 2 == type;
    }

}
