/*
 * Keeps login records, one per user id, in greenDAO. findByUserId is the lookup that update,
 * updatePassword, updateGender and exists rely on, and it also cleans up duplicate rows for a
 * user. Every public method synchronizes on the instance. Since that lock is reentrant, the nested
 * findByUserId calls run under the caller's lock. insert stamps a login time, which findLatest
 * sorts by.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.UserLoginEntityDao;
import com.rensavio.android.data.db.table.entity.UserLoginEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 用户登录信息表
 */
public class UserLoginDao extends BaseDao<UserLoginEntity> {

    private UserLoginEntityDao userLoginDao;

    public UserLoginDao(String dbName) {
        super(dbName);
        userLoginDao = DaoHelper.getHelper().getUserLoginDao();
    }

    /**
     * 插入一条记录
     */
    public synchronized boolean insert(UserLoginEntity entity) {
        if (entity == null) {
            return false;
        }

        // The pattern is zero-padded from year down to seconds, so sorting the text also sorts by
        // time, which findLatest depends on. It uses the device's default time zone.
        entity.setUserloginTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        long size = insertEntity(entity);
        // A positive row id from insertOrReplace counts as success.
        return size > 0;
    }

    /**
     * 查询指定用户
     */
    public synchronized UserLoginEntity findByUserId(String userId) {
        if (CommonUtils.isBlank(userId)) {
            return null;
        }

        UserLoginEntity entity = null;
        try {
            QueryBuilder<UserLoginEntity> queryBuilder = userLoginDao.queryBuilder();
            queryBuilder.where(UserLoginEntityDao.Properties.Userid.like(userId));
            // unique() throws DaoException when more than one row matches, which moves duplicate
            // handling into the catch.
            entity = queryBuilder.build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {

                // 存在重复记录时删除最早的一条，返回最新的一条
                QueryBuilder<UserLoginEntity> queryBuilder = userLoginDao.queryBuilder();
                queryBuilder.where(UserLoginEntityDao.Properties.Userid.like(userId));
                // Ascending _id puts the oldest row first, which is deleted, and the newest last,
                // which is returned.
                queryBuilder.orderAsc(UserLoginEntityDao.Properties._id);
                List<UserLoginEntity> list = queryBuilder.build().list();

                // Only the oldest duplicate is removed per call. If only one row is found on
                // re-query, null is returned.
                if (CollectionUtils.isNotEmpty(list) && list.size() > 1) {
                    CommonUtils.reportBuglyLog("", "UserLoginDBDao findOneByUserId \u5f02\u5e38\u6570\u636e:"
                            + list.size() + "" + userId + "},error:" + e.getLocalizedMessage());

                    userLoginDao.deleteByKey(list.get(0).get_id());

                    entity = list.get(list.size() - 1);
                }
            }
        }

        return entity;
    }

    /**
     * 更新一条记录
     */
    public synchronized boolean update(UserLoginEntity entity) {
        if (entity == null) {
            return false;
        }

        UserLoginEntity oldEntity = findByUserId(entity.getUserid());
        if (oldEntity != null) {
            // Copying the stored _id onto the argument makes greenDAO's update, which works by
            // key, overwrite the existing row instead of failing on a missing key.
            entity.set_id(oldEntity.get_id());
            userLoginDao.update(entity);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 更新用户密码
     */
    public synchronized boolean updatePassword(String userPassword, String userId) {
        // A blank or unknown userId makes findByUserId return null, so nothing is written and
        // false is returned.
        UserLoginEntity oldEntity = findByUserId(userId);
        if (oldEntity != null) {
            oldEntity.setUserPassword(userPassword);
            userLoginDao.update(oldEntity);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 该记录是否存在
     */
    public synchronized boolean exists(String id) {
        // Counts as present whenever findByUserId returns a row, and that call may delete a
        // duplicate along the way.
        return findByUserId(id) != null;
    }

    /**
     * 插入一条记录
     */
    public synchronized long insertEntity(UserLoginEntity entity) {
        // Unlike insert, this does not set the login time, so rows written here sort by whatever
        // time they already hold.
        return userLoginDao.insertOrReplace(entity);
    }

    /**
     * 更新性别
     */
    public synchronized boolean updateGender(String gender, String userId) {
        UserLoginEntity oldEntity = findByUserId(userId);
        if (oldEntity == null) {
            return false;
        }

        // A blank gender is rejected with false and leaves the stored row unchanged.
        if (CommonUtils.isNotBlank(gender)) {
            oldEntity.setGender(gender);
            userLoginDao.update(oldEntity);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 获取最后一条登录的数据
     */
    public synchronized UserLoginEntity findLatest() {
        QueryBuilder<UserLoginEntity> queryBuilder = userLoginDao.queryBuilder();
        // Sorting the login-time strings in descending order puts the most recent login first.
        // Every row is loaded to pick the first, and an empty table gives null.
        queryBuilder.orderDesc(UserLoginEntityDao.Properties.UserloginTime);
        List<UserLoginEntity> data = queryBuilder.build().list();
        if (data != null && data.size() > 0) {
            return data.get(0);
        } else {
            return null;
        }
    }
}
