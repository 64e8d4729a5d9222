/*
 * Persists gift download records keyed by gift id in a greenDAO table. findByGiftId resolves one
 * record. When a unique query throws because the id is stored twice, it deletes the oldest row by
 * _id and returns the newest. getByGiftId is its synchronized wrapper, and updateState edits the
 * record it returns. saveEntity writes through insertOrReplace and findAll loads every row.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import app.log.AppUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 礼物下载地址 数据库操作类
 * 
 */
public class GiftDownloadDao extends BaseDao<GiftDownloadEntity> {
	private GiftDownloadEntityDao dao;

	public GiftDownloadDao(String userId) {
		super(userId);
		dao = DaoHelper.getInstance().giftDownloadDao();
	}

	/**
	 * 保存记录
	 *
	 * @param entity
	 * @return
	 */
	public synchronized boolean saveEntity(GiftDownloadEntity entity) {
		long rowId = dao.insertOrReplace(entity);
		// A positive row id counts as success.
		return rowId > 0;
	}


	public synchronized boolean deleteByGiftId(String giftId) {
		if (CommonUtils.isBlank(giftId)) {
			return false;
		}

		org.greenrobot.greendao.query.QueryBuilder<GiftDownloadEntity> qb = dao.queryBuilder();
		qb.where(GiftDownloadEntityDao.Properties.Gift_id.eq((Object) giftId), new org.greenrobot.greendao.query.WhereCondition[0]);

		// Returns true once the delete runs, even if no row matched; blank ids return false
		// earlier.
		qb.buildDelete().executeDeleteWithoutDetachingEntities();
		return true;
	}

	/**
	 * Unsynchronized; getByGiftId calls it while holding the DAO's lock.
	 */
	public GiftDownloadEntity findByGiftId(String giftId) {
		if (CommonUtils.isBlank(giftId)) {
			return null;
		}

		GiftDownloadEntity entity = null;
		try {
			org.greenrobot.greendao.query.QueryBuilder<GiftDownloadEntity> builder = dao.queryBuilder();
			builder.where(GiftDownloadEntityDao.Properties.Gift_id.eq((Object) giftId), new org.greenrobot.greendao.query.WhereCondition[0]);
			// unique() throws a DaoException if more than one row has this gift id.
			entity = builder.build().unique();
		} catch (Exception e) {
			if (e instanceof DaoException) {
				org.greenrobot.greendao.query.QueryBuilder<GiftDownloadEntity> builder = dao.queryBuilder();
				builder.where(GiftDownloadEntityDao.Properties.Gift_id.eq((Object) giftId), new org.greenrobot.greendao.query.WhereCondition[0]);
				// Ascending _id puts the oldest row first, so the oldest is deleted and the newest
				// kept; with three rows one duplicate remains.
				builder.orderAsc(new org.greenrobot.greendao.Property[]{GiftDownloadEntityDao.Properties._id});
				List<GiftDownloadEntity> listEntities = builder.build().list();
				if (DisplayUtils.isNotEmpty(listEntities) && listEntities.size() > 1) {
					AppUtils.logExceptionLocalized(e,
							AppUtils.newStringBuilder("")
					.append(listEntities.size())
					.append("")
					.append(giftId)
					.append(""), "");
					dao.deleteByKey(listEntities.get(0).get_id());
					entity = listEntities.get(listEntities.size() - 1);
				}
			}
		}
		return entity;
	}

	/**
	 * 获取单个礼物下载地址的全部属性
	 *
	 * @param gift_id
	 *            礼物编号
	 * @return
	 */
	public synchronized GiftDownloadEntity getByGiftId(String gift_id) {
		return findByGiftId(gift_id);
	}

	/**
	 * 更改单个礼物下载地址的状态
	 *
	 * @param gift_id
	 *            礼物编号
	 * @param time_stamp
	 *            时间戳
	 * @param gift_anim_zip
	 *            礼物动画压缩包下载地址
	 * @param state
	 *            是否下载
	 * @return
	 */
	public synchronized boolean updateState(String gift_id, String time_stamp,
			String gift_anim_zip, int state) {

		GiftDownloadEntity entity = findByGiftId(gift_id);
		// No record for the id leaves the table unchanged and returns false.
		if (entity == null) {
			return false;
		}
		entity.setTime_stamp(time_stamp);
		entity.setState(state);
		// A blank archive address keeps the stored one, so a state-only update does not wipe it.
		if (CommonUtils.isNotBlank(gift_anim_zip)){
			entity.setGift_anim_zip(gift_anim_zip);
		}

		update(entity);
		return true;
	}

	/**
	 * 获取所有礼物下载地址记录
	 *
	 * @return
	 */
	public synchronized List<GiftDownloadEntity> findAll() {
		return dao.loadAll();
	}
}
