/*
 * Stores per-account friend entries (user ID plus first letter) through a DAO and reads friend
 * profiles by joining the friend table with a user detail table. getInstance must run before any
 * instance method, because every instance method goes through the static usersDb that getInstance
 * creates. The instance methods therefore act on the database for the most recent accountId,
 * whichever instance calls them. getInstance is serialized by a static lock, while the instance
 * methods lock only their own instance. saveFriend picks update or insert by first asking
 * isFriend.
 */
package com.obdario.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.dao.FriendNewDao;
import com.rensavio.android.data.db.table.entity.FriendNewEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FriendNewBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FriendNewCache extends BaseDao {

    /**
     * Replaced whenever getInstance sees a different database object, so a reference kept by a
     * caller can still point at an earlier account's database.
     */
    public static FriendNewCache instance;
    public static Lock lock = new ReentrantLock();
    /**
     * Shared by every instance and used in place of the BaseDao database by all instance methods;
     * it stays null until a getInstance call gets past construction.
     */
    public static FriendNewDao usersDb;

    /**
     * Rebinds to the database for accountId when the held instance uses a different one, so switching
     * accounts yields a cache on the new user's database. The static usersDb is rebuilt on every
     * call, so all callers share the DAO for the most recent accountId, e.g. "1001" gives
     * "1001_users.db".
     */
    public static FriendNewCache getInstance(String accountId) {
        lock.lock();
        try {
            if (instance == null) {
                instance = new FriendNewCache(UserDatabaseManager.getInstance().getDatabase(accountId), ApplicationBase.instance);
            } else if (instance.database != UserDatabaseManager.getInstance().getDatabase(accountId)) {
                instance = new FriendNewCache(UserDatabaseManager.getInstance().getDatabase(accountId), ApplicationBase.instance);
            }
            usersDb = new FriendNewDao(accountId + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.unlock();
        return instance;
    }

    public FriendNewCache(SQLiteDatabase sQLiteDatabase, Context context) {
        super(sQLiteDatabase, context);
    }

    /**
     * Deletes every row through the DAO and returns 1 whatever the DAO reports.
     */
    public synchronized int clearAll() {
        usersDb.deleteAll();
        return 1;
    }
    public synchronized boolean isFriend(String userId) {
        return usersDb.exists(userId);
    }

    /**
     * Copies only the user ID and first letter; a null bean gives a null entity.
     */
    public FriendNewEntity toEntity(FriendNewBean userInfo) {
        if (userInfo == null) {
            return null;
        }
        FriendNewEntity userInfoEntity = new FriendNewEntity();
        userInfoEntity.setFirstLetter(userInfo.getFirstLetter());
        userInfoEntity.setUserid(userInfo.getUserid());
        return userInfoEntity;
    }


    private synchronized boolean insertFriend(FriendNewBean fBean) {
        FriendNewEntity userInfoEntity = toEntity(fBean);
        // Treats a positive return from insertEntity as success and anything else as failure.
        return usersDb.insertEntity(userInfoEntity) > 0;
    }

    private synchronized boolean updateFriend(FriendNewBean fBean) {
        FriendNewEntity userInfoEntity = toEntity(fBean);
        return usersDb.updateFirstLetter(userInfoEntity);
    }

    /**
     * A null bean or an empty userid returns false with no database access. Otherwise it updates
     * an existing row's first letter or inserts a new row; for example, saving user "42" twice
     * inserts once and then updates. Being synchronized keeps the existence check and the write
     * together only for callers on the same instance.
     */
    public synchronized boolean saveFriend(FriendNewBean fBean) {
        boolean result = false;
        if (fBean == null || TextUtils.isEmpty(fBean.getUserid()))
            return result;
        if (isFriend(fBean.getUserid())) {
            result = updateFriend(fBean);
        } else {
            result = insertFriend(fBean);
        }
        return result;
    }

    public synchronized boolean deleteFriend(String userId) {
        boolean result = false;
        if (TextUtils.isEmpty(userId)) {
            return result;
        }
        return usersDb.deleteByUserId(userId);
    }

    public synchronized UserBaseInfo getFriendInfo(String userId) {
        Cursor cursor = null;
        // The left join keeps friend rows that have no detail row; the detail columns then come
        // back null.
        String sql = "select * from tab_friend_new left join tab_user_detial on tab_friend_new.userid = tab_user_detial.userid where tab_friend_new.userid = ?;";
        try {
            cursor = usersDb.rawQuery(sql, new String[]{userId});
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                UserBaseInfo userInfo = new UserBaseInfo();
                // The ID comes from the argument rather than from a column, because both joined
                // tables have a userid column.
                userInfo.setUserid(userId);
                userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                userInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                userInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                userInfo.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                userInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                userInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                userInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                userInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                userInfo.setFirstLetter(cursor.getString(cursor.getColumnIndex("firstLetter")));
                cursor.close();
                return userInfo;
            }
        } catch (Exception e) {
            // a failed query is reported as "no friend found"
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached for a null cursor, no matching row, or a failed query.
        return null;
    }

    public synchronized ArrayList<UserBaseInfo> getAllFriends() {
        // Stays null if the query throws, so a null result means failure while an empty list means
        // no rows.
        ArrayList<UserBaseInfo> userList = null;
        Cursor cursor = null;
        try {
            String sql = "select * from tab_friend_new left join tab_user_detial on tab_friend_new.userid = tab_user_detial.userid;";
            cursor = usersDb.rawQuery(sql, null);
            UserBaseInfo userInfo = null;
            userList = new ArrayList<UserBaseInfo>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Reads more columns than getFriendInfo: nobility level and icon, username,
                    // and vip_icon.
                    userInfo = new UserBaseInfo();
                    userInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    userInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                    userInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                    userInfo.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                    userInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                    userInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                    userInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                    userInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                    userInfo.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                    userInfo.setNobility_icon(cursor.getString(cursor.getColumnIndex("nobility_icon")));
                    userInfo.setFirstLetter(cursor.getString(cursor.getColumnIndex("firstLetter")));
                    userInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    userInfo.setIcon(cursor.getString(cursor.getColumnIndex("vip_icon")));
                    userList.add(userInfo);
                }
            }
        } catch (Exception e) {
            // Discards any rows already read, so a failure partway through returns null rather
            // than a partial list.
            userList = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userList;
    }
}
