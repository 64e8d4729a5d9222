/*
 * Keeps one animation index per remote user id in a greenDAO table, using the DAO inherited from
 * ChatUserExtCacheDao. saveAnimationIndex looks up an existing row for the id and reuses its
 * primary key, so insertOrReplace overwrites that row. getAnimationIndex reads the first matching
 * row back. Both methods catch every exception, report it as a hint and return a fallback value
 * instead of throwing.
 */
package com.obdario.db.cache;

import com.rensavio.android.data.db.dao.ChatUserExtCacheDao;
import com.rensavio.android.data.db.greendao.ChatUserExtCacheEntityDao;
import com.rensavio.android.data.db.table.entity.ChatUserExtCacheEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import app.log.AppUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * <p>Description: 动画播放次数</p>
 */
public class ChatUserExtCache extends ChatUserExtCacheDao {

    /**
     * 创建一个新的实例 ChatUserExtCache.
     *
     * @param dbName
     */
    public ChatUserExtCache(String dbName) {
        super(dbName);
    }

    /**
     * Description：存储动画播放 index，已有同一 remoteUid 的记录时覆盖该记录
     *
     * @param remoteUid
     * @param userId
     * @param animationIndex
     * @return 是否保存成功
     */
    public boolean saveAnimationIndex(String remoteUid , String userId , int animationIndex) {
        boolean isSuccess = false;
        try {
            ChatUserExtCacheEntity entity = new ChatUserExtCacheEntity();
            entity.setAnimationIndex(animationIndex);
            entity.setFromId(remoteUid);
            entity.setUserId(userId);
            QueryBuilder<ChatUserExtCacheEntity> qb = chatUserExtCacheDao.queryBuilder();
            qb.where(ChatUserExtCacheEntityDao.Properties.FromId.like(remoteUid), new WhereCondition[0]);
            List<ChatUserExtCacheEntity> itemList = qb.list();
            ChatUserExtCacheEntity itemEntity = CommonUtils.isNotEmpty( itemList ) ? itemList.get( 0 ) : null;
            // Only the first matching row is reused. Copying its id makes insertOrReplace
            // overwrite that row instead of adding a second row for the same remoteUid.
            if (itemEntity!=null) {
                entity.setId(itemEntity.getId());
            }
            // Returns the row id. With no matched row the entity id stays null and the database
            // assigns one, so any nonzero id counts as saved.
            long itemId = chatUserExtCacheDao.insertOrReplace(entity);
            if (itemId != 0) {
                isSuccess = true;
            }
        } catch (Exception e) {
            CommonUtils.reportHint( AppUtils.newStringBuilder( "insertMsgAnimationIndex 异常" ).append( e.getMessage() ).toString() );
            isSuccess = false;
        }
        return isSuccess;
    }

    public int getAnimationIndex(String fromId) {
        try {
            QueryBuilder<ChatUserExtCacheEntity> qb = chatUserExtCacheDao.queryBuilder();
            qb.where(ChatUserExtCacheEntityDao.Properties.FromId.like(fromId), new WhereCondition[0]);
            List<ChatUserExtCacheEntity> itemList = qb.list();
            ChatUserExtCacheEntity animationEntity = CommonUtils.isNotEmpty( itemList ) ? itemList.get( 0 ) : null;
            if (animationEntity!=null) {
                return animationEntity.getAnimationIndex();
            }
        } catch (Exception e) {
            CommonUtils.reportHint( AppUtils.newStringBuilder( "getMsgAnimationIndex 异常" ).append( e.getMessage() ).toString() );
        }
        // Returned both when no row matches and when the query throws, so callers get -1 whenever
        // no stored index could be read.
        return -1;
    }
}
