/*
 * Stores JSON strings keyed by user id and key in greenDAO behind a per-database singleton.
 * saveJsonData updates the first row matching both values or creates a new one, then hands it to
 * the base class saveOrUpdate. findJsonData reads that row back, and saveValue and getValue simply
 * forward to these two methods.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.UserServerDataEntityDao;
import com.rensavio.android.data.db.table.entity.UserServerDataEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 用户服务器端数据表
 */
public class UserServerDataDao extends BaseDao<UserServerDataEntity> {

    private UserServerDataEntityDao userServerDataDao;

    /**
     * volatile is needed by the double-checked locking in getInstance, and clearInstance resets it
     * so the next call rebinds to the current database name.
     */
    private static volatile UserServerDataDao instance;

    private UserServerDataDao(String dbName) {
        super(dbName);
        userServerDataDao = DaoHelper.getHelper().getUserServerDataDao();
    }

    public static UserServerDataDao getInstance() {
        if (instance == null) {
            synchronized (UserServerDataDao.class) {
                if (instance == null) {
                    instance = new UserServerDataDao(UserManager.getInstance().getDbName());
                }
            }
        }
        return instance;
    }

    /**
     * 更新保存数据
     */
    public synchronized void saveJsonData(String userId, String key, String data) {
        UserServerDataEntity entity = null;
        try {
            QueryBuilder<UserServerDataEntity> queryBuilder = userServerDataDao.queryBuilder();
            queryBuilder.where(
                    UserServerDataEntityDao.Properties.Key.like(key),
                    UserServerDataEntityDao.Properties.Userid.like(userId)
                    );
            // forCurrentThread gives the built query to the calling thread, as greenDAO requires.
            // Only the first match is reused, so any extra rows for the same user and key are left
            // alone.
            List<UserServerDataEntity> result = queryBuilder.build().forCurrentThread().list();
            if (CommonUtils.isNotEmpty(result)) {
                entity = result.get(0);
            }

        } catch (Exception e) {
            CommonUtils.reportHint("" + e.getLocalizedMessage());
        }

        // If the lookup found nothing or threw, a fresh entity is created, so a failed query leads
        // to a new row instead of an update.
        if (entity == null) {
            entity = new UserServerDataEntity();
        }
        entity.setUserid(userId);
        entity.setKey(key);
        entity.setJsonData(data);

        saveOrUpdate(entity);
    }

    /**
     * 查找保存数据
     */
    public synchronized  String findJsonData(String userId, String key) {
        UserServerDataEntity entity = null;
        try {
            QueryBuilder<UserServerDataEntity> queryBuilder = userServerDataDao.queryBuilder();
            queryBuilder.where(
                    UserServerDataEntityDao.Properties.Key.like(key),
                    UserServerDataEntityDao.Properties.Userid.like(userId)
            );
            List<UserServerDataEntity> result = queryBuilder.build().forCurrentThread().list();
            if (CommonUtils.isNotEmpty(result)) {
                entity = result.get(0);
            }

        } catch (Exception e) {
            CommonUtils.reportHint("" + e.getLocalizedMessage());
        }

        // A missing row or a failed query both give an empty string, so callers cannot tell the
        // two apart.
        if (entity == null) {
            return "";
        }

        return entity.getJsonData();
    }

    /**
     * 删除所有缓存数据
     */
    /** See {@link #saveJsonData}. */
    public void saveValue(String userId, String key, String data) {
        // This method is not synchronized itself, and it takes the instance lock only through
        // saveJsonData.
        saveJsonData(userId, key, data);
    }

    /** See {@link #findJsonData}. */
    public String getValue(String userId, String key) {
        return findJsonData(userId, key);
    }

    public synchronized  void deleteAll() {
        try {
            // Removes stored data for every user, not only the current one, and failures are
            // reported and swallowed.
            userServerDataDao.deleteAll();
        } catch (Exception e) {
            CommonUtils.reportHint("" + e.getLocalizedMessage());
        }
    }

    /**
     * Not static, so it has to be called on an existing instance, and the next getInstance then
     * reads the database name again.
     */
    public  void clearInstance(){
        instance=null;
    }
}
