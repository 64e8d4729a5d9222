/*
 * Caches per-user detail data, chiefly the blog list text, in a greenDAO table matched by user id.
 * saveBlogList finds or creates the user's row, sets the blog list and writes it with
 * insertOrReplace. getBlogList reads it back and returns null when no row exists. Besides the
 * public constructor there is a lazily created shared instance, bound to the account id
 * UserManager reports on first use. The three data methods are synchronized, and lookups trim
 * duplicate rows by deleting the oldest and returning the newest.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.table.entity.UserInfoDetailEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 用户动态数据
 */

public class UserInfoDetailRepository  extends BaseDao<UserInfoDetailEntity> {

    private com.rensavio.android.data.db.greendao.UserInfoDetailEntityDao userInfoDetailDao;

    public UserInfoDetailRepository(String userId){
        super(userId);
        userInfoDetailDao = DaoHelper.getInstance().getUserInfoDetailDao();
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserInfoDetailRepository instance = null;

    /**
     * Created once: later calls return the same object even if UserManager's user id has changed
     * since then.
     */
    public static UserInfoDetailRepository getInstance(){
        if (instance == null){
            synchronized (UserInfoDetailRepository.class){
                if (instance == null){
                    String userId = UserManager.getInstance().getUserId();
                    instance = new UserInfoDetailRepository(userId);
                }
            }
        }
        return instance;
    }

    /**
     * 新增或者更新UserInfoDetailEntity中的blogList---
     * @param targetUserId 用户id
     * @param blogListContent 动态列表
     */
    public synchronized boolean saveBlogList(String targetUserId, String blogListContent) {
        if(CommonUtils.isBlank(targetUserId)){
            return false;
        }
        // Reusing a found row keeps its _id, so insertOrReplace overwrites it; a new entity has no
        // _id and is inserted. A null blog list is stored as given.
        UserInfoDetailEntity userInfoDetailEntity = findByUserId(targetUserId);
        if(userInfoDetailEntity == null){
            userInfoDetailEntity = new UserInfoDetailEntity();
            userInfoDetailEntity.setUserid(targetUserId);
        }
        userInfoDetailEntity.setBlog_list(blogListContent);
        long insertrowid = userInfoDetailDao.insertOrReplace(userInfoDetailEntity);
        return insertrowid > 0;
    }

    /**
     * 获取个人用户更新内容
     * @param userId 用户id
     */
    public synchronized String getBlogList(String userId) {
        UserInfoDetailEntity userInfoDetailEntity = findByUserId(userId);
        if (userInfoDetailEntity != null){
            return userInfoDetailEntity.getBlog_list();
        }else{
            return null;
        }
    }

    /**
     * 通过用户id获取用户详情
     */
    public synchronized UserInfoDetailEntity findByUserId(String userId) {
        if(CommonUtils.isBlank(userId)){
            return null;
        }
        UserInfoDetailEntity userInfoDetailEntity = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<UserInfoDetailEntity> queryBuilder = userInfoDetailDao.queryBuilder();
            queryBuilder.where(com.rensavio.android.data.db.greendao.UserInfoDetailEntityDao.Properties.Userid.like(userId),new org.greenrobot.greendao.query.WhereCondition[]{});
            // QueryBuilder.unique() builds and runs the query in one step and throws DaoException
            // on more than one match.
            userInfoDetailEntity = queryBuilder.unique();
        }catch (Exception e){
            if(e instanceof DaoException){
                // 全量查询判断是否有多条
                org.greenrobot.greendao.query.QueryBuilder<UserInfoDetailEntity> queryBuilder = userInfoDetailDao.queryBuilder();
                queryBuilder.where(com.rensavio.android.data.db.greendao.UserInfoDetailEntityDao.Properties.Userid.like(userId),new org.greenrobot.greendao.query.WhereCondition[]{});
                queryBuilder.orderAsc(new org.greenrobot.greendao.Property[]{com.rensavio.android.data.db.greendao.UserInfoDetailEntityDao.Properties._id});
                List<UserInfoDetailEntity> userInfoDetailList = queryBuilder.build().list();
                if (DisplayUtils.isNotEmpty(userInfoDetailList)&&userInfoDetailList.size() > 1){
                    // The report carries the count, the id and the _ids of the first two rows.
                    // Then only the lowest-_id row is deleted and the highest-_id row returned.
                    CommonUtils.reportBuglyLog("" ,"userInfoDetailEntityDao findOneByUserId 异常数据:" + userInfoDetailList.size() +""
                        +userId +"" +userInfoDetailList.get(0).get_id()+",1:"+ userInfoDetailList.get(1).get_id()
                        + "},error:" + e.getLocalizedMessage());
                    // 删除第一个操作
                    userInfoDetailDao.deleteByKey(userInfoDetailList.get(0).get_id());
                    userInfoDetailEntity = userInfoDetailList.get(userInfoDetailList.size()-1);
                }
            }
        }
        return userInfoDetailEntity;
    }
}
