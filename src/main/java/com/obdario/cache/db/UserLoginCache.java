/*
 * Keeps saved login records (login name, country, password, token, user ID, avatar, gender and
 * login time) in UserLoginDao for the account's user database file. getInstance rebinds to the
 * account's database and recreates the static db on each call. The synchronized instance methods
 * all go through that static db. Two private mappers copy the same nine fields between
 * UserLoginInfo and UserLoginEntity.
 */
package com.obdario.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.UserLoginDao;
import com.rensavio.android.data.db.table.entity.UserLoginEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UserLoginCache extends BaseDao {

    public static UserLoginCache instance;
    public static Lock lock = new ReentrantLock();
    /**
     * Static and shared by every instance, so any instance acts on the DAO for the latest
     * accountId passed to getInstance.
     */
    private static UserLoginDao db;

    public UserLoginCache(SQLiteDatabase sQLiteDatabase, Context context) {
        super(sQLiteDatabase, context);
    }

    /**
     * Returns a cache on the database for accountId and recreates the static db for "accountId_users.db" on
     * every call. A failure leaves the previous instance in place.
     */
    public static UserLoginCache getInstance(String accountId) {
        lock.lock();
        try {
            if (instance == null) {
                instance = new UserLoginCache(UserDatabaseManager.getInstance().getDatabase(accountId), ApplicationBase.instance);
            } else if (instance.database != UserDatabaseManager.getInstance().getDatabase(accountId)) {
                instance = new UserLoginCache(UserDatabaseManager.getInstance().getDatabase(accountId), ApplicationBase.instance);
            }
            db = new UserLoginDao(accountId + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.unlock();
        return instance;
    }

    public synchronized boolean saveLogin(UserLoginInfo userLoginInfo) {
        // A null info is turned into a null entity by toEntity and passed to insert unchanged.
        return db.insert(toEntity(userLoginInfo));
    }

    public synchronized boolean deleteLogin(UserLoginInfo userLoginInfo) {
        return db.update(toEntity(userLoginInfo));
    }

    public synchronized boolean updateLoginField(String gender, String userId) {
        // The DAO takes gender first and user ID second, the reverse of saveLoginField's argument
        // order.
        return db.updateGender(gender, userId);
    }

    public synchronized boolean removeLogin(String userId) {
        return db.exists(userId);
    }

    /**
     * A null entity gives null; otherwise the nine fields are copied one to one.
     */
    private UserLoginInfo toInfo(UserLoginEntity entity) {
        if (entity == null)
            return null;
        UserLoginInfo info = new UserLoginInfo();
        info.setLoginUserName(entity.getLoginUserName());
        info.setUserCountry(entity.getUserCountry());
        info.setUserPassword(entity.getUserPassword());
        info.setToken(entity.getToken());
        info.setUserid(entity.getUserid());
        info.setIsblank(entity.getIsblank());
        info.setAvatar(entity.getAvatar());
        info.setGender(entity.getGender());
        info.setUserloginTime(entity.getUserloginTime());
        return info;
    }

    /**
     * Mirror of toInfo: null gives null, and the same nine fields are copied.
     */
    private UserLoginEntity toEntity(UserLoginInfo info) {
        if (info == null)
            return null;
        UserLoginEntity entity = new UserLoginEntity();
        entity.setLoginUserName(info.getLoginUserName());
        entity.setUserCountry(info.getUserCountry());
        entity.setUserPassword(info.getUserPassword());
        entity.setToken(info.getToken());
        entity.setUserid(info.getUserid());
        entity.setIsblank(info.getIsblank());
        entity.setAvatar(info.getAvatar());
        entity.setGender(info.getGender());
        entity.setUserloginTime(info.getUserloginTime());
        return entity;
    }

    public synchronized boolean saveLoginField(String userId, String str) {
        // str is passed to updatePassword as the new value for userId's row.
        return db.updatePassword(userId, str);
    }

    public synchronized UserLoginInfo getCurrentLogin() {
        // Converts the record that findLatest returns; a null record gives null.
        return toInfo(db.findLatest());
    }
    /** userId 是否有保存的登录 */
    public synchronized boolean contains(String userId) {
        return db.exists(userId);
    }
}
