package com.rensavio.android.data.db.dao;

import android.text.TextUtils;
import android.util.Base64;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.sdk.utils.log.Logger;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * The key-value cache of a user database (table of {@link AppCacheEntity}): the screens keep the
 * last server replies here, as JSON text under a key, and show them before the next reply
 * arrives. {@link #getInstance()} is the cache of the signed-in user.
 */
public class CacheDatabase extends BaseDao<AppCacheEntity> {

    /** The key prefix of the extras kept per chat partner. */
    static final String KEY_USER_CACHE_EXT = "KEY_USER_CACHE_EXT_";

    private static volatile CacheDatabase instance;

    protected final AppCacheEntityDao appCacheDao;

    public CacheDatabase(String dbName) {
        super(dbName);
        appCacheDao = daoSession.getAppCacheDao();
    }

    /** The cache of the signed-in user (a new one after the user changed). */
    public static CacheDatabase getInstance() {
        String dbName = databaseName("");
        CacheDatabase cache = instance;
        if (cache == null || !cache.dbName.equals(dbName)) {
            synchronized (CacheDatabase.class) {
                cache = instance;
                if (cache == null || !cache.dbName.equals(dbName)) {
                    cache = new CacheDatabase(dbName);
                    instance = cache;
                }
            }
        }
        return cache;
    }

    public static CacheDatabase instance() {
        return getInstance();
    }

    private AppCacheEntity find(String key) {
        QueryBuilder<AppCacheEntity> builder = appCacheDao.queryBuilder();
        builder.where(AppCacheEntityDao.Properties.Key.eq(key));
        builder.orderDesc(AppCacheEntityDao.Properties._id);
        List<AppCacheEntity> rows = builder.limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Stores the text under the key, replacing what was there. */
    public synchronized void put(String key, String value) {
        if (key == null) {
            return;
        }
        AppCacheEntity entity = find(key);
        if (entity == null) {
            entity = new AppCacheEntity();
            entity.setKey(key);
        }
        entity.setJson(value);
        appCacheDao.insertOrReplace(entity);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** The text stored under the key, "" when there is none. */
    public synchronized String get(String key) {
        if (key == null) {
            return "";
        }
        AppCacheEntity entity = find(key);
        return entity == null || entity.getJson() == null ? "" : entity.getJson();
    }

    public String getString(String key) {
        return get(key);
    }

    /** See {@link #put}. */
    public void putJson(String key, String value) {
        put(key, value);
    }

    /** The row stored under the key, null when there is none. */
    public synchronized AppCacheEntity getEntity(String key) {
        return key == null ? null : find(key);
    }

    public AppCacheEntity getCache(String key) {
        return getEntity(key);
    }

    public String query(String key) {
        return get(key);
    }

    /** Forgets the key. */
    public synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        appCacheDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        appCacheDao.detachAll();
    }

    /** The extras kept for a chat partner; null when there are none. */
    public UserCacheExtEntity getCacheExt(String userId) {
        String data = get(KEY_USER_CACHE_EXT + userId);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
            return (UserCacheExtEntity) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
            Logger.error(TAG, "getCacheExt " + userId + ": " + e);
            return null;
        }
    }

    public UserCacheExtEntity getUserCacheExt(String userId) {
        return getCacheExt(userId);
    }

    /** Keeps the extras of a chat partner (serialized). */
    public void saveCacheExt(String userId, UserCacheExtEntity entity) {
        if (entity == null) {
            remove(KEY_USER_CACHE_EXT + userId);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(entity);
        } catch (IOException e) {
            Logger.error(TAG, "saveCacheExt " + userId + ": " + e);
            return;
        }
        put(KEY_USER_CACHE_EXT + userId, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    public void saveUserCacheExt(String userId, UserCacheExtEntity entity) {
        saveCacheExt(userId, entity);
    }
}
