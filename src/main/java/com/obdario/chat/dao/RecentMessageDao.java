package com.obdario.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentSimpleMessage;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;

import java.util.LinkedList;

/**
 * 最近会话（消息列表）数据库操作类: one row of tab_recent_message per conversation, keyed by the
 * other user's id (userid) or, for a chat room, by its room id (roomID). Every value goes into the
 * SQL as a parameter.
 */
public class RecentMessageDao extends BaseDao {

    private static final String TABLE = "tab_recent_message";

    /** instance and currentUserId are replaced together when another user's database is asked for. */
    private static RecentMessageDao instance;
    private static String currentUserId;

    private RecentMessageDao(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    /** The DAO of the given (signed-in) user's database. */
    public static synchronized RecentMessageDao getInstance(String userId) {
        if (instance == null || currentUserId == null || !currentUserId.equals(userId)) {
            instance = new RecentMessageDao(UserDatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
            currentUserId = userId;
        }
        return instance;
    }

    // ── row ↔ RecentMessage ─────────────────────────────────────────────────

    private ContentValues toValues(RecentMessage m) {
        ContentValues v = new ContentValues();
        v.put("msgID", m.getMsgID());
        v.put("roomID", m.getRoomID());
        v.put("isatme", m.getIsatme());
        v.put("top", m.getFlag_top());
        v.put("weight", 0);
        v.put("showName", m.getShowName());
        v.put("gender", m.getGender());
        v.put("newNum", m.getNewNum());
        v.put("message", m.getMessage());
        v.put("state", m.getState());
        v.put("distance", String.valueOf(m.getDistance()));
        v.put("commType", m.getCommType());
        v.put("createTime", String.valueOf(m.getCreateTime()));
        v.put("userid", m.getUserid());
        v.put("msgSendType", m.getMsgSendType());
        v.put("localFileName", m.getLocalFileName());
        v.put("accostText", m.getAccostText());
        v.put("giftCancled", m.getGiftCancled());
        v.put("fromUserid", m.getFromUserid());
        v.put("flag", m.getFlag());
        v.put("userExt", m.getUserExt() == null ? "" : new Gson().toJson(m.getUserExt()));
        v.put("fileLength", m.getFileLength());
        v.put("mwStatus", m.getMwStatus());
        v.put("saccost_girl_replay", m.getSaccost_girl_replay());
        v.put("saccost_boy_replay", m.getSaccost_boy_replay());
        v.put("system_accost_tag", m.getSystem_accost_tag());
        v.put("is_red_name_list", m.getIs_red_name_list());
        v.put("chatRoomType", m.getChatRoomType());
        return v;
    }

    private static String text(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? "" : c.getString(i);
    }

    private static int integer(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? 0 : c.getInt(i);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private RecentMessage toMessage(Cursor c) {
        RecentMessage m = new RecentMessage();
        m.setLocalRecentMessageId(integer(c, "_id"));
        m.setMsgID(text(c, "msgID"));
        m.setRoomID(text(c, "roomID"));
        m.setIsatme(text(c, "isatme"));
        m.setFlag_top(integer(c, "top"));
        m.setShowName(text(c, "showName"));
        m.setGender(text(c, "gender"));
        m.setNewNum(integer(c, "newNum"));
        m.setMessage(text(c, "message"));
        m.setState(integer(c, "state"));
        m.setDistance(parseDouble(text(c, "distance")));
        m.setCommType(integer(c, "commType"));
        m.setCreateTime(parseLong(text(c, "createTime")));
        m.setUserid(text(c, "userid"));
        m.setMsgSendType(text(c, "msgSendType"));
        m.setLocalFileName(text(c, "localFileName"));
        m.setAccostText(text(c, "accostText"));
        m.setGiftCancled(text(c, "giftCancled"));
        m.setFromUserid(text(c, "fromUserid"));
        m.setFlag(integer(c, "flag"));
        String ext = text(c, "userExt");
        if (!ext.isEmpty()) {
            m.setUserExt(new Gson().fromJson(ext, UserExt.class));
        }
        m.setFileLength(integer(c, "fileLength"));
        m.setMwStatus(text(c, "mwStatus"));
        m.setSaccost_girl_replay(text(c, "saccost_girl_replay"));
        m.setSaccost_boy_replay(text(c, "saccost_boy_replay"));
        m.setSystem_accost_tag(text(c, "system_accost_tag"));
        m.setIs_red_name_list(text(c, "is_red_name_list"));
        m.setChatRoomType(text(c, "chatRoomType"));
        return m;
    }

    private LinkedList<RecentMessage> queryList(String selection, String[] args) {
        LinkedList<RecentMessage> list = new LinkedList<>();
        Cursor c = query(TABLE, null, selection, args, null, null, "top DESC, CAST(createTime AS INTEGER) DESC", null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    list.add(toMessage(c));
                }
            } finally {
                c.close();
            }
        }
        return list;
    }

    private RecentMessage queryFirst(String selection, String[] args) {
        LinkedList<RecentMessage> list = queryList(selection, args);
        return list.isEmpty() ? null : list.getFirst();
    }

    // ── saving ──────────────────────────────────────────────────────────────

    /**
     * Writes the conversation: a room message replaces the row of its room, any other the row of
     * its user; a conversation not stored yet is inserted. The unread count and the top flag of an
     * existing row are kept.
     */
    public synchronized void saveRecentMessage(RecentMessage message) {
        if (message == null) {
            return;
        }
        boolean room = message.getRoomID() != null && !message.getRoomID().isEmpty()
                && (message.getUserid() == null || message.getUserid().isEmpty());
        String where = room ? "roomID=?" : "userid=?";
        String[] args = {room ? message.getRoomID() : message.getUserid()};
        RecentMessage old = queryFirst(where, args);
        ContentValues values = toValues(message);
        if (old == null) {
            insert(TABLE, values);
        } else {
            values.put("top", old.getFlag_top());
            if (message.getNewNum() == 0) {
                values.put("newNum", old.getNewNum());
            }
            update(TABLE, values, where, args);
        }
    }

    /** Same as saveRecentMessage. */
    public void save(RecentMessage message) {
        saveRecentMessage(message);
    }

    // ── reading ─────────────────────────────────────────────────────────────

    /** All conversations, top ones first, then the newest. */
    public LinkedList<RecentMessage> getRecentMessageList() {
        return queryList(null, null);
    }

    /** All conversations, or with onlyUnread only those with unread messages. */
    public LinkedList<RecentMessage> queryRecentMessages(boolean onlyUnread) {
        return onlyUnread ? queryList("newNum>?", new String[]{"0"}) : queryList(null, null);
    }

    /** The conversation with the user, or null. */
    public RecentMessage findFirstRecentMessage(String userId) {
        return queryFirst("userid=?", new String[]{userId});
    }

    public RecentMessage getRecentMessage(String userId) {
        return findFirstRecentMessage(userId);
    }

    public RecentMessage getRecentMessageByUserId(String userId) {
        return findFirstRecentMessage(userId);
    }

    /** The conversation of the chat room, or null. */
    public RecentMessage getRecentRoomMsgById(String roomId) {
        return queryFirst("roomID=?", new String[]{roomId});
    }

    /** Conversations with unread messages, newest first, as the tab badge shows them. */
    public LinkedList<RecentSimpleMessage> getUnreadSimpleMessages() {
        LinkedList<RecentSimpleMessage> list = new LinkedList<>();
        for (RecentMessage m : queryRecentMessages(true)) {
            RecentSimpleMessage s = new RecentSimpleMessage();
            s.setUserId(m.getUserid());
            s.setShowName(m.getShowName());
            s.setMessage(m.getMessage());
            s.setNewNum(m.getNewNum());
            s.setTime(m.getCreateTime());
            list.add(s);
        }
        return list;
    }

    // ── updating ────────────────────────────────────────────────────────────

    private int updateByUser(String userId, String column, Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else {
            values.put(column, (String) value);
        }
        return update(TABLE, values, "userid=?", new String[]{userId});
    }

    /** Sets the unread count of the conversation with the user. */
    public void updateNewNum(String userId, int newNum) {
        updateByUser(userId, "newNum", newNum);
    }

    /** Sets the flag (call state) of the conversation with the user. */
    public void updateFlagByUserId(String userId, int flag) {
        updateByUser(userId, "flag", flag);
    }

    /** Sets the black-list flag of the conversation with the user (0: not blocked). */
    public void updateBlackState(String userId, int state) {
        updateByUser(userId, "flag", state);
    }

    /** Same as updateBlackState. */
    public void updateIntFieldByUserIdAlt(String userId, int state) {
        updateBlackState(userId, state);
    }

    /** Sets the top flag (1: pinned) of the conversation with the user. */
    public void updateIntFieldByUserId(String userId, int top) {
        updateByUser(userId, "top", top);
    }

    public void setUserTop(String userId, int top) {
        updateIntFieldByUserId(userId, top);
    }

    /** Sets the top flag (1: pinned) of the chat room's conversation. */
    public void setRoomTop(String roomId, int top) {
        ContentValues values = new ContentValues();
        values.put("top", top);
        update(TABLE, values, "roomID=?", new String[]{roomId});
    }

    /** Replaces the last message text shown for the conversation with the user. */
    public void updateStringFieldByUserId(String userId, String message) {
        updateByUser(userId, "message", message);
    }

    // ── deleting ────────────────────────────────────────────────────────────

    public void deleteRecentMessage(String userId) {
        delete(TABLE, "userid=?", new String[]{userId});
    }

    public void deleteByUserId(String userId) {
        deleteRecentMessage(userId);
    }

    public void removeConversation(String userId) {
        deleteRecentMessage(userId);
    }

    /** Deletes the row whose user id or room id is the given id as it is. */
    public void deleteByUserIdRaw(String id) {
        delete(TABLE, "userid=? OR roomID=?", new String[]{id, id});
    }

    /** Deletes every conversation of this user. */
    public void clearAllMessages() {
        delete(TABLE, null, null);
    }
}
