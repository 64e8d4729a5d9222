/*
 * Keeps a table of blocked users in greenDAO, matched by the blocked user's id. Adding uses
 * insertOrReplace, and removal deletes every row whose id matches. isBlocked is a lookup that
 * succeeds when a row exists. The lookup tolerates duplicate rows by deleting the lowest-_id one
 * and returning the highest.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.table.entity.BlackUserEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class BlackUserRepository  extends BaseDao<BlackUserEntity> {
    private com.rensavio.android.data.db.greendao.BlackUserEntityDao blackUserDao;

    public BlackUserRepository(String userId) {
        super(userId);
        this.blackUserDao = DaoHelper.getInstance().getBlackUserDao();
    }

    /**
     * Returns true when greenDAO reports a positive row id for the insert or replace.
     */
    public synchronized boolean add(BlackUserEntity blackUser) {
        long id = blackUserDao.insertOrReplace(blackUser);
        return id > 0;
    }

    /**
     * Bulk delete of every LIKE-matching row. It returns true whether zero or many rows were
     * removed, and false only for a blank id. Deleted entities are not detached from greenDAO's
     * identity scope, so objects already loaded remain in that cache.
     */
    public synchronized boolean removeByUserId(String userId) {
        if (CommonUtils.isBlank(userId)) {
            return false;
        }
        org.greenrobot.greendao.query.QueryBuilder<BlackUserEntity> queryBuilder = blackUserDao.queryBuilder();
        queryBuilder.where(com.rensavio.android.data.db.greendao.BlackUserEntityDao.Properties.Userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
        queryBuilder.buildDelete()
            .executeDeleteWithoutDetachingEntities();
        return true;
    }

    public BlackUserEntity findByUserId(String userId) {
        if (CommonUtils.isBlank(userId)) {
            return null;
        }
        BlackUserEntity entity = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<BlackUserEntity> queryBuilder = blackUserDao.queryBuilder();
            queryBuilder.where(com.rensavio.android.data.db.greendao.BlackUserEntityDao.Properties.Userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
            entity = queryBuilder.build()
                .unique();
        } catch (Exception e) {
            // Only a DaoException from unique() (more than one match) triggers recovery. Rows are
            // sorted by ascending _id, the lowest-_id row is deleted and the highest-_id row
            // returned. One or zero rows on the retry yield null.
            if (e instanceof DaoException) {
                // 全量查询判断是否有多条
                org.greenrobot.greendao.query.QueryBuilder<BlackUserEntity> queryBuilder = blackUserDao.queryBuilder();
                queryBuilder.where(com.rensavio.android.data.db.greendao.BlackUserEntityDao.Properties.Userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
                queryBuilder.orderAsc(new org.greenrobot.greendao.Property[]{com.rensavio.android.data.db.greendao.BlackUserEntityDao.Properties._id});
                List<BlackUserEntity> removeUidBeans = queryBuilder.build()
                    .list();
                if (DisplayUtils.isNotEmpty(removeUidBeans) && removeUidBeans.size() > 1) {
                    app.log.AppUtils.logExceptionLocalized(e, app.log.AppUtils.newStringBuilder("")
                        .append(removeUidBeans.size()).append("").append(userId).append(""), "");
                    // 删除第一个操作
                    blackUserDao.deleteByKey(removeUidBeans.get(0)
                        .get_id());
                    // 返回最后一条记录
                    entity = removeUidBeans.get(removeUidBeans.size() - 1);
                }
            }
        }
        return entity;
    }

    /**
     * A blank id counts as not blocked, because findByUserId returns null for it.
     */
    public synchronized boolean isBlocked(String userId) {
        return findByUserId(userId) != null;
    }
}
