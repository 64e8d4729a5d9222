package com.rensavio.android.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens a user's database by file name (e.g. "123_users.db") through the shared
 * RensaVioOpenHelper of that name, so its tables are created and upgraded as for the DAO side.
 */
public class DbHelper {
    private static DbHelper instance;

    private DbHelper() {
    }

    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    public SQLiteDatabase openDatabase(Context context, String dbName) {
        return RensaVioOpenHelper.getInstance(context, dbName).getWritableDatabase();
    }
}
