/*
 * Wraps one SQLite file, opened through an anonymous SQLiteOpenHelper, and forwards insert,
 * update, delete, query and raw SQL calls to it. The global flag, set at construction, chooses the
 * file name. It also chooses which of the two database fields open() fills, and db() reads that
 * same field. So open() must run before any other call, or db() returns null. Table creation runs
 * both on create and on upgrade, and IF NOT EXISTS lets the second run pass without error.
 */
package com.obdario.db.album;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 相册数据库：当前登录用户的库（userId_users.db）或全局库，存放相册表 ext1_table_3。
 */
public class AlbumDatabase {

    /**
     * The table has an integer key and eighteen columns, ext1 to ext18, with no declared types.
     * SQLite stores each value in such a column with the type it is given.
     */
    private static final String CREATE_ALBUM_TABLE = "CREATE TABLE IF NOT EXISTS ext1_table_3 (_id INTEGER PRIMARY KEY,"
            + " ext1, ext2, ext3, ext4, ext5, ext6, ext7, ext8, ext9, ext10, ext11, ext12, ext13, ext14, ext15, ext16, ext17, ext18)";

    final String userId;
    final SQLiteOpenHelper helper;
    SQLiteDatabase userSqlite;
    SQLiteDatabase globalSqlite;
    private final boolean global;

    public AlbumDatabase(Context context, boolean global, String userId) {
        this.global = global;
        this.userId = userId;
        // For example, global false with userId "42" opens 42_users.db, while global true opens
        // global.db whatever the userId is.
        helper = new SQLiteOpenHelper(context, global ? "global.db" : userId + "_users.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(CREATE_ALBUM_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL(CREATE_ALBUM_TABLE);
            }
        };
    }

    public void open() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (global) {
            globalSqlite = db;
        } else {
            userSqlite = db;
        }
    }

    private SQLiteDatabase db() {
        return global ? globalSqlite : userSqlite;
    }

    public long insert(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
        return db().query(table, columns, selection, selectionArgs, null, null, null);
    }

    public Cursor queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table, String[] columns,
                                   String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return db().queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Returns false instead of throwing when SQLite rejects the statement. Callers learn of a
     * failure only through this result.
     */
    public boolean execSQL(String sql) {
        try {
            db().execSQL(sql);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
