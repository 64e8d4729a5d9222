/*
 * Reads and writes friend rows keyed by user id in a greenDAO table. Lookups go through
 * findByUserId, which lists every match and takes the first, so duplicate rows neither throw nor
 * get removed. exists and updateFirstLetter build on that lookup, while deletes run as bulk delete
 * queries.
 */
package com.rensavio.android.data.db.dao;

import android.text.TextUtils;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.table.entity.FriendNewEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.List;

/**
 * 好友表
 *
 */

public class FriendNewDao extends BaseDao<FriendNewEntity> {

    private FriendNewEntityDao dao;

    public FriendNewDao(String userId) {
        super(userId);
        dao = DaoHelper.getInstance().friendNewDao();
    }

    public long insertEntity(FriendNewEntity entity) {
        // Not synchronized, unlike most methods here; returns the row id from insertOrReplace.
        return dao.insertOrReplace(entity);
    }

    public synchronized int deleteAll() {
        dao.deleteAll();
        // Returns 1 after clearing the table, whatever the row count was.
        return 1;
    }

    public FriendNewEntity findByUserId(String userId) {
        if (CommonUtils.isBlank(userId)) {
            return null;
        }

        org.greenrobot.greendao.query.QueryBuilder<FriendNewEntity> builder =  dao.queryBuilder();
        builder.where(FriendNewEntityDao.Properties.Userid.eq((Object) userId), new org.greenrobot.greendao.query.WhereCondition[0]);
        List<FriendNewEntity> listEntities = builder.build().list();
        // With duplicates the first listed row wins, and the query sets no order.
        if (listEntities != null && listEntities.size() > 0) {
            return listEntities.get(0);
        } else {
            return null;
        }
    }

    public synchronized boolean exists(String userId) {
        if (findByUserId(userId) != null) {
            return true;
        }
        return false;
    }

    /**
     * 删除好友数据
     */
    public synchronized boolean deleteByUserId(String userId) {
        // Only null or empty ids are rejected here, whereas findByUserId checks with
        // CommonUtils.isBlank.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        org.greenrobot.greendao.query.QueryBuilder<FriendNewEntity> qb = dao.queryBuilder();
        qb.where(FriendNewEntityDao.Properties.Userid.eq((Object) userId), new org.greenrobot.greendao.query.WhereCondition[0]);

        // Returns true whether or not any row matched.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 更新Entity
     */
    public synchronized boolean updateFirstLetter(FriendNewEntity friendNewEntity) {
        if(friendNewEntity == null){
            return false;
        }

        FriendNewEntity friendEntity = findByUserId(friendNewEntity.getUserid());
        // Fails when the user has no stored row or the incoming first letter is empty; only the
        // first letter is copied, and the argument's other fields are ignored.
        if(friendEntity == null || TextUtils.isEmpty(friendNewEntity.getFirstLetter())){
            return false;
        }

        friendEntity.setFirstLetter(friendNewEntity.getFirstLetter());
        dao.update(friendEntity);
        return true;
    }
}
