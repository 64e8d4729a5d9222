/*
 * Stores message ids in a greenDAO table through a singleton bound to the user id UserManager
 * reports when it is first built. existsByMessageId checks for any matching row and
 * insertByMessageId stores a new one. Both report exceptions and swallow them.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.MessageIdEntityDao;
import com.rensavio.android.data.db.table.entity.MessageIdEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.List;

/**
 * 临时的MessageId保存
 *
 */

public class MessageIdDao extends BaseDao<MessageIdEntity> {
	private static volatile MessageIdDao instance = null;
	private MessageIdEntityDao dao;

	private MessageIdDao(String userId) {
		super(userId);
		dao = DaoHelper.getInstance().messageIdDao();
	}

	public static MessageIdDao getInstance() {
		if (instance == null) {
			synchronized (MessageIdDao.class) {
				if (instance == null) {
					instance = new MessageIdDao(UserManager.getInstance().getUserId());
				}
			}
		}
		return instance;
	}

	/**
	 * The next getInstance builds a new DAO with the then-current user id.
	 */
	public void clearInstance() {
		instance = null;
	}

	public synchronized boolean existsByMessageId(String messageId){
		MessageIdEntity entity = null;
		try {
			org.greenrobot.greendao.query.QueryBuilder<MessageIdEntity> builder = dao.queryBuilder();
			builder.where(MessageIdEntityDao.Properties.Messageid.eq((Object) messageId), new org.greenrobot.greendao.query.WhereCondition[0]);
			// Listing rather than calling unique() means duplicates never throw; any matching row
			// is enough.
			List<MessageIdEntity> listEntities = builder.build().forCurrentThread().list();
			if (CommonUtils.isNotEmpty(listEntities)) {
				entity = listEntities.get(0);
			}
		}catch (Exception e){
			CommonUtils.reportHint("" + e.getLocalizedMessage());
		}

		// A failed query counts as not present.
		return entity != null ? true:false;
	}
    public synchronized void insertByMessageId(String messageId){
		MessageIdEntity messageIdEntity = new MessageIdEntity();
		messageIdEntity.setMessageid(messageId);
        try {
            // save comes from BaseDao; a failure is reported and not rethrown, so callers cannot
            // tell it happened.
            save(messageIdEntity);
        }catch (Exception e){
            CommonUtils.reportHint("" + e.getLocalizedMessage());
        }
    }
}
