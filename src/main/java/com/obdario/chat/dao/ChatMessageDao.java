/*
 * Stores and queries one user's chat messages. Most methods use useGreenDao to choose a branch:
 * one calls the static entity DAO, built over the file userId + "_users.db", and the other runs
 * SQL on the tab_message table through the helpers inherited from BaseDao. Callers must go through
 * getInstance first, which builds the instance and entityDao for a user, records that user, and
 * rebuilds both when a different userId arrives. Reads turn ChatMessageEntity rows into
 * ChatMessage objects with toMessage, and toEntity does the reverse, storing UserExt as Gson JSON.
 * Several list queries drop commType 20 rows, and many methods return null, 0 or false on failure
 * instead of throwing.
 */
package com.obdario.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.google.gson.Gson;
import com.obdario.accost.AccostManager;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 聊天消息数据库操作类（GreenDao 版本）
 */
public class ChatMessageDao extends BaseDao {

    /**
     * The single shared instance, replaced whenever getInstance sees a new userId, so every caller
     * works on the database of whichever user was opened last.
     */
    private static ChatMessageDao instance;
    /**
     * Held only while getInstance builds the instance and entityDao; the check that decides
     * whether a rebuild is needed happens before the lock is taken.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * The userId the current instance and entityDao were built for, compared with the argument of
     * getInstance to detect a user switch.
     */
    private static String currentDbName = null;

    /**
     * Static entity DAO for the current user's file, shared by all callers. The GreenDao branches
     * use it, and so do getMessageIds, getNewCountByUserid, deleteByUserId, hasUnreadMessage,
     * deleteSpecialMessage, updateReadFlag and the SQL branch of markAllAcked, whatever
     * useGreenDao holds.
     */
    private static com.rensavio.android.data.db.dao.ChatMessageDao entityDao;

    // 是否使用 GreenDao 路径（fallback 开关）
    private boolean useGreenDao = true;

    /**
     * Reached only through getInstance, which passes in the per-user SQLiteDatabase that BaseDao
     * keeps for the raw-SQL branches.
     */
    private ChatMessageDao(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    // ── Entity ↔ POJO 转换 ───────────────────────────────────────────────────
    /**
     * POJO → Entity
     */
    private ChatMessageEntity toEntity(ChatMessage msg, boolean isNew) {
        // A null message yields a null entity, so callers that hand the result straight to
        // entityDao check the message first.
        if (msg == null) return null;
        ChatMessageEntity e = new ChatMessageEntity();
        // When isNew is true the primary key is left unset so the insert assigns one. When it is
        // false the stored dbLongId is copied so the row is matched by key. Every caller in this
        // class passes true.
        if (!isNew) {
            e.set_id(msg.getDbLongId());
        }
        e.setMsgID(msg.getMsgID());
        e.setRoomID(msg.getRoomID());
        e.setIsatme(msg.getIsatme());
        e.setShowName(msg.getShowName());
        e.setState(msg.getState());
        e.setCommType(msg.getCommType());
        e.setBody(msg.getBody());
        e.setCreateTime(msg.getCreateTime());
        e.setMsgSendType(msg.getMsgSendType());
        // A missing UserExt is stored as an empty string rather than null, and any other value as
        // Gson JSON, which toMessage parses back.
        if (msg.getUserExt() == null) {
            e.setUserExt("");
        } else {
            e.setUserExt(new Gson().toJson(msg.getUserExt()));
        }
        e.setAccostText(msg.getAccostText());
        e.setGiftCancled(msg.getGiftCancled());
        e.setFlowerNumber(msg.getFlowerNumber());
        e.setLocalFileName(msg.getLocalFileName());
        e.setFileLength(msg.getFileLength());
        e.setFromUserid(msg.getFromUserid());
        e.setToUserid(msg.getToUserid());
        e.setAck(msg.getAck());
        e.setAckTime(msg.getAckTime());
        e.setGameState(msg.getGameState());
        e.setRealRead(msg.getRealRead());
        return e;
    }

    /**
     * Entity → POJO
     */
    private ChatMessage toMessage(ChatMessageEntity e) {
        if (e == null) return null;
        ChatMessage msg = new ChatMessage();
        // 将数据库主键还原
        try {
            // The long key is narrowed to int through its decimal string. A key beyond the int
            // range, such as 3000000000, makes parseInt throw, and the exception is swallowed.
            // set_ID then keeps its default while dbLongId below still carries the full value.
            msg.set_ID(Integer.parseInt(String.valueOf(e.get_id())));
        } catch (Exception ignored) {
        }
        msg.setDbLongId(e.get_id());
        msg.setMsgID(e.getMsgID());
        msg.setRoomID(e.getRoomID());
        msg.setIsatme(e.getIsatme());
        msg.setShowName(e.getShowName());
        msg.setState(e.getState());
        msg.setCommType(e.getCommType());
        msg.setBody(e.getBody());
        msg.setCreateTime(e.getCreateTime());
        msg.setMsgSendType(e.getMsgSendType());
        // Only a null column skips parsing. The empty string that toEntity writes for a missing
        // UserExt is handed to Gson, which returns null for empty input, so the message ends up
        // without a UserExt either way.
        if (e.getUserExt() != null) {
            msg.setUserExt(new Gson().fromJson(e.getUserExt(), UserExt.class));
        }
        msg.setAccostText(e.getAccostText());
        msg.setGiftCancled(e.getGiftCancled());
        msg.setFlowerNumber(e.getFlowerNumber());
        msg.setLocalFileName(e.getLocalFileName());
        msg.setFileLength(e.getFileLength());
        msg.setFromUserid(e.getFromUserid());
        msg.setToUserid(e.getToUserid());
        msg.setAck(e.getAck());
        msg.setAckTime(e.getAckTime());
        msg.setGameState(e.getGameState());
        msg.setRealRead(e.getRealRead());
        return msg;
    }

    /**
     * LinkedList<ChatMessageEntity> → LinkedList<ChatMessage>
     */
    private LinkedList<ChatMessage> toMessageList(LinkedList<ChatMessageEntity> list,
                                                  boolean filterCommType20) {
        // The result is never null. If the input list fails the emptiness check, nothing is added
        // and an empty list comes back.
        LinkedList<ChatMessage> result = new LinkedList<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (ChatMessageEntity e : list) {
                // With filterCommType20 set, entities with commType 20 are skipped, so 10 rows
                // holding 2 of type 20 give 8 messages. Otherwise every entity is converted, and
                // the input order is kept.
                if (filterCommType20) {
                    if (e.getCommType() != 20) {
                        result.add(toMessage(e));
                    }
                } else {
                    result.add(toMessage(e));
                }
            }
        }
        return result;
    }

