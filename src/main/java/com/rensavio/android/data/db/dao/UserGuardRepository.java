/*
 * Stores guard records linked to a user through the relation user id column. saveGuard stamps that
 * id onto the given entity before insertOrReplace. deleteGuards removes all rows linked to an id,
 * and findGuards returns them as an ArrayList. All three are synchronized on the repository.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.table.entity.UserGuardEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

public class UserGuardRepository  extends BaseDao<UserGuardEntity> {
    private com.rensavio.android.data.db.greendao.UserGuardEntityDao userGuardDao;


    public UserGuardRepository(String userId) {
        super(userId);
        this.userGuardDao = DaoHelper.getInstance().getUserGuardDao();
    }

    public synchronized boolean saveGuard(String userId, UserGuardEntity guard) {
        // The caller's entity is modified in place, so its relation id becomes userId even if it
        // held another value.
        guard.setRelation_userid(userId);
        long id = userGuardDao.insertOrReplace(guard);
        return id > 0;
    }

    public synchronized boolean deleteGuards(String userId) {
        // Blank ids return false before touching the table. Otherwise true is returned however
        // many rows were deleted.
        if (CommonUtils.isBlank(userId)) {
            return false;
        }
        org.greenrobot.greendao.query.QueryBuilder<UserGuardEntity> queryBuilder = userGuardDao.queryBuilder();
        queryBuilder.where(com.rensavio.android.data.db.greendao.UserGuardEntityDao.Properties.Relation_userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
        queryBuilder.buildDelete()
            .executeDeleteWithoutDetachingEntities();
        return true;
    }

    public synchronized java.util.ArrayList<com.rensavio.android.data.db.table.entity.UserGuardEntity> findGuards(String userId) {
        if (CommonUtils.isBlank(userId)) {
            return null;
        }
        org.greenrobot.greendao.query.QueryBuilder<UserGuardEntity> queryBuilder = userGuardDao.queryBuilder();
        queryBuilder.where(com.rensavio.android.data.db.greendao.UserGuardEntityDao.Properties.Relation_userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
        // The cast relies on list() returning an ArrayList. A blank id returns null, while no
        // match returns an empty list.
        java.util.ArrayList<com.rensavio.android.data.db.table.entity.UserGuardEntity> tms = (java.util.ArrayList<com.rensavio.android.data.db.table.entity.UserGuardEntity>)queryBuilder.build()
            .list();
        return tms;
    }

}
