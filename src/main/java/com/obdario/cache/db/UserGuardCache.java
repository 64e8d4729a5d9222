/*
 * Keeps guard lists per user ID in UserGuardRepository and converts between UserGuardInfo and
 * UserGuardEntity. getInstance rebinds to the account's database and recreates the static db on
 * each call, and every instance method uses that static db. Conversion in both directions always
 * copies the core fields. The watch and anonymity fields are copied only when they are non-empty;
 * otherwise the target keeps its own initial value.
 */
package com.obdario.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.UserGuardRepository;
import com.rensavio.android.data.db.table.entity.UserGuardEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserGuardInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UserGuardCache extends BaseDao {

    public static UserGuardCache instance;
    public static Lock lock = new ReentrantLock();
    /**
     * Static and shared by every instance; holds the repository for the latest accountId that
     * getInstance completed with.
     */
    private static UserGuardRepository db;

    public UserGuardCache(SQLiteDatabase sQLiteDatabase, Context context) {
        super(sQLiteDatabase, context);
    }

    /**
     * Rebinds when the user database changes. The static db is recreated every call, so it always
     * matches the latest accountId.
     */
    public static UserGuardCache getInstance(String accountId) {
        lock.lock();
        try {
            if (instance == null) {
                instance = new UserGuardCache(UserDatabaseManager.getInstance().getDatabase(accountId), ApplicationBase.instance);
            } else if (instance.database != UserDatabaseManager.getInstance().getDatabase(accountId)) {
                instance = new UserGuardCache(UserDatabaseManager.getInstance().getDatabase(accountId), ApplicationBase.instance);
            }
            db = new UserGuardRepository(accountId + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.unlock();
        return instance;
    }

    /**
     * Produces one UserGuardInfo per entity, in input order; an empty input gives an empty list,
     * never null.
     */
    public ArrayList<UserGuardInfo> toInfoList(ArrayList<UserGuardEntity> entities) {
        ArrayList<UserGuardInfo> list = new ArrayList<>();
        if (DisplayUtils.isNotEmpty(entities)) {
            for (UserGuardEntity userGuardEntity : entities) {
                UserGuardInfo userGuard = new UserGuardInfo();
                userGuard.setAvatar(userGuardEntity.getAvatar());
                userGuard.setUserid(userGuardEntity.getUserid());
                userGuard.setUsername(userGuardEntity.getUsername());
                userGuard.setNickname(userGuardEntity.getNickname());
                userGuard.setFriendly(userGuardEntity.getFriendly());
                userGuard.setK_word(userGuardEntity.getK_word());
                userGuard.setIs_angel(userGuardEntity.getIs_angel());

                // Empty watch values are skipped. For example, a watch_name of "" is not set, so
                // the info keeps whatever the UserGuardInfo constructor gave it.
                if (!StringUtils2.isEmpty(userGuardEntity.getWatch_type())) {
                    userGuard.setWatch_type(userGuardEntity.getWatch_type());
                }
                if (!StringUtils2.isEmpty(userGuardEntity.getWatch_honor_level())) {
                    userGuard.setWatch_honor_level(userGuardEntity.getWatch_honor_level());
                }
                if (!StringUtils2.isEmpty(userGuardEntity.getWatch_honor())) {
                    userGuard.setWatch_honor(userGuardEntity.getWatch_honor());
                }
                if (!StringUtils2.isEmpty(userGuardEntity.getWatch_name())) {
                    userGuard.setWatch_name(userGuardEntity.getWatch_name());
                }
                // Anonymity is checked with isNullOrEmpty, a different helper from the isEmpty
                // used for the watch fields.
                if (!StringUtils2.isNullOrEmpty(userGuardEntity.getAnonymity())) {
                    userGuard.setAnonymity(userGuardEntity.getAnonymity());
                }
                list.add(userGuard);
            }
        }
        return list;
    }

    public synchronized boolean deleteGuards(String userId) {
        return db.deleteGuards(userId);
    }

    public synchronized ArrayList<UserGuardInfo> getGuards(String userId) {
        // The repository result goes straight through toInfoList, so no guards yields an empty
        // list.
        return toInfoList(db.findGuards(userId));
    }

    /**
     * guardInfo must not be null, because its getters are called with no check.
     */
    public UserGuardEntity toEntity(UserGuardInfo guardInfo) {
        UserGuardEntity entity = new UserGuardEntity();
        entity.setAvatar(guardInfo.getAvatar());
        entity.setUserid(guardInfo.getUserid());
        entity.setUsername(guardInfo.getUsername());
        entity.setNickname(guardInfo.getNickname());
        entity.setFriendly(guardInfo.getFriendly());
        entity.setK_word(guardInfo.getK_word());
        entity.setIs_angel(guardInfo.getIs_angel());
        if (!StringUtils2.isEmpty(guardInfo.getWatch_type())) {
            entity.setWatch_type(guardInfo.getWatch_type());
        }
        if (!StringUtils2.isEmpty(guardInfo.getWatch_honor_level())) {
            entity.setWatch_honor_level(guardInfo.getWatch_honor_level());
        }
        if (!StringUtils2.isEmpty(guardInfo.getWatch_honor())) {
            entity.setWatch_honor(guardInfo.getWatch_honor());
        }
        if (!StringUtils2.isEmpty(guardInfo.getWatch_name())) {
            entity.setWatch_name(guardInfo.getWatch_name());
        }
        if (!StringUtils2.isNullOrEmpty(guardInfo.getAnonymity())) {
            entity.setAnonymity(guardInfo.getAnonymity());
        }
        return entity;
    }

    public synchronized boolean saveGuard(String userId, UserGuardInfo gBean) {
        // The guard is stored under the userId argument, while the entity's own userid comes from
        // gBean.
        return db.saveGuard(userId, toEntity(gBean));
    }
}
