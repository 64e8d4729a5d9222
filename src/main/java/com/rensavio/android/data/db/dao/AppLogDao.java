package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.obdario.commonlibrary.font.UserManager;

/** The app's log lines kept on the device (the table of the current user's database). */
public class AppLogDao extends BaseDao<AppLogEntity> {

    private static volatile AppLogDao instance;

    private AppLogDao(String dbName) {
        super(dbName);
    }

    public static AppLogDao getInstance() {
        if (instance == null) {
            synchronized (AppLogDao.class) {
                if (instance == null) {
                    instance = new AppLogDao(UserManager.getInstance().getDbName());
                }
            }
        }
        return instance;
    }

    /** Adds the log line; returns its row id. */
    public long insert(AppLogEntity entity) {
        return daoSession.getAppLogDao().insert(entity);
    }
}
