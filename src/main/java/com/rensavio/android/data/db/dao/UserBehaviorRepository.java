/*
 * Keeps one trigger record per target user (toUserId) in a greenDAO table. save looks that user up
 * first; when a row exists, it copies that row's _id onto the incoming entity and updates, so the
 * caller's entity takes over the row. Otherwise it inserts. Lookups trim duplicates by deleting
 * the oldest and returning the newest. Deletes can target one user or the whole table, and findAll
 * loads every row.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class UserBehaviorRepository   extends BaseDao<UserBehaviorEntity> {

    private com.rensavio.android.data.db.greendao.UserBehaviorEntityDao behaviorDao;

    public UserBehaviorRepository(String userId) {
        super(userId);
        behaviorDao = DaoHelper.getInstance().getUserBehaviorDao();

    }

    /**
     * 保存触发事件，已有记录则更新
     */
    public void save(UserBehaviorEntity behavior) {
        UserBehaviorEntity existingBehavior = findByToUserId(behavior.getToUserId());
        if (existingBehavior != null) {
            // 其他情况,更新
            behavior.set_id(existingBehavior.get_id());
            behaviorDao.update(behavior);
        } else {
            // Reached for new targets and also for a blank toUserId, since findByToUserId returns
            // null for blank ids.
            behaviorDao.insertOrReplace(behavior);
        }
    }

    /**
     * 根据toUserId删除事件
     */
    public void deleteByToUserId(final String toUserId) {
        // There is no blank check here, unlike the lookup. Every row LIKE-matching toUserId is
        // deleted in one statement, and the deleted entities stay in greenDAO's identity scope.
        org.greenrobot.greendao.query.QueryBuilder<UserBehaviorEntity> queryBuilder = behaviorDao.queryBuilder();
        queryBuilder.where(com.rensavio.android.data.db.greendao.UserBehaviorEntityDao.Properties.ToUserId.like(toUserId),
            new org.greenrobot.greendao.query.WhereCondition[]{});
        queryBuilder.buildDelete()
            .executeDeleteWithoutDetachingEntities();
    }

    public UserBehaviorEntity findByToUserId(String toUserId) {
        if (CommonUtils.isBlank(toUserId)) {
            return null;
        }
        UserBehaviorEntity behavior = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<UserBehaviorEntity> queryBuilder = behaviorDao.queryBuilder();
            queryBuilder.where(com.rensavio.android.data.db.greendao.UserBehaviorEntityDao.Properties.ToUserId.like(toUserId),
                new org.greenrobot.greendao.query.WhereCondition[]{});
            behavior = queryBuilder.build()
                .unique();
        } catch (Exception e) {
            // With rows of _id 5 and 9 for one target, row 5 is deleted and 9 is returned. Other
            // exceptions, or fewer than two rows on the retry, leave null.
            if (e instanceof DaoException) {
                // 全量查询判断是否有多条
                org.greenrobot.greendao.query.QueryBuilder<UserBehaviorEntity> queryBuilder = behaviorDao.queryBuilder();
                queryBuilder.where(com.rensavio.android.data.db.greendao.UserBehaviorEntityDao.Properties.ToUserId.like(toUserId),
                    new org.greenrobot.greendao.query.WhereCondition[]{});
                queryBuilder.orderAsc(new org.greenrobot.greendao.Property[]{com.rensavio.android.data.db.greendao.UserBehaviorEntityDao.Properties._id});
                List<UserBehaviorEntity> behaviorEntities = queryBuilder.build()
                    .list();
                if (DisplayUtils.isNotEmpty(behaviorEntities) && behaviorEntities.size() > 1) {
                    app.log.AppUtils.logExceptionLocalized(e, app.log.AppUtils.newStringBuilder("")
                        .append(behaviorEntities.size()).append("").append(toUserId).append(""), "");
                    // 删除第一个操作
                    behaviorDao.deleteByKey(behaviorEntities.get(0)
                        .get_id());
                    // 返回最后一个触发事件
                    behavior = behaviorEntities.get(behaviorEntities.size() - 1);
                }
            }
        }
        return behavior;
    }

    public void clear() {
        // Removes every row of the table through the DAO in one call.
        behaviorDao.deleteAll();
    }

    //查找所有相关触发行为
    public List<UserBehaviorEntity> findAll() {
        // Loads all rows with no filter or ordering.
        return behaviorDao.loadAll();
    }
}
