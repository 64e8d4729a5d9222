/*
 * Keeps a per-user counter in a greenDAO table. increaseCallRight reads the user's row, adds one
 * (starting at 1 for a new user) and writes it back with insertOrReplace. save and updateRight
 * write a caller-built entity directly. findByUserId returns the user's row and, when several
 * match, deletes the oldest copy and returns the newest.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.table.entity.CallRightEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 呼叫权限表
 */

public class CallRightRepository   extends BaseDao<CallRightEntity> {

    private com.rensavio.android.data.db.greendao.CallRightEntityDao callRightDao;

    public CallRightRepository(String userId) {
        super(userId);
        callRightDao = DaoHelper.getInstance().getCallRightDao();

    }

    /**
     * 保存呼叫权限记录
     */
    public void save(CallRightEntity callRight) {
        // No checks are made: the entity is written as given, inserted when its key is new and
        // replaced when the key exists.
        callRightDao.insertOrReplace(callRight);
    }

    public CallRightEntity findByUserId(String userId) {
        if(CommonUtils.isBlank(userId)){
            return null;
        }
        CallRightEntity right = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<CallRightEntity> queryBuilder = callRightDao.queryBuilder();
            queryBuilder.where(com.rensavio.android.data.db.greendao.CallRightEntityDao.Properties.Userid.like(userId),new org.greenrobot.greendao.query.WhereCondition[]{});
            // unique() throws DaoException on two or more matches; null means there is no row.
            right = queryBuilder.build().unique();
        }catch (Exception e){
            // Recovery deletes only the lowest-_id row and returns the highest-_id one. Any other
            // exception leaves right null.
            if(e instanceof DaoException){
                // 全量查询判断是否有多条
                org.greenrobot.greendao.query.QueryBuilder<CallRightEntity> queryBuilder = callRightDao.queryBuilder();
                queryBuilder.where(com.rensavio.android.data.db.greendao.CallRightEntityDao.Properties.Userid.like(userId),new org.greenrobot.greendao.query.WhereCondition[]{});
                queryBuilder.orderAsc(new org.greenrobot.greendao.Property[]{com.rensavio.android.data.db.greendao.CallRightEntityDao.Properties._id});
                List<CallRightEntity> rightEntities = queryBuilder.build().list();
                if (DisplayUtils.isNotEmpty(rightEntities)&&rightEntities.size() > 1){
                    app.log.AppUtils.logExceptionLocalized(e,app.log.AppUtils.newStringBuilder("")
                        .append(rightEntities.size()).append("").append(userId).append("")
                        ,"" );
                    // 删除第一个操作
                    callRightDao.deleteByKey(rightEntities.get(0).get_id());
                    // 返回最后一条记录
                    right = rightEntities.get(rightEntities.size()-1);
                }
            }
        }
        return right;
    }
    //增加对方次数，加1
    public void increaseCallRight(String userid) {
        // Read-modify-write: a user with right 4 becomes 5, and a new user starts at 1. A blank id
        // also lands in the new-entity branch, because the lookup returns null for it.
        CallRightEntity right = findByUserId(userid);
        if(right == null){
            right = new CallRightEntity();
            right.setRight(1);
            right.setUserid(userid);
        }else{
            right.setRight(right.getRight()+1);
        }
        callRightDao.insertOrReplace(right);
    }
    public boolean updateRight(CallRightEntity callRightEntity) {
        // Returns true whenever update does not throw, regardless of how many rows changed.
        callRightDao.update(callRightEntity);
        return true;
    }


}
