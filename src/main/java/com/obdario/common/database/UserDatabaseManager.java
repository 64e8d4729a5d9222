/*
 * Lazily created singleton that opens per-user SQLite databases through DbHelper and keeps one
 * handle per file name. getDatabase normalises the name to end in "_users.db", opens the file on
 * first request, and returns the cached handle afterwards. The singleton is bound to the
 * application context taken from ApplicationBase.instance.
 */
package com.obdario.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.DbHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户数据库操作类
 */
public class UserDatabaseManager {
    private Context context = null;
    /**
     * Cache keyed by the normalised file name, for example "123_users.db". A handle is added on
     * first use and is never removed here.
     */
    private Map<String, SQLiteDatabase> databases = new HashMap();
    private static UserDatabaseManager instance;

    private UserDatabaseManager(Context context) {
        this.context = context;
    }

    public static UserDatabaseManager getInstance() {
        if (instance == null) {
            instance = new UserDatabaseManager(ApplicationBase.instance);
        }

        return instance;
    }

    /**
     * Synchronized so that concurrent callers asking for the same name share one cached handle
     * instead of each opening the file. For example, "123" and "123_users.db" both resolve to the
     * key "123_users.db".
     */
    public synchronized SQLiteDatabase getDatabase(String dbName) {
        if (!StringUtils2.isNullOrEmpty(dbName) && !dbName.endsWith("_users.db")) {
            dbName = dbName + "_users.db";
        }

        // A null or empty name skips opening and returns null, because nothing is stored under
        // that key. If openDatabase returns null, that null is cached, but the null check lets the
        // next call try again.
        if (this.databases.get(dbName) == null && !StringUtils2.isNullOrEmpty(dbName)) {
            SQLiteDatabase db = DbHelper.getInstance().openDatabase(this.context, dbName);
            this.databases.put(dbName, db);
        }

        return this.databases.get(dbName);
    }

}
