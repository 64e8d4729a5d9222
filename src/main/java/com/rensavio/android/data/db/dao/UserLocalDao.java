/*
 * Provides a lazily built, per-database singleton data-access object for UserLocalEntity rows,
 * bound to the database name UserManager reports on first use.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.table.entity.UserLocalEntity;
import com.rensavio.obdario.commonlibrary.font.UserManager;

/**
 * 用户本地数据表访问类
 */
public class UserLocalDao extends BaseDao<UserLocalEntity> {

    /**
     * volatile lets the double-checked locking in getInstance publish the built instance to other
     * threads.
     */
    private volatile static UserLocalDao instance;

    private UserLocalDao(String dbName) {
        super(dbName);
        DaoHelper.getHelper().getUserLocalDao();
    }

    public static UserLocalDao getInstance() {
        if (instance == null) {
            synchronized (UserLocalDao.class) {
                if (instance == null) {
                    instance = new UserLocalDao(UserManager.getInstance().getDbName());
                }
            }
        }
        return instance;
    }
    /**
     * Not static, so it has to be called on an existing instance, and the next getInstance then
     * reads the database name again.
     */
    public void clearInstance(){
        instance=null;
    }
}
