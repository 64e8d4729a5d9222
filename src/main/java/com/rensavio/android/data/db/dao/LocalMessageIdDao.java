/*
 * Maps a pair of local key and local type to a message id in a greenDAO table. The DAO is a lazily
 * created singleton bound to the user id UserManager reports when it is built. clearInstance drops
 * it, so the next getInstance builds one for the then-current user. saveMsgId updates the first
 * row matching the pair or creates one, and getMsgId reads it back.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.LocalMessageIdEntityDao;
import com.rensavio.android.data.db.table.entity.LocalMessageIdEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.List;

/**
 * 临时的MessageId保存
 */

public class LocalMessageIdDao extends BaseDao<LocalMessageIdEntity> {
	private static volatile LocalMessageIdDao instance = null;
	private LocalMessageIdEntityDao dao;

	private LocalMessageIdDao(String userId) {
		super(userId);
		dao = DaoHelper.getInstance().localMessageIdDao();
	}

	public static LocalMessageIdDao getInstance() {
		if (instance == null) {
			synchronized (LocalMessageIdDao.class) {
				if (instance == null) {
					// The user id is read once here; later user changes only take effect after
					// clearInstance.
					instance = new LocalMessageIdDao(UserManager.getInstance().getUserId());
				}
			}
		}
		return instance;
	}

	public synchronized void saveMsgId(String msgId, String localKey, String localType) {
		LocalMessageIdEntity entity = null;
		try {
			org.greenrobot.greendao.query.QueryBuilder<LocalMessageIdEntity> builder = dao.queryBuilder();
			builder.where(LocalMessageIdEntityDao.Properties.LocalKey.eq((Object) localKey)
					, new org.greenrobot.greendao.query.WhereCondition[]{LocalMessageIdEntityDao.Properties.LocalType.eq((Object) localType)});
			// Listing instead of calling unique() means duplicate pairs never throw; the first
			// listed row is the one updated.
			List<LocalMessageIdEntity> listEntities = builder.build().forCurrentThread().list();
			if (CommonUtils.isNotEmpty(listEntities)) {
				entity = listEntities.get(0);
			}
		}catch (Exception e){
			CommonUtils.reportHint("" + e.getLocalizedMessage());
		}

		// On a failed query or no match, a new entity is built and passed to save.
		if (entity == null) {
			entity = new LocalMessageIdEntity();
		}
		entity.setMsgID(msgId);
		entity.setLocalKey(localKey);
		entity.setLocalType(localType);

		save(entity);
	}
	public void clearInstance() {
		// Clears the static field from any instance; the old object and its dao stay usable by
		// whoever holds them.
		instance = null;
	}
	public synchronized String getMsgId(String localKey, String localType) {
		LocalMessageIdEntity entity = null;
		try {
			org.greenrobot.greendao.query.QueryBuilder<LocalMessageIdEntity> builder = dao.queryBuilder();
			builder.where(LocalMessageIdEntityDao.Properties.LocalKey.eq((Object) localKey)
					, new org.greenrobot.greendao.query.WhereCondition[]{LocalMessageIdEntityDao.Properties.LocalType.eq((Object) localType)});
			List<LocalMessageIdEntity> listEntities = builder.build().forCurrentThread().list();
			if (CommonUtils.isNotEmpty(listEntities)) {
				entity = listEntities.get(0);
			}
		}catch (Exception e){
			CommonUtils.reportHint("" + e.getLocalizedMessage());
		}

		// Empty string when nothing matched or the query failed.
		String msgId = "";
		if (entity != null) {
			msgId = entity.getMsgID();
		}
		return msgId;
	}
}
