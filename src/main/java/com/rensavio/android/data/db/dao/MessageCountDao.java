/*
 * Records message ids in a chat-counting table through greenDAO. findByMessageId looks one up with
 * a unique query. If duplicates make that throw a DaoException, it deletes the oldest row by _id
 * and returns the newest. insertByMessageId writes a new entity holding only the message id
 * through insertEntity's insertOrReplace.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.MessageCountEntityDao;
import com.rensavio.android.data.db.table.entity.MessageCountEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/** 聊天计数 */
public class MessageCountDao extends BaseDao<MessageCountEntity> {
	private MessageCountEntityDao dao;
    public MessageCountDao(String userId) {
        super(userId);
        dao = DaoHelper.getInstance().messageCountDao();
    }

	public synchronized long insertEntity(MessageCountEntity entity) {
		return dao.insertOrReplace(entity);
	}

    public synchronized MessageCountEntity findByMessageId(String messageId){
		if (CommonUtils.isBlank(messageId)) {
			// Blank ids return null without querying.
			return null;
		}
		MessageCountEntity entity = null;
		try {
			org.greenrobot.greendao.query.QueryBuilder<MessageCountEntity> builder = dao.queryBuilder();
			builder.where(MessageCountEntityDao.Properties.Messageid.eq((Object) messageId), new org.greenrobot.greendao.query.WhereCondition[0]);
			entity = builder.build().unique();
		} catch (Exception e) {
			if (e instanceof DaoException) {
				org.greenrobot.greendao.query.QueryBuilder<MessageCountEntity> builder = dao.queryBuilder();
				builder.where(MessageCountEntityDao.Properties.Messageid.eq((Object) messageId), new org.greenrobot.greendao.query.WhereCondition[0]);
				// Oldest first, so the oldest copy is deleted; with three copies one duplicate is
				// left for the next call.
				builder.orderAsc(new org.greenrobot.greendao.Property[]{MessageCountEntityDao.Properties._id});
				List<MessageCountEntity> listEntities = builder.build().list();
				if (DisplayUtils.isNotEmpty(listEntities) && listEntities.size() > 1) {
					CommonUtils.logError("",
							"MessageDBDao findOneByMessageId 异常数据:"
									+ listEntities.size() + ""
									+ messageId
									+ "},error:"
									+ e.getLocalizedMessage());
					dao.deleteByKey(listEntities.get(0).get_id());
					entity = listEntities.get(listEntities.size() - 1);
				}
			}
		}
		// Null when no row matched, or when a failure without a duplicate repair was caught.
		return entity;
    }

    public synchronized boolean insertByMessageId(String messageId){
        // No lookup first; true only if insertOrReplace returned a positive row id.
        MessageCountEntity messageCount = new MessageCountEntity();
		messageCount.setMessageid(messageId);
        long intsertId = insertEntity(messageCount);
		boolean result = false;
		if (intsertId >0) {
			result = true;
		}
		return result;
    }
}