    /**
     * 获取ChatMessageDao实例
     */
    public static ChatMessageDao getInstance(String userId) {
        // A rebuild happens when there is no instance or entityDao yet, or when userId differs
        // from the recorded one. A repeat call with the same userId reuses both objects.
        try {
            if (instance == null || currentDbName == null || !currentDbName.equals(userId) || entityDao == null) {
                if (lock != null) {
                    lock.lock();
                }
                try {
                    // Both objects are replaced inside the lock so that instance and entityDao
                    // refer to the same user; for userId 42 the entity DAO opens "42_users.db".
                    // currentDbName is set last, only after both constructors returned.
                    instance = new ChatMessageDao(UserDatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
                    entityDao = new com.rensavio.android.data.db.dao.ChatMessageDao(userId + "_users.db");
                    currentDbName = userId;
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
        } catch (Exception e) {
            // On an exception the previous instance, or null, is returned, and currentDbName still
            // names the previous user, so the next call rebuilds.
            e.printStackTrace();
        }
        // Null when no build has ever succeeded.
        return instance;
    }

    /**
     * 查找红包
     */
    public RedPacket findRedPacket(String uid, String redPacketId) {
        RedPacket redPacket = null;
        // Both ids must be non-blank. Otherwise, or when useGreenDao is false, the method returns
        // null without querying.
        if (!CommonUtils.isBlank(uid) && !CommonUtils.isBlank(redPacketId) && useGreenDao) {
            com.rensavio.android.data.db.dao.ChatMessageDao xDao =
                    entityDao;
            // Every red-packet entity for uid is loaded, and each body is parsed as RedPacket
            // JSON. The loop stops at the first packet whose id equals redPacketId, and that
            // entity's msgID is copied onto the returned packet.
            List<ChatMessageEntity> entities = xDao.queryRedPackets(uid);
            if (DisplayUtils.isNotEmpty(entities)) {
                for (ChatMessageEntity e : entities) {
                    redPacket = new Gson().fromJson(e.getBody(), RedPacket.class);
                    if (redPacket != null && redPacketId.equals(redPacket.getPacketsid())) {
                        redPacket.setMsgId(e.getMsgID());
                        return redPacket;
                    }
                }
            }
        }
        // Reached when nothing matched; any packet parsed during the loop is discarded.
        return null;
    }

    /**
     * 插入消息
     */
    public void addOrUpdate(ChatMessage msg) {
        // A null message is reported through reportHint and ignored instead of raising an error.
        if (msg == null) {
            CommonUtils.reportHint("ChatMessageDao addOrUpdate失败,ChatMessage 竟然为空");
            return;
        }
        AppLogs.logWithLevel(5, "ChatMessageDao", "entering=========addOrUpdate");
        // Messages without a msgID are never written. The entity is built without a primary key,
        // and saveOrUpdate on the entity DAO decides between insert and update. This method uses
        // entityDao whatever useGreenDao holds.
        if (!TextUtils.isEmpty(msg.getMsgID())) {
            entityDao.saveOrUpdate(toEntity(msg, true));
        } else {
            CommonUtils.reportHint("ChatMessageDao addOrUpdate失败,getMsgID 为空:" + msg.toString());
        }
    }

    /**
     * 更新 Flower number
     */
    public synchronized boolean updateFlowerNumber(String msgID, int flowerNumber) {
        // The GreenDao branch returns the entity DAO's own result. The raw-SQL branch reports
        // success only when at least one tab_message row with this msgID changed.
        if (useGreenDao) {
            return entityDao.updateFlowerNumber(msgID, flowerNumber);
        }
        ContentValues values = new ContentValues();
        values.put("flowerNumber", flowerNumber);
        return update("tab_message", values, "msgID=?", new String[]{msgID}) > 0;
    }

    /**
     * 更新state
     */
    public synchronized boolean updateState(String msgID, int state) {
        // Used by updateStateAndFile and updateMessageState, so a change here affects both.
        if (useGreenDao) {
            return entityDao.updateState(msgID, state);
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        return update("tab_message", values, "msgID=?", new String[]{msgID}) > 0;
    }

    /**
     * 设置ack
     */
    public synchronized boolean updateAck(String msgID, int ack) {
        if (useGreenDao) {
            return entityDao.updateAck(msgID, ack);
        }
        ContentValues values = new ContentValues();
        values.put("ack", ack);
        // Only the raw-SQL branch stamps ackTime with the current epoch milliseconds next to ack;
        // what entityDao.updateAck writes is decided there.
        values.put("ackTime", System.currentTimeMillis());
        return update("tab_message", values, "msgID=?", new String[]{msgID}) > 0;
    }

    /**
     * 根据房间id更新状态
     */
    public synchronized boolean updateStateByRoomId(String roomID, int state) {
        // Changes every message of the room, not one message. The raw-SQL branch returns true if
        // any row of that roomID matched.
        if (useGreenDao) {
            return entityDao.updateRoomMessageState(roomID, state);
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        return update("tab_message", values, "roomID=?", new String[]{roomID}) > 0;
    }

    /**
     * 更新本地文件名
     *
     * @param msgID
     * @param localFileName
     *
     * @return boolean
     */
    public synchronized boolean updateLocalFileName(String msgID, String localFileName) {
        // Unlike updateLocalFileNameAlt, the GreenDao branch here calls
        // entityDao.updateLocalFileName.
        if (useGreenDao) {
            return entityDao.updateLocalFileName(msgID, localFileName);
        }
        ContentValues values = new ContentValues();
        values.put("localFileName", localFileName);
        return update("tab_message", values, "msgID=?", new String[]{msgID}) > 0;
    }

    /**
     * 更新state与本地文件名（语音下载完成）
     */
    public synchronized boolean updateStateAndFile(String msgID, int state, String localFileName) {
        // The state result is kept in a local, and the file-name call comes first in the &&, so
        // the second update runs even when the first returned false. The method returns true only
        // when both succeed.
        boolean updated = updateState(msgID, state);
        return updateLocalFileName(msgID, localFileName) && updated;
    }

    /**
     * 获取未播放的红包消息
     *
     * @param fromUserid
     *
     * @return RedPackets
     */
    public List<RedPacket> getUnplayRedPackets(String fromUserid) {
        // The result is never null; it is empty when nothing matches.
        List<RedPacket> datas = new ArrayList<>();
        RedPacket redPacket;
        if (useGreenDao) {
            // Each entity body is parsed as RedPacket JSON. A body that parses to null is logged
            // through reportBuglyLog and left out, so the list can be shorter than the entity
            // list.
            List<ChatMessageEntity> entities = entityDao.queryUnplayedRedPackets(fromUserid);
            if (DisplayUtils.isNotEmpty(entities)) {
                for (ChatMessageEntity e : entities) {
                    redPacket = new Gson().fromJson(e.getBody(), RedPacket.class);
                    if (redPacket != null) {
                        redPacket.setMsgId(e.getMsgID());
                        datas.add(redPacket);
                    } else {
                        CommonUtils.reportBuglyLog("DBDAO", "redPacket为空");
                    }
                }
            }
            return datas;
        }
        // 旧路径
        Cursor cursor = null;
        try {
            // 根据条件查询表，获取数据
            cursor = rawQuery("SELECT * from tab_message where commType='17' and localFileName='unplay' and fromUserid=?"
                    + " order by _id asc", new String[]{fromUserid});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    redPacket = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("body")), RedPacket.class);
                    redPacket.setMsgId(cursor.getString(cursor.getColumnIndex("msgID")));
                    datas.add(redPacket);
                }
            }
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return datas;
    }

    /**
     * 获取红包信息以外消息id
     *
     * @param userId
     *
     * @return List<String>
     */
    public synchronized List<String> getMessageIds(String userId) {
        // Reads through entityDao whatever useGreenDao holds. Any exception gives null rather than
        // an empty list, so callers must handle null.
        try {
            return entityDao.queryMsgIdsByFromUser(userId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取某条消息的信息
     *
     * @param messageid messageid
     *
     * @return ChatMessage
     */
    public ChatMessage getMessage(String messageid) {
        ChatMessage entity = null;
        LinkedList<ChatMessage> messageArray = new LinkedList<ChatMessage>();
        // The GreenDao branch returns the converted entity, or null when findByMsgId finds
        // nothing, since toMessage passes null through. messageArray is used only by the raw-SQL
        // branch.
        if (useGreenDao) {
            Logger.log("ChatMessageDao", "使用GreenDao");
            // GreenDao 路径：查询实体后转换为 ChatMessage
            return toMessage(entityDao.findByMsgId(messageid));
        }

        // 旧路径
        Cursor cursor = null;
        try {
            // 根据条件查询表，获取数据
            cursor = rawQuery(
                    "SELECT * from tab_message where msgID=?", new String[]{messageid});
            if (cursor != null) {
                // Each row is put at the front of the list. If several rows share the msgID, the
                // one read last sits at index 0 and is the one returned.
                while (cursor.moveToNext()) {
                    entity = new ChatMessage();
                    entity.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    entity.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    entity.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    entity.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    entity.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    entity.setState(cursor.getInt(cursor.getColumnIndex("state")));

                    entity.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    entity.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    entity.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    entity.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userExtStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils2.isEmpty(userExtStr)) {
                        UserExt extInfoEntity = new Gson().fromJson(userExtStr, UserExt.class);
                        entity.setUserExt(extInfoEntity);
                    }
                    entity.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    entity.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));

                    entity.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    entity.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    entity.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    entity.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    entity.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    entity.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    entity.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));

                    messageArray.addFirst(entity);
                }
            }
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        if (messageArray.size() > 0) {
            return messageArray.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获取消息的时间,
     */
    public synchronized long getCreateTime2(String messageid) {
        // Returns 0 both when the message is missing and when its stored time is 0, so callers
        // cannot tell the two apart.
        if (useGreenDao) {
            ChatMessageEntity entity = entityDao.findByMsgId(messageid);
            return entity != null ? entity.getCreateTime() : 0;
        }
        long createTime = 0;
        Cursor cursor = query("tab_message", new String[]{"createTime"}, "msgID=?", new String[]{messageid}, null, null, null, null);
        // Only the first row's createTime is read, and the cursor is closed on both branches.
        if (cursor != null && cursor.moveToFirst()) {
            createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return createTime;
    }

    /**
     * 获取与当前用户相关的 commType=1 消息
     *
     * @param userId userId
     *
     * @return LinkedList<ChatMessage>
     */
    public LinkedList<ChatMessage> getChatMessages(String userId) {
        // The GreenDao branch uses entityDao.queryImageMessages and drops commType 20 rows. The
        // raw-SQL branch takes rows the user sent or received with commType 1, newest _id first.
        if (useGreenDao) {
            return toMessageList(entityDao.queryImageMessages(userId), true);
        }
        Cursor cursor = null;
        LinkedList<ChatMessage> messageArray = new LinkedList<ChatMessage>();
        try {
            cursor = query("tab_message", null, "(fromUserid=? or toUserid=?) and commType=1", new String[]{userId, userId}, null, null, "_id desc", null);
            if (cursor != null) {
                ChatMessage entity;
                while (cursor.moveToNext()) {
                    entity = new ChatMessage();
                    entity.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    entity.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    entity.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    entity.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    entity.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    entity.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    entity.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    entity.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    entity.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    entity.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));

                    entity.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userExtStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils2.isEmpty(userExtStr)) {
                        UserExt extInfoEntity = new Gson().fromJson(userExtStr, UserExt.class);
                        entity.setUserExt(extInfoEntity);
                    }
                    entity.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    entity.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));

                    entity.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    entity.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    entity.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    entity.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    entity.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    entity.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));

                    if (entity.getCommType() != 20) {
                        messageArray.add(entity);
                    }
                }
            }
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never null; after a read error the list holds the rows converted before the exception.
        return messageArray;
    }

    /**
     * 查询当前用户的消息（仅 GreenDao 路径）
     *
     * @param userId userId
     *
     * @return LinkedList<ChatMessage>
     */
    public LinkedList<ChatMessage> getPendingMessages(String userId) {

        // Returns null, not an empty list, when useGreenDao is false. Rows of every commType are
        // kept.
        if (useGreenDao) {
            return toMessageList(entityDao.queryRecentMessages(userId), false);
        }

        return null;
    }


    /**
     * 跟据msgid查询ChatMessage
     *
     * @param msgid
     *
     * @return ChatMessage
     */
    public ChatMessage queryMessage(String msgid) {
        // The GreenDao branch returns null when no row has this msgid. The raw-SQL branch creates
        // its ChatMessage before querying, so it returns an empty message object in that case.
        if (useGreenDao) {
            return toMessage(entityDao.findByMsgId(msgid));
        }
        ChatMessage entity = null;
        Cursor cursor = null;
        try {
            entity = new ChatMessage();
            cursor = query("tab_message", null, "msgID=?", new String[]{msgid}, null, null, null, null);
            // Only the first matching row is read; getCount() > 0 together with moveToNext()
            // positions the cursor on it.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {

                entity.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                entity.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                entity.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                entity.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                entity.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                entity.setState(cursor.getInt(cursor.getColumnIndex("state")));
                entity.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                entity.setBody(cursor.getString(cursor.getColumnIndex("body")));
                entity.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                entity.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                String userExtStr = cursor.getString(cursor.getColumnIndex("userExt"));
                if (!StringUtils2.isEmpty(userExtStr)) {
                    UserExt extInfoEntity = new Gson().fromJson(userExtStr, UserExt.class);
                    entity.setUserExt(extInfoEntity);
                }
                entity.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                entity.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));

                entity.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                entity.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                entity.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                entity.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                entity.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                entity.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                entity.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
            }
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * 查询该用户发出的 state=5 或 (state=0 且 commType=2) 的消息
     *
     * @param userId
     *
     * @return LinkedList<ChatMessage>
     */
    @Deprecated
    public LinkedList<ChatMessage> getUndeliveredMessages(String userId) {
        // The GreenDao branch uses entityDao.queryNewMessages and drops commType 20. The raw-SQL
        // branch builds its list with addFirst, so messages come out in the reverse of cursor
        // order.
        if (useGreenDao) {
            return toMessageList(entityDao.queryNewMessages(userId), true);
        }
        LinkedList<ChatMessage> messageArray = new LinkedList<ChatMessage>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(
                    "SELECT * from tab_message where (state=5 or (state=0 and commType=2)) and fromUserid=?",
                    new String[]{userId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatMessage entity = new ChatMessage();
                    entity.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    entity.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    entity.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    entity.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    entity.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    entity.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    entity.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    entity.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    entity.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    entity.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userExtStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils2.isEmpty(userExtStr)) {
                        UserExt extInfoEntity = new Gson().fromJson(userExtStr, UserExt.class);
                        entity.setUserExt(extInfoEntity);
                    }
                    entity.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    entity.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    entity.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    entity.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    entity.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    entity.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    entity.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    entity.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    entity.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));

                    if (entity.getCommType() != 20) {
                        messageArray.addFirst(entity);
                    }
                }
            }
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return messageArray;
    }

    /**
     * 查询未读数量
     *
     * @param touserid
     *
     * @return int
     */
    public synchronized int getNewCountByUserid(String touserid) {
        // Counts through entityDao whatever useGreenDao holds. A failure is logged through
        // reportBuglyLog and counted as 0, the same as having no unread messages.
        int num = 0;
        try {
            num = entityDao.countUnread(touserid);
        } catch (Exception e) {
            CommonUtils.reportBuglyLog("数据库", "getNewCountByUseridReal 查询异常" + e.getLocalizedMessage());
        }
        return num;
    }

    public synchronized int getNewCountByRoom(String roomid) {
        // A blank room id returns 0 before any query, so the isNullOrEmpty check in the raw-SQL
        // branch always passes.
        if (CommonUtils.isBlank(roomid)) {
            return 0;
        }
        int num = 0;
        Cursor cursor = null;
        try {
            // A row counts when it has state 5 and a commType other than 2, or state 0 and
            // commType 2. The result is the number of rows returned, so only state is selected:
            // three state-5 text rows plus one state-0 commType-2 row give 4.
            String queryCountByRoomSql = "SELECT state from tab_message where ((state=5 and commType!=2) or (state=0 and commType=2)) and roomID=?";
            if (useGreenDao) {
                cursor = entityDao.rawQuery(queryCountByRoomSql, new String[]{roomid});
            } else {
                // 根据条件查询表，获取数据
                if (!StringUtils2.isNullOrEmpty(roomid)) {
                    cursor = rawQuery(queryCountByRoomSql, new String[]{roomid});
                }
            }
            if (cursor != null) {
                num = cursor.getCount();
            }
        } catch (Exception e) {
            CommonUtils.reportBuglyLog("数据库", "ChatMessageDao getNewCount_Room 异常:" + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return num;
    }

    /**
     * 查询该用户发出的 commType 不为 3 的消息
     */
    public LinkedList<ChatMessage> getSentMessages(String userId) {
        // The GreenDao branch keeps every commType the entity DAO returns. The raw-SQL branch
        // selects this sender's rows whose commType is not 3, newest _id first, without a commType
        // 20 filter.
        if (useGreenDao) {
            return toMessageList(entityDao.queryNotCallMessages(userId), false);
        }
        // 旧路径
        LinkedList<ChatMessage> messageArray = new LinkedList<>();
        Cursor cursor = null;
        try {
            ChatMessage entity;
            cursor = query("tab_message", null, "(fromUserid=?) and commType!=3", new String[]{userId, userId}, null, null, "_id desc", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    entity = new ChatMessage();
                    entity.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    entity.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    entity.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    entity.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    entity.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    entity.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    entity.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    entity.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    entity.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    entity.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userExtStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils2.isEmpty(userExtStr)) {
                        UserExt extInfoEntity = new Gson().fromJson(userExtStr, UserExt.class);
                        entity.setUserExt(extInfoEntity);
                    }
                    entity.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    entity.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));

                    entity.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    entity.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    entity.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    entity.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    entity.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    entity.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    entity.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));

                    messageArray.add(entity);
                }
            }
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return messageArray;
    }

    /**
     * 将此人的所有未读消息设为已读
     *
     * @param userId userId
     */
    public synchronized void deleteByUserId(String userId) {
        // Goes through entityDao.markMessagesRead whatever useGreenDao holds. Any exception is
        // dropped without a log, so the caller gets no sign of failure.
        try {
            entityDao.markMessagesRead(userId);
        } catch (Exception e) {
        }
    }

    /**
     * 将消息删除后以当前时间重新插入
     */
    public synchronized void refreshMessageTime(String messageid) {
        // The message is read, deleted and saved again with the current time. The delete must come
        // before saveMessage so the msgID is not stored twice. Setting set_ID(0), and building the
        // entity as new, leaves the key to be assigned on insert.
        ChatMessage chatMessage = queryMessage(messageid);
        if (chatMessage != null) {
            deleteByMsgId(messageid);
            chatMessage.set_ID(0);
            chatMessage.setCreateTime(System.currentTimeMillis());
            saveMessage(chatMessage);
        }
    }

    /**
     * Whether at least count messages with userId (from or to) are stored.
     */
    public synchronized boolean hasMessages(String userId, int count) {
        // Uses the BaseDao query whatever useGreenDao holds. The limit of count rows caps the
        // read: with count 3 at most three _id values come back, and the result is true only if
        // all three exist. A count of 0 gives true whenever the query returns a cursor.
        Cursor cursor = query("tab_message", new String[]{"_id"}, "fromUserid=? or toUserid=?", new String[]{userId, userId}, null, null, null, String.valueOf(count));
        if (cursor == null) {
            return false;
        }
        boolean has = cursor.getCount() >= count;
        cursor.close();
        return has;
    }

    /**
     * 检查消息是否存在
     *
     * @param messageid
     *
     * @return boolean
     */
    public synchronized boolean isMessageExist(String messageid) {
        // The GreenDao branch treats existence as findByMsgId returning non-null. The raw-SQL
        // branch counts matching _id rows and closes the cursor on both outcomes.
        if (useGreenDao) {
            return entityDao.findByMsgId(messageid) != null;
        }
        Cursor cursor = query("tab_message", new String[]{"_id"}, "msgID=?", new String[]{messageid}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
    }

    /**
     * 将这条消息设为已读
     *
     * @param messageId messageId
     */
    public void markMessageRead(String messageId) {
        // Does nothing when useGreenDao is false or the id is blank.
        if (useGreenDao) {
            if (CommonUtils.isBlank(messageId)) {
                return;
            }
            entityDao.markMessageRead(messageId);
        }
    }

    /**
     * 将userid这个人的所有消息ack都改为1
     *
     * @param userid userid
     */
    public synchronized void markAllAcked(String userid) {
        if (useGreenDao) {
            entityDao.updateFriendAck(userid);
        } else {
            // Sets ack=1 on every message to userid except commTypes 2, 9 and 10 and state 4.
            // sqlEscapeString quotes the value, so userid 7 gives toUserid='7', and a null userid
            // becomes the string 'null'. This statement also runs through entityDao.
            final String updateAckSql = "update tab_message set ack=1 " +
                    "where commType!=2 " +
                    "and commType!=9 " +
                    "and commType!=10 " +
                    "and state!=4 " +
                    "and toUserid=" + DatabaseUtils.sqlEscapeString(String.valueOf(userid));
            entityDao.execSql(updateAckSql);
        }
    }

    /**
     * 标记消息撤回
     */
    public synchronized boolean updateRetractTime(String messageId, long retractTime) {
        // Returns the entity DAO result, or on the raw-SQL branch whether any row with this msgID
        // took the new retractTime.
        if (useGreenDao) {
            return entityDao.updateRetractTime(messageId, retractTime);
        }
        ContentValues values = new ContentValues();
        values.put("retractTime", retractTime);
        return update("tab_message", values, "msgID=?", new String[]{messageId}) > 0;
            }

    /**
     * 过期该用户所有消息
     *
     * @param userid
     */
    public synchronized void expireMessagesFrom(String userid) {
        // Moves this sender's state-5 messages, except commTypes 2 and 9, to state 6. Both
        // branches run the same SQL text with different executors. sqlEscapeString doubles
        // embedded quotes, so o'k is written as 'o''k'.
        final String updateExpireSql = "update tab_message set state=6 " +
                "where state=5 " +
                "and commType!=2 " +
                "and commType!=9 " +
                "and fromUserid=" + DatabaseUtils.sqlEscapeString(String.valueOf(userid));
        if (useGreenDao) {
            entityDao.execSql(updateExpireSql);
        } else {
            execSql(updateExpireSql);
        }
    }

    /**
     * 更新body
     */
    public synchronized boolean updateBody(String messageId, String body) {
        // Replaces the whole body column; callers pass the complete new body, not a fragment.
        if (useGreenDao) {
            return entityDao.updateBody(messageId, body);
        }
        ContentValues values = new ContentValues();
        values.put("body", body);
        return update("tab_message", values, "msgID=?", new String[]{messageId}) > 0;
            }

    /**
     * 更新本地文件名
     *
     * @param messageid
     * @param localFielName
     *
     * @return boolean
     */
    public synchronized boolean updateLocalFileNameAlt(String messageid, String localFielName) {
        // Has the same raw-SQL effect as updateLocalFileName, but the GreenDao branch calls
        // entityDao.updateLocalFile instead.
        if (useGreenDao) {
            return entityDao.updateLocalFile(messageid, localFielName);
        }
        ContentValues values = new ContentValues();
        values.put("localFileName", localFielName);
        return update("tab_message", values, "msgID=?", new String[]{messageid}) > 0;
            }

    /**
     * 删除除指定消息以外的所有消息
     *
     * @param messageid
     *
     * @return int
     */
    public synchronized int updateReadStatus(String messageid) {
        // Whatever the name says, this deletes every message whose msgID differs from messageid.
        // The GreenDao branch returns 1 whatever was removed. The raw-SQL branch returns the
        // deleted row count, for example 9 when ten rows exist and one matches.
        if (useGreenDao) {
            entityDao.deleteExceptMsgId(messageid);
            return 1;
        }
        String whereClause = "msgID!=?";
        return delete("tab_message", whereClause, new String[]{messageid});
    }

    /**
     * 更新礼物取消状态
     */
    public synchronized boolean updateGiftCancled(String messageId, String giftCancled) {
        // Stores giftCancled as the given string; the raw-SQL branch returns whether any row
        // matched.
        if (useGreenDao) {
            return entityDao.updateGiftCancled(messageId, giftCancled);
        }
        ContentValues values = new ContentValues();
        values.put("giftCancled", giftCancled);
        return update("tab_message", values, "msgID=?", new String[]{messageId}) > 0;
            }

    /**
     * 添加一条聊天记录
     *
     * @param entity entity
     *
     * @return boolean
     */
    public synchronized boolean saveMessage(ChatMessage entity) {
        // Null is rejected only on the GreenDao branch. The row id from insertMessage is written
        // back into the message's dbLongId so callers can read the new key, and any positive row
        // id counts as success.
        if (useGreenDao) {
            if (entity == null) {
                return false;
            }
            ChatMessageEntity e = toEntity(entity, true);
            long rowId = entityDao.insertMessage(e);
            entity.setDbLongId(rowId);
            return rowId > 0;
        }
        // The raw-SQL branch writes the same columns as toEntity except gameState, realRead and
        // the key, and it does not write the new row id back.
        ContentValues values = new ContentValues();
        values.put("msgID", entity.getMsgID());
        values.put("roomID", entity.getRoomID());
        values.put("isatme", entity.getIsatme());
        values.put("showName", entity.getShowName());
        values.put("state", entity.getState());
        values.put("commType", entity.getCommType());
        values.put("body", entity.getBody());
        values.put("createTime", entity.getCreateTime());
        values.put("msgSendType", entity.getMsgSendType());
        values.put("userExt", entity.getUserExt() == null ? "" : new Gson().toJson(entity.getUserExt()));
        values.put("accostText", entity.getAccostText());
        values.put("giftCancled", entity.getGiftCancled());
        values.put("flowerNumber", entity.getFlowerNumber());
        values.put("localFileName", entity.getLocalFileName());
        values.put("fileLength", entity.getFileLength());
        values.put("fromUserid", entity.getFromUserid());
        values.put("toUserid", entity.getToUserid());
        values.put("ack", entity.getAck());
        values.put("ackTime", entity.getAckTime());
        return insert("tab_message", values) > 0;
            }

    /**
     * 更新GameState
     *
     * @param messageid
     * @param state
     *
     * @return boolean
     */
    public synchronized boolean updateGameState(String messageid, int state) {
        // Returns true as soon as entityDao.updateGameState returns without throwing, whatever it
        // reports. It returns false when the call throws or when useGreenDao is false.
        try {
            if (useGreenDao) {
                entityDao.updateGameState(messageid, state);
            return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 搜索聊天记录中的文字消息和搭讪消息
     *
     * @param userid
     * @param field
     *
     * @return List<SearchMsgBean>
     */
    public synchronized List<SearchMsgBean> searchMessages(String userid, String field) {
        List<SearchMsgBean> result = new ArrayList<SearchMsgBean>();
        Cursor cursor = null;
        try {
            // Joins user details on the sender with a left join, so messages from senders without
            // a tab_user_detial row still appear, with null name and avatar. Only rows with an
            // empty roomID match: commType 7 by body, or commType 6 by accostText, newest first.
            String queryMsgByFieldSql = "SELECT f.userExt,f._id,f.body,f.fromUserid,f.toUserid,f.accostText,f.createTime,u.remarkName,u.nickname,u.avatar" +
                    " from tab_message as f left join tab_user_detial as u on (u.userid = f.fromUserid)" +
                    " where (fromUserid=? or toUserid=?) and f.roomID= '' " +
                    "and ((commType = 7 and f.body like ?)" +
                    " or (commType = 6 and f.accostText like ?) ) order by f.createTime desc;";
            // field is wrapped in % for a substring LIKE and bound as a parameter. % or _ inside
            // field still act as wildcards, and an empty field matches every body.
            String queryMsgByField = "%" + field + "%";
            AppLogs.logWithLevel(5, "Morgan", "getMsgByField==mysql==" + queryMsgByFieldSql);


            if (useGreenDao) {
                cursor = entityDao.rawQuery(queryMsgByFieldSql, new String[]{userid, userid, queryMsgByField, queryMsgByField});
            } else {
                cursor = rawQuery(queryMsgByFieldSql, new String[]{userid, userid, queryMsgByField, queryMsgByField});
            }

            if (cursor != null && cursor.getCount() > 0) {
                String userdEx = "";
                String accostText = "";
                while (cursor.moveToNext()) {
                    userdEx = cursor.getString(cursor.getColumnIndex("userExt"));
                    accostText = cursor.getString(cursor.getColumnIndex("accostText"));
                    // Rows whose accost text AccostManager classes as a daily recommendation are
                    // skipped; a null accost text is checked as an empty string.
                    if (AccostManager.isDailyRecommend(CommonUtils.emptyIfNull(accostText))) {
                        continue;
                    }
                    SearchMsgBean searchMsgBean = new SearchMsgBean();

                    if (CommonUtils.isNotBlank(userdEx)) {
                        UserExt extInfoEntity = new GsonParser().parse(userdEx, UserExt.class);
                        // Rows whose parsed UserExt ChatMessageHelper marks as special are
                        // dropped. For an accost user, the accost text becomes the shown message.
                        if (ChatMessageHelper.isKitsSpecialExt(extInfoEntity)) {
                            continue;
                        }

                        if (AccostManager.getInstance().isAccostUser(extInfoEntity)) {
                            searchMsgBean.setMsg(accostText);
                        }
                    }
                    // userid is the searcher passed in; the row's sender and receiver are stored
                    // separately below.
                    searchMsgBean.setUserid(userid);


                    searchMsgBean.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
                    // The body is the fallback, used whenever the accost step above left the
                    // message blank.
                    if (CommonUtils.isBlank(searchMsgBean.getMsg())) {
                        searchMsgBean.setMsg(cursor.getString(cursor.getColumnIndex("body")));
                    }
                    searchMsgBean.setRemarkName(cursor.getString(cursor.getColumnIndex("remarkName")));
                    searchMsgBean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    searchMsgBean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                    searchMsgBean.setSearchField(field);
                    searchMsgBean.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    searchMsgBean.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    searchMsgBean.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                    result.add(searchMsgBean);

                    AppLogs.logWithLevel(5, "Morgan", "getMsgByField==" + searchMsgBean.toString());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 删除所有消息
     *
     * @param touserid
     *
     * @return boolean
     */
    public synchronized boolean deleteAllByUser(String touserid) {
        // The GreenDao branch reports true even when nothing was deleted. The raw-SQL branch
        // returns true only if at least one row with the user as sender or receiver was removed.
        if (useGreenDao) {
            entityDao.deleteAllByUserId(touserid);
            return true;
        }
        String whereClause = "fromUserid=? or toUserid=?";
        return delete("tab_message", whereClause, new String[]{touserid, touserid}) > 0;
    }

    /**
     * 根据消息id删除消息
     */
    public synchronized boolean deleteByMsgId(String msgId) {
        // As in deleteAllByUser, the GreenDao branch returns true without checking whether a row
        // existed. deleteMessage and refreshMessageTime go through this method.
        if (useGreenDao) {
            entityDao.deleteByMsgId(msgId);
            return true;
        }
        return delete("tab_message", "msgID=?", new String[]{msgId}) > 0;
    }

    /**
     * 根据消息id删除消息，同 deleteByMsgId
     */
    public synchronized boolean deleteMessage(String msgId) {
        return deleteByMsgId(msgId);
    }

    /**
     * 与该用户的消息（不含 commType 20）是否多于 count 条
     */
    public synchronized boolean checkMessages(String userId, int count) {
        // The raw-SQL branch is strict: with count 5 and exactly five non-commType-20 messages it
        // returns false. Unlike hasMessages, it counts every matching row with no limit.
        if (useGreenDao) {
            return entityDao.isCountAbove(userId, count);
        }
        Cursor cursor = query("tab_message", new String[]{"_id"}, "commType!=20 and (fromUserid=? or toUserid=?)", new String[]{userId, userId}, null, null, null, null);
        int num = 0;
        if (cursor != null) {
            num = cursor.getCount();
            cursor.close();
        }
        return num > count;
    }

    /**
     * 更新state，同 updateState
     */
    public synchronized boolean updateMessageState(String msgID, int state) {
        return updateState(msgID, state);
    }

    /**
     * 获取相关消息中最小的 _id
     *
     * @param myId
     * @param userId
     *
     * @return int
     */
    public int getMinId(String myId, String userId) {
        // The GreenDao branch passes only myId to findMinId; userId is used only by the raw-SQL
        // branch.
        if (useGreenDao) {
            return entityDao.findMinId(myId);
        }
        int id = 0;
        Cursor cursor = null;
        try {
            cursor = query("tab_message", new String[]{"min(_id)"},
                    "fromUserid=? or toUserid=?", new String[]{myId, userId}, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToNext()) {
                    id = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            // A failed query leaves id at 0, which is also what the method returns when it reads
            // no row.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * 删除消息
     *
     * @param messageid
     *
     * @return boolean
     */
    public synchronized boolean removeMessage(String messageid) {
        // Passes the given id to entityDao.deleteByRoomId and returns its result. When useGreenDao
        // is false, nothing is deleted and false is returned.
        if (useGreenDao) {
            return entityDao.deleteByRoomId(messageid);
        }
        return false;
    }

    /**
     * 获取到比当前消息id前面多少条记录
     *
     * @param userid
     * @param lastId
     * @param limit
     */
    public LinkedList<ChatMessage> getChatMessageBeforeList(String userid, long lastId, int limit) {
        Logger.log("ChatMessageDao", "新 getChatMessageBeforeList");
        if (useGreenDao) {
            long id = lastId;
            // A negative lastId means no upper bound: it becomes Long.MAX_VALUE, so lastId -1
            // places no limit on the id. The method returns null when useGreenDao is false.
            if (id < 0) {
                id = Long.MAX_VALUE;
            }
            return toMessageList(entityDao.queryBeforeId(userid, id, limit), false);
        }
        return null;
    }

    /**
     * 更新消息标记
     *
     * @param msgID
     */
    public synchronized void updateMsgFlag(String msgID, int msgFlag) {
        // Makes the same entity call as updateReadFlag, but discards the result and catches
        // nothing. It does nothing when useGreenDao is false.
        if (useGreenDao) {
            entityDao.updateReadFlag(msgID, msgFlag);
        }
    }

    /**
     * 查询消息是否未读
     *
     * @param toUID
     */
    public synchronized boolean hasUnreadMessage(String toUID) {
        boolean flag;
        int num = 0;
        Cursor cursor = null;
        // The argument is bound to msgID, so this checks a single message. The two state-5 clauses
        // together accept any commType, since none equals both 2 and 10. State 0 counts only for
        // commType 2 or 10, so state 5 with commType 2 matches through commType!=10.
        String queryUnreadNumSql = "SELECT state from tab_message"
                + " where ( (state=5 and commType!=2) or (state=5 and commType!=10) or (state=0 and commType=2) or (state=0 and commType=10)) and msgID=?";
        try {
            // Runs through entityDao whatever useGreenDao holds. A failure is logged and reads as
            // not unread.
            cursor = entityDao.rawQuery(queryUnreadNumSql, new String[]{toUID});
            if (cursor != null) {
                num = cursor.getCount();
            }
        } catch (Exception e) {
            CommonUtils.reportBuglyLog("数据库", "checkMsgUnread 查询异常" + e.getLocalizedMessage());
        } finally {
            // 最后关闭cursor
            if (cursor != null) {
                cursor.close();
            }
        }

        if (num > 0) {
            flag = true;
        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * 分页查找对话记录，返回列表按时间由旧到新
     *
     * @param myId myId
     * @param hisId hisId
     * @param start start
     * @param count count
     * @return LinkedList<ChatMessage>
     */
    public LinkedList<ChatMessage> getMessagePage(String myId, String hisId, int start, int count) {
        Logger.log("ChatMessageDao", "getMessageArray:");

        // Entities are added at the front with commType 20 dropped, which reverses the entity
        // DAO's order in the returned list.
        if (useGreenDao) {
            // 使用 entityDao.queryMessagePage（返回 ChatMessageEntity 列表）
            LinkedList<ChatMessageEntity> entities = entityDao.queryMessagePage(myId, hisId, start, count);
            LinkedList<ChatMessage> messageArray = new LinkedList<>();
            if (CommonUtils.isNotEmpty(entities)) {
                for (ChatMessageEntity e : entities) {
                    if (e.getCommType() != 20) {
                        messageArray.addFirst(toMessage(e));
                    }
                }
            }
            return messageArray;

        }


        // 旧路径
        LinkedList<ChatMessage> messageArray = new LinkedList<ChatMessage>();
        Cursor cursor = null;
        try {
            // rawQuery 来自 BaseDao
            cursor = rawQuery(
                    "SELECT * from tab_message where " +
                            "fromUserid=?" +
                            " or toUserid=?" +
                            " order by _id desc" +
                            " limit " + start + "," + count, new String[]{myId, hisId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatMessage tmpMsg = new ChatMessage();
                    tmpMsg.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    tmpMsg.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    tmpMsg.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    tmpMsg.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    tmpMsg.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    tmpMsg.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    tmpMsg.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    tmpMsg.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    tmpMsg.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    tmpMsg.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userExtStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils2.isEmpty(userExtStr)) {
                        UserExt extInfoEntity = new Gson().fromJson(userExtStr, UserExt.class);
                        tmpMsg.setUserExt(extInfoEntity);
                    }
                    tmpMsg.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    tmpMsg.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));

                    tmpMsg.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    tmpMsg.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    tmpMsg.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    tmpMsg.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    tmpMsg.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    tmpMsg.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    tmpMsg.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));

                    if (tmpMsg.getCommType() != 20) {
                        messageArray.addFirst(tmpMsg);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return messageArray;
    }

    /**
     * 更新消息状态、时长
     *
     * @param msgID
     * @param state
     */
    public synchronized boolean updateStateAndLength(String msgID, int state, long fileLength) {
        // The GreenDao branch calls entityDao.copyWithFileLength, while updateFileState calls
        // updateFileLength. On the raw-SQL branch both methods write the same state and fileLength
        // columns.
        if (useGreenDao) {
            return entityDao.copyWithFileLength(msgID, state, fileLength);
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("fileLength", fileLength);
        return update("tab_message", values, "msgID=?", new String[]{msgID}) > 0;
    }

    /**
     * 删除 commType 为 2、9、10 的消息
     *
     * @param chatMessage
     */
    public synchronized void deleteSpecialMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        // Only commTypes 2, 9 and 10 are deleted, through entityDao whatever useGreenDao holds.
        // Other messages are left alone, and a failed delete gives no signal.
        if (chatMessage.getCommType() == 2 || chatMessage.getCommType() == 9 || chatMessage.getCommType() == 10) {
            try {
                entityDao.deleteByMsgId(chatMessage.getMsgID());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 按时间查询消息
     *
     * @return LinkedList<ChatMessage>
     */
    public LinkedList<ChatMessage> getChatMessagesBeforeTime(String touserid, long sTime, int count) {
        Logger.log("ChatMessageDao", "新 getChatMessageBeforeList");
        if (useGreenDao) {
            // sTime goes to entityDao.queryAfterId as its second argument, and commType 20 rows
            // are dropped. Null comes back when useGreenDao is false.
            return toMessageList(entityDao.queryAfterId(touserid, sTime, count), true);
        }
        return null;
    }

    /**
     * 更新状态、时长
     *
     * @param msgId
     * @param state
     * @param fileLength
     */
    public synchronized boolean updateFileState(String msgId, int state, long fileLength) {
        if (useGreenDao) {
            return entityDao.updateFileLength(msgId, state, fileLength);
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("fileLength", fileLength);
        return update("tab_message", values, "msgID=?", new String[]{msgId}) > 0;
    }

    /**
     * 更新本地文件名、状态
     *
     * @param msgID
     * @param state
     * @param localFileName
     */
    public synchronized boolean updateLocalFileNameAndState(String msgID, int state, String localFileName) {
        // Sets state and localFileName together. The raw-SQL branch does this in one update
        // statement and returns whether any row matched.
        if (useGreenDao) {
            return entityDao.updateLocalFileAndState(msgID, state, localFileName);
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("localFileName", localFileName);
        return update("tab_message", values, "msgID=?", new String[]{msgID}) > 0;
    }

    /**
     * 将超过24小时仍未确认的已发送消息设为过期
     */
    public synchronized void expireOldSendMessages() {
        // Expires to state 6 sent commType-10 messages still at ack 0 whose createTime, in epoch
        // milliseconds, is more than 86,400,000 ms behind SQLite's current time.
        // strftime('%s','now') gives seconds, hence the *1000, and createTime+0 forces a numeric
        // value. A message created 25 hours ago qualifies; one created 23 hours ago does not.
        String sql = "update tab_message set state=6 where ack=0 and commType=10 and msgSendType='send' "
                + "and (strftime('%s','now')*1000-(createTime+0)>24*60*60*1000)";
        if (useGreenDao) {
            entityDao.execSql(sql);
        } else {
            execSql(sql);
        }
    }

    /**
     * 统计与该用户匹配关键字的消息，并填充搜索结果
     *
     * @param userid
     * @param msgField
     */
    public synchronized int fillSearchResult(SearchMsgItemInfoBean searchMsgItemInfoBean, String userid, String msgField) {
        int count = 0;
        if (useGreenDao) {
            // The GreenDao branch fetches the user's messages matching the keyword, then drops
            // special messages and those carrying accost text before filling the bean.
            LinkedList<ChatMessage> messageList = toMessageList(entityDao.queryByField(userid, msgField), false);
            if (!CommonUtils.isEmpty(messageList)) {
                LinkedList<ChatMessage> traveMessageList = new LinkedList<>();
                for (int i = 0; i < messageList.size(); i++) {
                    ChatMessage chatMessage = messageList.get(i);
                    if (ChatMessageHelper.isKitsSpecialMessage(chatMessage) || ChatMessageHelper.hasAccostText(chatMessage)) {
                        continue;
                    }
                    traveMessageList.add(chatMessage);
                }
                messageList = traveMessageList;
            }
            if (CommonUtils.isNotEmpty(messageList)) {
                // Each surviving message overwrites the bean in turn, so the bean ends up holding
                // the last message's text, id and time. setCount runs with 1, 2 and 3 for three
                // matches and keeps 3, the list size.
                for (int i = 0; i < messageList.size(); i++) {
                    // Messages with blank accost text, and any message that is not commType 6,
                    // show their body. Other messages show their accost text.
                    if (CommonUtils.isBlank(messageList.get(i).getAccostText()) || messageList.get(i).getCommType() != 6) {
                        searchMsgItemInfoBean.setMsg(messageList.get(i).getBody());
                    } else {
                        searchMsgItemInfoBean.setMsg(messageList.get(i).getAccostText());
                    }

                    searchMsgItemInfoBean.set_id(messageList.get(i).getDbLongId());
                    searchMsgItemInfoBean.setCreateTime(String.valueOf(messageList.get(i).getCreateTime()));
                    searchMsgItemInfoBean.setCount(i + 1);
                }
                count = messageList.size();
            }
            return count;
        }
        // 旧路径
        Cursor cursor = null;
        try {
            String temMsgField = "%" + msgField + "%";
            // The raw-SQL branch counts commType 7 messages with an empty roomID whose body
            // contains msgField. It fills the bean from the first row only, which is the newest,
            // since rows are ordered by createTime descending.
            String queryMsgByField = "SELECT createTime,body" +
                    " from tab_message" +
                    " where (fromUserid=? or toUserid=?)" +
                    " and roomID= ''" +
                    " and commType = 7" +
                    " and body like ?" +
                    " order by createTime desc;";

            // rawQuery 来自 BaseDao
            cursor = rawQuery(queryMsgByField, new String[]{userid, userid, temMsgField});
            if (cursor != null) {
                count = cursor.getCount();
                if (count > 0 && cursor.moveToFirst()) {
                    searchMsgItemInfoBean.setMsg(cursor.getString(cursor.getColumnIndex("body")));
                    searchMsgItemInfoBean.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                    searchMsgItemInfoBean.setCount(count);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The number of matches; 0 when there are none or the query failed.
        return count;
    }

    /**
     * 更新消息的读取标记
     */
    public synchronized boolean updateReadFlag(String msgID, int value) {
        // Unlike updateMsgFlag, this returns the entity DAO result and turns any exception into
        // false. It ignores useGreenDao.
        try {
            return entityDao.updateReadFlag(msgID, value);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 更新消息扩展字段中的提示状态
     *
     * @param fromUserid
     * @param updateTime
     */
    public boolean updateUserExtTips(String fromUserid, long updateTime) {
        if (useGreenDao) {
            GsonParser parser = new GsonParser();
            // For this sender's messages since updateTime, a tip with status "0" and a non-blank
            // image is switched to status "1". It is then serialized back into the UserExt JSON,
            // and only the changed entities are collected.
            LinkedList<ChatMessageEntity> entities = entityDao.queryByUserIdSince(fromUserid, updateTime);
            LinkedList<ChatMessageEntity> messageList = new LinkedList<>();
            for (ChatMessageEntity item : entities) {
                if (CommonUtils.isNotBlank(item.getUserExt())) {
                    UserExt extInfoEntity = parser.parse(item.getUserExt(), UserExt.class);
                    if (extInfoEntity != null && CommonUtils.isNotBlank(extInfoEntity.getMsgTips())) {
                        UserInfo.MessageTips msgTips = parser.parse(extInfoEntity.getMsgTips(), UserInfo.MessageTips.class);
                        if (msgTips != null && "0".equals(msgTips.getStatus()) && CommonUtils.isNotBlank(msgTips.getImage())) {
                            msgTips.setStatus("1");
                            extInfoEntity.setMsgTips(parser.toJson(msgTips));
                            item.setUserExt(parser.toJson(extInfoEntity));
                            messageList.add(item);
                        }
                    }
                }
            }
            if (CommonUtils.isNotEmpty(messageList)) {
                // Changed entities are written back through insertMessageList. With no changes, or
                // when useGreenDao is false, the method returns false without writing.
                return entityDao.insertMessageList(messageList);
            }
        }
        return false;
    }
}
