package com.rensavio.android.data.db.dao;

import android.text.TextUtils;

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
        String dbName = UserManager.getInstance().getDbName();
        AppLogDao current = instance;
        if (current == null || !TextUtils.equals(current.getDbName(), dbName)) {
            synchronized (AppLogDao.class) {
                current = instance;
                if (current == null || !TextUtils.equals(current.getDbName(), dbName)) {
                    current = new AppLogDao(dbName);
                    instance = current;
                }
            }
        }
        return current;
    }

    /** Adds the log line; returns its row id. */
    public long insert(AppLogEntity entity) {
        return daoSession.getAppLogDao().insert(entity);
    }
}
