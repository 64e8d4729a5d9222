/*
 * Stores nearby-user rows grouped by a tag. saveAll writes a batch in one greenDAO transaction,
 * and deleteByTag removes every row with a given tag.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.NearByUserEntityDao;
import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.rensavio.android.sdk.utils.log.Logger;

import java.util.List;

/** 附近的人 数据库操作类  */
public class NearByUserDao extends BaseDao<NearByUserEntity> {
	private NearByUserEntityDao dao;


    public NearByUserDao(String userId) {
        super(userId);
        dao = DaoHelper.getInstance().nearByUserDao();
    }

	/** 保存 */
	public void saveAll(List<NearByUserEntity> listNearByUserInfo) {
		// An empty list skips the transaction; otherwise rows are inserted or replaced by key.
		if (DisplayUtils.isNotEmpty(listNearByUserInfo)) {
			this.dao.insertOrReplaceInTx(listNearByUserInfo);
		}
	}
	
	/** 删除指定标签数据 */
	public synchronized boolean deleteByTag(String tag) {
		Logger.log("NearbyUserInfoDBDao",
				"删除 deleteAllByTag" + tag);

		org.greenrobot.greendao.query.QueryBuilder<NearByUserEntity> qb = dao
				.queryBuilder();
		qb.where(NearByUserEntityDao.Properties.Tag.eq((Object) tag), new org.greenrobot.greendao.query.WhereCondition[0]);

		// Returns true whether or not any row had the tag.
		qb.buildDelete().executeDeleteWithoutDetachingEntities();
		return true;
	}

}
