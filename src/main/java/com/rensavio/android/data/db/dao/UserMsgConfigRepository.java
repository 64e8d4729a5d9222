/*
 * Stores a user's message settings, a lock flag and an unlock count, as strings in a greenDAO
 * table. save writes a new entity without first reading any existing row. findByUserId returns one
 * row and trims duplicates by deleting the oldest and returning the newest. getConfigMap copies
 * the three fields into a map for callers that want key-value form.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.table.entity.UserMsgConfigEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class UserMsgConfigRepository extends com.rensavio.android.data.db.BaseDao<UserMsgConfigEntity> {
    private com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao userMsgConfigDao;

    public UserMsgConfigRepository(String mUserId) {
        super(mUserId);
        userMsgConfigDao = DaoHelper.getInstance().getUserMsgConfigDao();
    }

    /**
     * 保存数据
     */
    public synchronized boolean save(String userId, String islock, String lockNum) {
        // The entity is built fresh with no _id, so nothing from an earlier row for this user is
        // carried over. A positive row id from insertOrReplace becomes true.
        UserMsgConfigEntity msgConfig = new UserMsgConfigEntity();
        msgConfig.setUserid(userId);
        msgConfig.setIslock(islock);
        msgConfig.setUnlockNum(lockNum);
        long id = userMsgConfigDao.insertOrReplace(msgConfig);
        return id > 0;
    }
    /**
     * 查询用户消息配置
     */
    public synchronized UserMsgConfigEntity findByUserId(String userId) {
        if (CommonUtils.isBlank(userId)) {
            return null;
        }
        UserMsgConfigEntity configEntity = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<UserMsgConfigEntity> queryBuilder = userMsgConfigDao.queryBuilder();
            queryBuilder.where(com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao.Properties.Userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
            // A DaoException from unique() means two or more rows match userId; any other
            // exception leaves null.
            configEntity = queryBuilder.build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // 全量查询判断是否有多条
                org.greenrobot.greendao.query.QueryBuilder<UserMsgConfigEntity> queryBuilder = userMsgConfigDao.queryBuilder();
                queryBuilder.where(com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao.Properties.Userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
                queryBuilder.orderAsc(new org.greenrobot.greendao.Property[]{com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao.Properties._id});
                List<UserMsgConfigEntity> userInfoDetailList = queryBuilder.build().list();
                if (DisplayUtils.isNotEmpty(userInfoDetailList) && userInfoDetailList.size() > 1) {
                    // Reports the duplicate count and id, deletes only the lowest-_id row and
                    // returns the highest-_id one. With three duplicates, one extra row remains
                    // for a later call to trim.
                    CommonUtils.reportBuglyLog("", "" + userInfoDetailList.size() + ""
                            + userId + "},error:" + e.getLocalizedMessage());
                    // 删除第一个操作
                    userMsgConfigDao.deleteByKey(userInfoDetailList.get(0).get_id());
                    configEntity = userInfoDetailList.get(userInfoDetailList.size() - 1);
                }
            }
        }
        return configEntity;
    }

    public synchronized Map<String,String> getConfigMap(String userId){
        // Always returns a map, which is empty when there is no row or the id is blank. The keys
        // are userid, islock and unlockNum, and values are null wherever the entity's fields are.
        Map<String,String> cmap = new HashMap<>();
        final UserMsgConfigEntity configEntity = findByUserId(userId);
        if (configEntity != null) {
            cmap.put("userid", configEntity.getUserid());
            cmap.put("islock", configEntity.getIslock());
            cmap.put("unlockNum", configEntity.getUnlockNum());
        }
        return cmap;

    }

}
