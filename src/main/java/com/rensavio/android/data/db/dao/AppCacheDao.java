/*
 * Stores JSON strings in a key-value cache table through greenDAO, with one row per key. It also
 * repairs the table when a key turns up in more than one row. putJson and getJson both look the
 * key up with a unique query. When that query throws a DaoException, they list every row for the
 * key, delete the first and carry on with the last. putJson then writes through insertEntity's
 * insertOrReplace, so a row that was found is overwritten by its key. The data methods lock on the
 * DAO object, such as the one getInstance returns.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class AppCacheDao extends BaseDao<AppCacheEntity> {
	/**
	 * Created lazily by getInstance under double-checked locking; volatile so a thread never sees
	 * a half-built instance.
	 */
	private static volatile AppCacheDao instance = null;
	protected AppCacheEntityDao dao;

	public AppCacheDao(String userId) {
		super(userId);
		dao = DaoHelper.getInstance().appCacheDao();

	}

	public static AppCacheDao getInstance(){
		if (instance == null) {
			synchronized (AppCacheDao.class) {
				if (instance == null) {
					instance = new AppCacheDao("");
				}
			}
		}
		return instance;
	}

	/**
	 * 存储数据
	 * 
	 * @param json
	 */
	public synchronized void putJson(String key, String json) {
		AppCacheEntity entity = null;

		try {
			org.greenrobot.greendao.query.QueryBuilder<AppCacheEntity> builder = dao
					.queryBuilder();
			builder.where(AppCacheEntityDao.Properties.Key
					.eq((Object) key), new org.greenrobot.greendao.query.WhereCondition[0]);
			// unique() throws a DaoException when more than one row matches, which is what routes
			// duplicates into the catch below.
			entity = builder.build().forCurrentThread()
					.unique();
		}catch (Exception ex){
			if (ex instanceof DaoException) {
				org.greenrobot.greendao.query.QueryBuilder<AppCacheEntity> builder = dao.queryBuilder();
				builder.where(AppCacheEntityDao.Properties.Key.eq((Object) key), new org.greenrobot.greendao.query.WhereCondition[0]);
				List<AppCacheEntity> listEntities = builder.build().list();
				// The list has no explicit order; if three rows match, only the first listed is
				// deleted and the last becomes the entity, so one extra row is left for a later
				// call.
				if (DisplayUtils.isNotEmpty(listEntities) && listEntities.size() > 1) {
					CommonUtils.reportHint("" + listEntities.size()
							+ key+""
							+ listEntities.get(0).get_id()
							+"" + listEntities.get(1).get_id()+""
							+ ex.getLocalizedMessage());
					dao.deleteByKey(listEntities.get(0).get_id());
					entity = listEntities.get(listEntities.size() - 1);
				}else {
					CommonUtils.reportHint("" + ex.getLocalizedMessage());
				}
			}else {
				CommonUtils.reportHint("" + ex.getLocalizedMessage());
			}
		}

		// With no row found, or a lookup that failed, a fresh entity is built for this key.
		if (entity == null) {
			entity = new AppCacheEntity();
		}
		entity.setJson(json);
		entity.setKey(key);
		insertEntity(entity);
	}

	/**
	 * 获取存储的数据
	 * 
	 * @return
	 */
	public synchronized String getJson(String key) {
		AppCacheEntity entity = null;
		try {
			org.greenrobot.greendao.query.QueryBuilder<AppCacheEntity> builder = dao
					.queryBuilder();
			builder.where(AppCacheEntityDao.Properties.Key
					.eq((Object) key), new org.greenrobot.greendao.query.WhereCondition[0]);
			entity = builder.unique();
		} catch (Exception ex){
			if (ex instanceof DaoException) {
				org.greenrobot.greendao.query.QueryBuilder<AppCacheEntity> builder = dao.queryBuilder();
				builder.where(AppCacheEntityDao.Properties.Key.eq((Object) key), new org.greenrobot.greendao.query.WhereCondition[0]);
				List<AppCacheEntity> listEntities = builder.build().list();
				if (DisplayUtils.isNotEmpty(listEntities) && listEntities.size() > 1) {
					CommonUtils.reportHint("" + listEntities.size()
							+ "" + key+""

							+ ex.getLocalizedMessage());
					dao.deleteByKey(listEntities.get(0).get_id());
					entity = listEntities.get(listEntities.size() - 1);
				}
			}
		}
		// A missing key, or a failure other than a duplicate DaoException, yields an empty string.
		String json = "";
		if (entity != null) {
			json = entity.getJson();
		}
		return json;
	}

	/**
	 * 保存App缓存Entity
	 *
	 * @return long 本条记录在数据库中ID
	 */
	public synchronized long insertEntity(AppCacheEntity appCacheEntity) {
		// Null input returns 0 without touching the database; otherwise the row id from
		// insertOrReplace is returned.
		if (appCacheEntity == null) {
			return 0;
		}
		return dao.insertOrReplace(appCacheEntity);
	}
}
