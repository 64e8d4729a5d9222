package com.obdario.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.UserMsgConfigRepository;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UserExtraCache extends BaseDao {

    public static UserExtraCache instance;
    public static Lock lock = new ReentrantLock();
    public static UserMsgConfigRepository db;
    private volatile UserMsgConfigRepository repo;

    public UserExtraCache(SQLiteDatabase sQLiteDatabase, Context context) {
        super(sQLiteDatabase, context);
    }

    /**
     * Same rebinding as the other per-user caches. The static db is rebuilt on each call and
     * follows the latest accountId, e.g. "1001" gives "1001_users.db".
     */
    public static UserExtraCache getInstance(String accountId) {
        lock.lock();
        try {
            if (instance == null) {
                instance = new UserExtraCache(UserDatabaseManager.getInstance().getDatabase(accountId), ApplicationBase.instance);
            } else if (instance.database != UserDatabaseManager.getInstance().getDatabase(accountId)) {
                instance = new UserExtraCache(UserDatabaseManager.getInstance().getDatabase(accountId), ApplicationBase.instance);
            }
            db = new UserMsgConfigRepository(accountId + "_users.db");
            instance.repo = db;
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.unlock();
        return instance;
    }

    /**
     * synchronized guards only this instance. A replaced instance has its own monitor and its own
     * repository for the user it was bound to.
     */
    public synchronized boolean saveExtra(String userId, String key, String value) {
        return repo.save(userId, key, value);
    }

    public synchronized Map<String, String> getExtra(String userId) {
        return repo.getConfigMap(userId);
    }

}
