/*
 * Stores and reads chat message rows through a greenDAO entity DAO fetched once in the
 * constructor, offering conversation queries, paging by row id, counts, deletes and per-field
 * updates keyed by message id. Most single-message updates first load the row through findByMsgId,
 * which also deletes one duplicate row when a message id occurs more than once, then write the
 * changed entity back with update. saveOrUpdate, insertMessage, insertMessageList, findByMsgId and
 * updateIfExists are synchronized on this instance, so the lookup-then-insert in saveOrUpdate
 * cannot interleave with another synchronized call on the same object. Conversation queries match
 * a user as either sender or receiver and, where they filter on RoomID, keep only rows whose room
 * id is empty.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.ChatMessageEntityDao;
import com.rensavio.android.data.db.greendao.ChatMessageEntityDao.Properties;
import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ChatMessageDao extends BaseDao<ChatMessageEntity> {
    /**
     * Generated greenDAO DAO for the message table, taken from the DaoHelper singleton; every
     * query and write here except execSql goes through it.
     */
    private ChatMessageEntityDao chatMessageEntityDao;

    /**
     * The table name goes to the base class; the entity DAO is fetched once here and reused by
     * every method.
     */
    public ChatMessageDao(String tableName) {
        super(tableName);
        chatMessageEntityDao = DaoHelper.getInstance().getChatMessageEntityDao();
    }

    /**
     * Separate where calls are ANDed, so this returns direct (empty RoomID) messages sent by
     * fromId and created strictly after getdataafter, highest row id first. An empty id or any
     * query error gives null; otherwise the list may be empty.
     */
    public LinkedList<ChatMessageEntity> queryByUserIdSince(String fromId, long getdataafter) {
        if (CommonUtils.isEmpty(fromId)) {
            return null;
        }
        try {
            QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
            clb.where(Properties.FromUserid.eq((Object) fromId), new WhereCondition[0]);
            clb.where(Properties.RoomID.eq((Object) ""), new WhereCondition[0]);
            clb.where(Properties.CreateTime.gt(getdataafter), new WhereCondition[0]);
            clb.orderDesc(Properties._id);
            List<ChatMessageEntity> lReturns = clb.list();
            return new LinkedList<>(lReturns);
        } catch (Exception localException) {
            return null;
        }
    }

    /**
     * 保存一个聊天记录
     *
     * @param message 聊天记录实体
     */
    public synchronized boolean saveOrUpdate(ChatMessageEntity message) {
        if (message == null) {
            return false;
        }
        boolean isSuccess = false;
        // When the message id already has a row, the incoming entity takes over that row's primary
        // key, so the write rewrites it instead of adding a second row.
        ChatMessageEntity temp = findByMsgId(message.getMsgID());
        if (temp != null) {
            message.set_id(temp.get_id());
            // The stored creation time is kept unless the incoming message has CommType 20, whose
            // own time wins; e.g. stored 1000, incoming 2000 with CommType 1 is saved with 1000.
            if (message.getCommType() != 20) {
                message.setCreateTime(temp.getCreateTime());
            }
            // This branch reports true whatever updateIfExists returns.
            updateIfExists(message);
            return true;
        }
        // With no existing row, success means insertOrReplace returned a positive row key.
        if (insertMessage(message) > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Deletes every row with this message id, duplicates included, and always returns true;
     * deleted entities are not detached from the DAO's identity scope.
     */
    public boolean deleteByMsgId(String msgID) {
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        clb.where(Properties.MsgID.eq((Object) msgID), new WhereCondition[0]);
        clb.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * Deletes every message of one room; an empty room id is refused with false, which also keeps
     * this from matching the direct messages that other queries here select by an empty RoomID.
     */
    public boolean deleteByRoomId(String RoomId) {
        if (CommonUtils.isEmpty(RoomId)) {
            return false;
        }
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        clb.where(Properties.RoomID.eq((Object) RoomId), new WhereCondition[0]);
        clb.orderDesc(Properties._id);
        clb.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * Deletes every row whose message id differs from msgId, leaving only rows with that id; rows
     * with a NULL message id do not satisfy SQL's <> and so remain. An empty id does nothing.
     */
    public void deleteExceptMsgId(String msgId) {
        if (CommonUtils.isEmpty(msgId)) {
            return ;
        }
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        clb.where(Properties.MsgID.notEq(msgId), new WhereCondition[0]);
        clb.buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 获取所有红包消息
     */
    public List<ChatMessageEntity> queryRedPackets(String userId) {
        if (CommonUtils.isEmpty(userId)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        // The extra condition array is ANDed: CommType 17 and addressed to userId, highest row id
        // first. A query failure is logged and yields null.
        clb.where(Properties.CommType.eq(17), new WhereCondition[]{Properties.ToUserid.eq((Object) userId)});
        clb.orderDesc(Properties._id);
        List<ChatMessageEntity> lReturns = null;
        try {
            lReturns = clb.list();
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("ChatMessageDBDao getAllRedPacket:"), "数据库");
        }
        return lReturns;
    }

    /**
     * 获取所有未拆开红包
     */
    public List<ChatMessageEntity> queryUnplayedRedPackets(String localUserId) {
        if (CommonUtils.isEmpty(localUserId)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        // Matches CommType 17 rows whose LocalFileName holds the marker "unplay" and that were
        // sent by localUserId, oldest row first; a query failure is logged and yields null.
        WhereCondition unPlayedRed = clb.and(Properties.CommType.eq(17), Properties.LocalFileName.eq((Object) "unplay"), new WhereCondition[0]);
        clb.where(unPlayedRed, new WhereCondition[]{Properties.FromUserid.eq((Object) localUserId)});
        clb.orderAsc(Properties._id);

        List<ChatMessageEntity> redInfos = null;
        try {
            redInfos = clb.list();
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("ChatMessageDBDao getAllUnPlayRedPacket:"), "数据库");
        }
        return redInfos;
    }

    /**
     * 查询该用户发来的state为5的消息ID（排除部分消息类型）
     */
    public List<String> queryMsgIdsByFromUser(String userid) {
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        // and() joins all of its arguments: State 5 and CommType none of 2, 9, 10, 20, 3 or 8,
        // further ANDed with the sender below.
        WhereCondition b = clb.and(Properties.State.eq(5), Properties.CommType.notEq(2), new WhereCondition[]{Properties.CommType.notEq(9), Properties.CommType.notEq(10), Properties.CommType.notEq(20), Properties.CommType.notEq(3), Properties.CommType.notEq(8)});
        clb.where(b, new WhereCondition[0]);
        clb.where(Properties.FromUserid.eq((Object) userid), new WhereCondition[0]);
        List<ChatMessageEntity> ls = clb.list();

        // Only the message ids are returned, and the list is never null; no match gives an empty
        // list.
        List<String> returnL = new ArrayList<>();
        if (DisplayUtils.hasElements(ls)) {
            for (ChatMessageEntity en : ls) {
                returnL.add(en.getMsgID());
            }
        }
        return returnL;
    }

    /**
     * 根据用户ID查询图片聊天记录
     */
    public LinkedList<ChatMessageEntity> queryImageMessages(String userId) {
        Logger.log(0, "ChatMessageDBDao", "数据库", "getImageChatMessageByUserid :" + userId);
        if (CommonUtils.isEmpty(userId)) {
            return null;
        }
        try {
            QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
            // whereOr adds one condition, the user as sender or receiver, which is ANDed with the
            // CommType 1 filter below; room messages are not excluded.
            clb.whereOr(Properties.FromUserid.eq((Object) userId), Properties.ToUserid.eq((Object) userId));
            WhereCondition imageType = clb.and(Properties.CommType.eq(1), Properties.CommType.eq(1), new WhereCondition[0]);
            clb.where(imageType, new WhereCondition[0]);
            clb.orderDesc(Properties._id);
            List<ChatMessageEntity> fReturn = clb.list();
            // An empty result returns null rather than an empty list; exceptions are logged and
            // also return null.
            if (DisplayUtils.isEmpty(fReturn)) {
                return null;
            }
            return new LinkedList<>(fReturn);
        } catch (Exception e) {
            CommonUtils.log(AppUtils.newStringBuilder("ChatMessageDBDao getImageChatMessageByUserid").append(e.getMessage()).toString());
            return null;
        }
    }


    /**
     * 根据用户ID查询最近10条聊天记录
     */
    public LinkedList<ChatMessageEntity> queryRecentMessages(String toUserid) {
        if (CommonUtils.isEmpty(toUserid)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        clb.whereOr(Properties.FromUserid.eq((Object) toUserid), Properties.ToUserid.eq((Object) toUserid));
        // Direct messages only (empty RoomID), excluding CommType 8 and 20.
        WhereCondition comtype = clb.and(Properties.RoomID.eq((Object) ""), Properties.CommType.notEq(8), new WhereCondition[]{Properties.CommType.notEq(20)});
        clb.where(comtype, new WhereCondition[0]);
        // Takes the ten newest rows by creation time, then reverses them so the caller gets them
        // oldest first; e.g. times 100, 90, …, 10 come back as 10, 20, …, 100.
        clb.orderDesc(Properties.CreateTime);
        clb.limit(10);
        List<ChatMessageEntity> clbs = clb.list();
        if (DisplayUtils.isEmpty(clbs)) {
            return null;
        }
        Collections.reverse(clbs);
        return new LinkedList<>(clbs);
    }

    /**
     * 根据消息ID查询消息
     */
    public synchronized ChatMessageEntity findByMsgId(String msgId) {
        if (CommonUtils.isEmpty(msgId)) {
            return null;
        }
        ChatMessageEntity mEntity = null;
        try {
            QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
            clb.where(Properties.MsgID.eq((Object) msgId), new WhereCondition[0]);
            // unique() returns null for no match and throws a DaoException when more than one row
            // matches, which sends duplicates into the repair branch below.
            mEntity = clb.build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
                clb.where(Properties.MsgID.eq((Object) msgId), new WhereCondition[0]);
                // Ascending _id puts the oldest copy at index 0.
                clb.orderAsc(Properties._id);
                List<ChatMessageEntity> mEntities = clb.build().list();
                // With three copies at _id 4, 9 and 12, only row 4 is deleted and row 12 is
                // returned; row 9 stays, so a later lookup repeats the repair. Exceptions of other
                // types return null.
                if (DisplayUtils.isNotEmpty(mEntities) && mEntities.size() > 1) {
                    CommonUtils.logWithTag("DBDAO", "ChatMessageDBDao getMessageByMsgId 异常数据:" + mEntities.size() + "条->{" + msgId + "},error:" + e.getLocalizedMessage());
                    // 存在重复数据时删除第一条，返回最后一条
                    ChatMessageEntity firstMasg = mEntities.get(0);
                    chatMessageEntityDao.deleteByKey(firstMasg.get_id());
                    mEntity = mEntities.get(mEntities.size() - 1);
                }
            }
        }
        return mEntity;
    }


    /**
     * 找uId的Id最小的聊天记录
     */
    public int findMinId(String uId) {
        if (CommonUtils.isEmpty(uId)) {
            return 0;
        }
        Logger.log(0, "ChatMessageDBDao", "数据库", "getMessageByMsgMinId :" + uId);
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        clb.whereOr(Properties.FromUserid.eq((Object) uId), Properties.ToUserid.eq((Object) uId));
        // Loads every row of the conversation in ascending _id only to read the first key; an
        // empty id or no rows gives 0.
        clb.orderAsc(Properties._id);
        List<ChatMessageEntity> fReturn = clb.list();
        if (fReturn == null || fReturn.size() <= 0) {
            return 0;
        }
        // The long key is converted via its decimal string, so a key above Integer.MAX_VALUE makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(fReturn.get(0).get_id()));
    }

    /**
     * 获取对话中的新消息
     */
    public LinkedList<ChatMessageEntity> queryNewMessages(String uId) {
        Logger.log(0, "ChatMessageDBDao", "数据库", "getNewChatMessageByUserid :" + uId);
        if (CommonUtils.isEmpty(uId)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        // Matches rows with State 5, or with State 0 and CommType 2, ANDed with uId as sender; no
        // ordering is set, and an empty result gives null.
        clb.whereOr(Properties.State.eq(5), clb.and(Properties.State.eq(0), Properties.CommType.eq(2), new WhereCondition[0]));
        WhereCondition tid = Properties.FromUserid.eq((Object) uId);
        clb.where(tid, new WhereCondition[0]);
        List<ChatMessageEntity> fReturn = clb.list();
        if (DisplayUtils.isEmpty(fReturn)) {
            return null;
        }
        return new LinkedList<>(fReturn);
    }

    /**
     * 获取该用户发来的CommType不为3的消息
     */
    public LinkedList<ChatMessageEntity> queryNotCallMessages(String uId) {
        Logger.log(0, "ChatMessageDBDao", "数据库", "getNotCallChatMessageByUserid :" + uId);
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        // Sender uId and CommType not 3; each hit's row id is logged at debug level, and no rows
        // gives null.
        clb.where(Properties.FromUserid.eq((Object) uId), new WhereCondition[]{Properties.CommType.notEq(3)});
        List<ChatMessageEntity> fReturn = clb.list();
        if (fReturn != null && fReturn.size() > 0) {
            for (ChatMessageEntity en : fReturn) {
                Logger.debug("ChatMessageDBDao", AppUtils.newStringBuilder("ID:").append(en.get_id()).toString());
            }
            return new LinkedList<>(fReturn);
        } else {
            return null;
        }
    }

    /**
     * 统计未读消息数
     */
    public int countUnread(String formId) {
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        // First branch: State 5 for any CommType other than 2, 9 and 10.
        WhereCondition stateCommtype = clb.and(Properties.State.eq(5), Properties.CommType.notEq(2), new WhereCondition[]{Properties.CommType.notEq(9), Properties.CommType.notEq(10)});
        WhereCondition mesids = clb.or(Properties.CommType.eq(2), Properties.CommType.eq(9), Properties.CommType.eq(10));
        // Second branch: CommType 2, 9 or 10 counts while RealRead is not 1, whatever its State.
        WhereCondition leida = clb.and(Properties.RealRead.notEq(1), mesids, new WhereCondition[0]);
        // A row counts when either branch holds and formId sent it; the long count is narrowed to
        // int. E.g. a CommType 9 row with State 0 and RealRead 0 counts, but with RealRead 1 it
        // does not.
        clb.whereOr(stateCommtype, leida);
        clb.where(Properties.FromUserid.eq((Object) formId), new WhereCondition[0]);
        return (int) clb.count();

    }

    /**
     * Clears the second branch of countUnread for one sender: CommType 2, 9 and 10 rows with
     * RealRead not 1 get RealRead 1, written in one transaction. State 5 rows of other types still
     * count afterwards.
     */
    public void markMessagesRead(String fromId) {
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        WhereCondition mesids = clb.or(Properties.CommType.eq(2), Properties.CommType.eq(9), Properties.CommType.eq(10));
        WhereCondition leida = clb.and(Properties.RealRead.notEq(1), mesids, new WhereCondition[0]);
        clb.where(leida, new WhereCondition[0]);
        clb.where(Properties.FromUserid.eq((Object) fromId), new WhereCondition[0]);
        List<ChatMessageEntity> returnL = clb.list();
        if (DisplayUtils.hasElements(returnL)) {
            for (ChatMessageEntity em : returnL) {
                em.setRealRead(1);
            }
            chatMessageEntityDao.updateInTx(returnL);
        }
    }

    /**
     * 把消息表中对应的消息标记为已读
     */
    public void markMessageRead(String msgId) {
        // Sets RealRead to 1 on the single row found by message id; a missing row is ignored.
        ChatMessageEntity entity = findByMsgId(msgId);
        if (entity != null) {
            entity.setRealRead(1);
            chatMessageEntityDao.update(entity);
        }
    }

    /**
     * 复制一个新的内容
     */
    public void resendMessage(String msgId) {
        try {
            ChatMessageEntity message = findByMsgId(msgId);
            if (message == null) {
                return;
            }
            // Detaching drops the loaded entity from the DAO's identity scope, so clearing its key
            // and reinserting adds a new row instead of changing the cached original.
            chatMessageEntityDao.detach(message);
            message.set_id(null);
            message.setCreateTime(System.currentTimeMillis());
            // State 6 becomes 5 on the copy; other states are kept. Any exception is swallowed
            // without logging.
            if (message.getState() == 6) {
                message.setState(5);
            }
            // With a null key, insertOrReplace assigns a new row id, so the original row stays and
            // the copy carries the current time.
            chatMessageEntityDao.insertOrReplace(message);
        } catch (Exception e) {
        }
    }

    /**
     * 更新好友的Ack
     */
    public void updateFriendAck(String friendId) {
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        List<ChatMessageEntity> lReturns = null;
        try {
            clb.where(Properties.ToUserid.eq((Object) friendId), new WhereCondition[0]);
            // All conditions are ANDed: addressed to friendId, CommType not 2, 9 or 10, State not
            // 0, 1 or 4, and Ack not 1. Each match gets Ack 1 in one transaction; errors are only
            // logged.
            clb.where(Properties.CommType.notEq(2), new WhereCondition[]{Properties.CommType.notEq(9), Properties.CommType.notEq(10), Properties.State.notEq(0), Properties.State.notEq(1), Properties.State.notEq(4), Properties.Ack.notEq(1)});
            lReturns = clb.list();
            if (DisplayUtils.isNotEmpty(lReturns)) {
                for (ChatMessageEntity messageEntity : lReturns) {
                    messageEntity.setAck(1);
                }
                chatMessageEntityDao.updateInTx(lReturns);
            }

        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("ChatMessageDBDao updateFriendAck"), "数据库");
        }
    }

    /**
     * 更新聊天记录的鲜花数
     */
    public boolean updateFlowerNumber(String msgId, int flowerNumber) {
        // Like the per-field updaters below, this loads the row by message id, returns false when
        // none exists, and otherwise writes the changed entity back by its key.
        ChatMessageEntity entity = findByMsgId(msgId);
        if (entity == null) {
            return false;
        }
        entity.setFlowerNumber(flowerNumber);
        chatMessageEntityDao.update(entity);
        return true;
    }


    /**
     * 更新消息状态
     */
    public boolean updateState(String msgId, int state) {
        ChatMessageEntity msg = findByMsgId(msgId);
        if (msg != null) {
            msg.setState(state);
            chatMessageEntityDao.update(msg);
            return true;
        }
        return false;
    }

    /**
     * 跟新本地文件路径
     */
    public boolean updateLocalFileName(String msgId, String localFileName) {
        ChatMessageEntity msg = findByMsgId(msgId);
        if (msg != null) {
            msg.setLocalFileName(localFileName);
            chatMessageEntityDao.update(msg);
            return true;
        }
        return false;
    }

    /**
     * 更新礼物的取消状态
     */
    public boolean updateGiftCancled(String msgId, String giftCancled) {
        ChatMessageEntity entity = findByMsgId(msgId);
        if (entity == null) {
            return false;
        }
        entity.setGiftCancled(giftCancled);
        chatMessageEntityDao.update(entity);
        return true;
    }


    /**
     * 更新指定的群聊信息
     */
    public boolean updateRoomMessageState(String roomId, int preState) {
        if (CommonUtils.isEmpty(roomId)) {
            return false;
        }
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        try {
            // Only rows of this room whose State differs from preState are loaded and set to
            // preState in one transaction; the result is true even when nothing changed and false
            // only on an exception.
            clb.where(Properties.RoomID.eq((Object) roomId), new WhereCondition[0]);
            clb.where(Properties.State.notEq(preState), new WhereCondition[0]);
            List<ChatMessageEntity> lReturns = clb.list();
            if (DisplayUtils.isNotEmpty(lReturns)) {
                for (ChatMessageEntity messageEntity : lReturns) {
                    Logger.debug("ChatMessageDBDao", "body:" + messageEntity.getBody());
                    messageEntity.setState(preState);
                }
                chatMessageEntityDao.updateInTx(lReturns);
            }
            return true;
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("ChatMessageDBDao updataRoomMessageState"), "数据库");
            return false;
        }
    }

    /**
     * 更新本地文件路径和状态
     */
    public boolean updateLocalFileAndState(String msgId, int state, String localFileName) {
        // Sets both fields and writes them in one update.
        ChatMessageEntity entity = findByMsgId(msgId);
        if (entity == null) {
            return false;
        }
        entity.setLocalFileName(localFileName);
        entity.setState(state);
        chatMessageEntityDao.update(entity);
        return true;
    }

    /**
     * 插入一条聊天信息
     */
    public synchronized long insertMessage(ChatMessageEntity cEntity) {
        if (cEntity == null) {
            return 0;
        }
        // insertOrReplace replaces a row with the same key or inserts a new one and returns the
        // row key; a null entity returns 0, which saveOrUpdate treats as failure.
        long key = chatMessageEntityDao.insertOrReplace(cEntity);
        Logger.log(0, "ChatMessageDBDao", "数据库", "entity:" + cEntity.getBody() + ",key:" +
                key);
        return key;
    }

    public synchronized boolean insertMessageList(List<ChatMessageEntity> data) {
        if (DisplayUtils.isNullOrEmpty(data)) {
            return false;
        }
        // Writes the whole list in one transaction, replacing rows with matching keys; a null or
        // empty list returns false.
        chatMessageEntityDao.insertOrReplaceInTx(data);
        return true;
    }

    /**
     * 设置状态后复制一条新记录
     */
    public boolean copyWithState(String msgId, int state) {
        ChatMessageEntity msg = findByMsgId(msgId);
        if (msg == null) {
            return false;
        }

        // The state is set before the copy is made, then 6 is turned into 5, so calling with state
        // 6 stores the copy with State 5.
        msg.setState(state);
        // Because the entity is detached and its key cleared before the insert, a new row is added
        // and the stored original keeps its previous state.
        chatMessageEntityDao.detach(msg);
        if (msg.getState() == 6) {
            msg.setState(5);
        }
        msg.set_id(null);
        msg.setCreateTime(System.currentTimeMillis());
        chatMessageEntityDao.insertOrReplace(msg);
        return true;
    }

    /**
     * 更新本地文件名
     */
    public boolean updateLocalFile(String msgID, String localFileName) {
        ChatMessageEntity entity = findByMsgId(msgID);
        if (entity == null) {
            return false;
        }
        entity.setLocalFileName(localFileName);
        chatMessageEntityDao.update(entity);
        return true;
    }

    /**
     * 更新消息的Ack及Ack时间
     */
    public boolean updateAck(String msgID, int ack) {
        ChatMessageEntity cEntity = findByMsgId(msgID);
        if (cEntity == null) {
            return false;
        }
        // The ack time is the current wall-clock time in milliseconds.
        cEntity.setAck(ack);
        cEntity.setAckTime(System.currentTimeMillis());
        chatMessageEntityDao.update(cEntity);
        return true;
    }

    /**
     * 根据fromId和toId获取msgId 分页查询
     */
    public LinkedList<ChatMessageEntity> queryMessagePage(String fromId, String toId, int offset, int limit) {

        // 拼接的SQL语句未被使用
        AppUtils.joinFive("SELECT * from tab_message where fromUserid='", fromId, "' or toUserid='", toId, "' order by _id desc limit ").append(offset).append(",").append(limit).toString();
        Logger.log(0, "ChatMessageDBDao", "数据库", "getMessageArray :" + fromId);
        if (CommonUtils.isEmpty(fromId)) {
            return null;
        }
        if (CommonUtils.isEmpty(toId)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        // whereOr matches rows sent by fromId or received by toId, newest _id first, skipping
        // offset rows and returning at most limit; e.g. offset 20 with limit 20 gives rows 21 to
        // 40.
        clb.whereOr(Properties.FromUserid.eq((Object) fromId), Properties.ToUserid.eq((Object) toId));
        clb.orderDesc(Properties._id);
        // greenDAO accepts an offset only together with a limit, which is set on the next line.
        clb.offset(offset);
        clb.limit(limit);
        List<ChatMessageEntity> lReturns = clb.list();
        if (DisplayUtils.isEmpty(lReturns)) {
            return null;
        }
        return new LinkedList<>(lReturns);
    }

    public boolean updateRetractTime(String msgId, long retractTime) {
        ChatMessageEntity entity = findByMsgId(msgId);
        if (entity != null) {
            entity.setRetractTime(retractTime);
            chatMessageEntityDao.update(entity);
            return true;
        }
        return false;
    }

    /**
     * 如果该项存在才更新
     */
    public synchronized boolean updateIfExists(ChatMessageEntity obj) {
        // A null entity returns false.
        if (obj == null) {
            return false;
        }
        // An entity with a row's key (saveOrUpdate gives it the stored row's) is written over that row;
        // without a key nothing is written.
        if (chatMessageEntityDao.hasKey(obj)) {
            chatMessageEntityDao.update(obj);
            return true;
        }
        return false;
    }

    /**
     * 删除与该用户的所有聊天记录
     */
    public boolean deleteAllByUserId(String touserId) {
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        // Deletes every row the user sent or received, room messages included since RoomID is not
        // filtered; always returns true.
        clb.whereOr(Properties.FromUserid.eq((Object) touserId), Properties.ToUserid.eq((Object) touserId));
        clb.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 更新消息的读取标记
     */
    public boolean updateReadFlag(String msgId, int value) {
        // Stores the given value as RealRead, which countUnread and markMessagesRead compare
        // against 1.
        ChatMessageEntity msg = findByMsgId(msgId);
        if (msg == null) {
            return false;
        }
        msg.setRealRead(value);
        chatMessageEntityDao.update(msg);
        return true;
    }

    /** Runs one SQL statement (an update built by the caller) on the message database. */
    public void execSql(String sql) {
        // Goes straight to the session's database, so entity objects already cached by the DAO are
        // not refreshed by it.
        daoSession.getDatabase().execSQL(sql);
    }

    /**
     * Returns nothing, so a missing message is silently ignored.
     */
    public void updateGameState(String msgId, int playState) {
        ChatMessageEntity msg = findByMsgId(msgId);
        if (msg == null) {
            return;
        }
        msg.setGameState(playState);
        chatMessageEntityDao.update(msg);
    }

    public boolean updateBody(String msgid, String body) {
        ChatMessageEntity msg = findByMsgId(msgid);
        if (msg == null) {
            return false;
        }
        msg.setBody(body);
        chatMessageEntityDao.update(msg);
        return true;
    }

    /**
     * Sets the file length and the state and writes both in one update.
     */
    public boolean updateFileLength(String msgid, int state, long fileLength) {
        ChatMessageEntity chatMessageEntity = findByMsgId(msgid);
        if (chatMessageEntity == null) {
            return false;
        }

        chatMessageEntity.setFileLength(fileLength);
        chatMessageEntity.setState(state);
        chatMessageEntityDao.update(chatMessageEntity);
        return true;
    }

    /**
     * 复制一遍
     */
    public boolean copyWithFileLength(String msgid, int playState, long fileLength) {
        ChatMessageEntity chatMessageEntity = findByMsgId(msgid);

        if (chatMessageEntity == null) {
            return false;
        }

        // Same copy steps as copyWithState, with the file length also set on the new row; a
        // playState of 6 is stored as 5.
        chatMessageEntity.setFileLength(fileLength);
        chatMessageEntity.setState(playState);
        chatMessageEntityDao.detach(chatMessageEntity);
        if (chatMessageEntity.getState() == 6) {
            chatMessageEntity.setState(5);
        }
        chatMessageEntity.set_id(null);
        chatMessageEntity.setCreateTime(System.currentTimeMillis());

        chatMessageEntityDao.insertOrReplace(chatMessageEntity);
        return true;
    }

    /**
     * 根据聊天信息的ID查出大于当前ID的 count条聊天信息
     */
    public LinkedList<ChatMessageEntity> queryAfterId(String receiveId, long searchLongId, int count) {
        Logger.log(0, "ChatMessageDBDao", "数据库", "新上拉 getChatMessageBeforeList :" + receiveId + ",lastId:" + searchLongId);
        Logger.log(0, "ChatMessageDBDao", "消息排序", "getChatMessageAfterListById searchLongId:" + searchLongId);
        if (CommonUtils.isEmpty(receiveId)) {
            return null;
        }

        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        clb.whereOr(Properties.FromUserid.eq((Object) receiveId), Properties.ToUserid.eq((Object) receiveId));
        // Direct messages of the conversation with _id above searchLongId, ascending, at most
        // count rows; with ids 5, 8, 12 and 15, searchLongId 8 and count 2 give 12 and 15.
        WhereCondition roomid = clb.and(Properties.RoomID.eq((Object) ""), Properties._id.gt(searchLongId), new WhereCondition[0]);
        clb.where(roomid, new WhereCondition[0]);
        clb.orderAsc(Properties._id);
        clb.limit(count);

        List<ChatMessageEntity> fReturn = clb.list();
        if (DisplayUtils.isEmpty(fReturn)) {
            return null;
        }
        return new LinkedList<>(fReturn);
    }

    /**
     * 根据聊天信息的ID查出小于当前ID的 count条聊天信息
     */
    public LinkedList<ChatMessageEntity> queryBeforeId(String userId, long lastId, int count) {
        Logger.log(0, "ChatMessageDBDao", "数据库", "新下拉 getChatMessageBeforeList :" + userId + ",lastId:" + lastId);
        Logger.log(0, "ChatMessageDBDao", "消息排序", "getChatMessageBeforeListById searchLongId:" + lastId);
        if (CommonUtils.isEmpty(userId)) {
            return null;
        }
        try {
            QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
            clb.whereOr(Properties.FromUserid.eq((Object) userId), Properties.ToUserid.eq((Object) userId));
            // Takes the count rows just below lastId by walking _id downward, then reverses them
            // so they come back ascending; with ids 5, 8, 12 and 15, lastId 15 and count 2, the
            // query yields 12, 8 and the result is 8, 12.
            WhereCondition roomid = clb.and(Properties.RoomID.eq((Object) ""), Properties._id.lt(lastId), new WhereCondition[0]);
            clb.where(roomid, new WhereCondition[0]);
            clb.orderDesc(Properties._id);
            clb.limit(count);
            List<ChatMessageEntity> fReturn = clb.list();
            if (DisplayUtils.isEmpty(fReturn)) {
                return null;
            }
            Collections.reverse(fReturn);
            return new LinkedList<>(fReturn);
        } catch (Exception e) {
            Logger.log(0, "ChatMessageDBDao", "数据库", "");
            AppUtils.logErrorMessage(e, new StringBuilder().append("getChatMessageBeforeListById 查询异常:"), "数据库");
            return null;
        }
    }

    /**
     * 根据关键字搜索与该用户的聊天记录
     */
    public LinkedList<ChatMessageEntity> queryByField(String userId,
                                                      String field) {
        Logger.log(0, "ChatMessageDBDao", "数据库", "getMsgCountByField:" + userId);
        // The keyword is wrapped in % for a substring LIKE match before the id is checked; a null
        // keyword becomes the pattern %null% by string concatenation.
        field = "%" + field + "%";
        if (CommonUtils.isEmpty(userId)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        clb.whereOr(Properties.FromUserid.eq((Object) userId), Properties.ToUserid.eq((Object) userId));

        // CommType 7 rows match on Body and CommType 6 rows on AccostText, direct messages only;
        // the two whereOr calls are ANDed, so a row must also involve userId. Newest first by
        // creation time, and null when nothing matches.
        WhereCondition type7 = clb.and(Properties.RoomID.eq((Object) ""), Properties.CommType.eq(7), new WhereCondition[]{Properties.Body.like(field)});
        WhereCondition type6 = clb.and(Properties.RoomID.eq((Object) ""), Properties.CommType.eq(6), new WhereCondition[]{Properties.AccostText.like(field)});
        clb.whereOr(
                type7, type6
        );
        clb.orderDesc(Properties.CreateTime);
        List<ChatMessageEntity> arrays = clb.list();
        if (DisplayUtils.isEmpty(arrays)) {
            return null;
        }

        return new LinkedList<>(arrays);
    }

    /**
     * True when the user's rows, sent or received, room messages included and CommType 20
     * excluded, number strictly more than i; e.g. 10 rows with i = 10 gives false.
     */
    public boolean isCountAbove(String userId, int i) {
        QueryBuilder<ChatMessageEntity> clb = chatMessageEntityDao.queryBuilder();
        clb.where(Properties.CommType.notEq(20), new WhereCondition[0]);
        clb.where(clb.or(Properties.FromUserid.eq((Object) userId), Properties.ToUserid.eq((Object) userId)), new WhereCondition[0]);
        return clb.count() > i;
    }
}
