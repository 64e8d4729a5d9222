/*
 * Wraps an SQLiteDatabase so subclass DAOs can insert, delete, update and query through
 * synchronized methods that log each call at warn level. When no database was given, insert,
 * delete, update and rawQuery return -1 or null without touching it. query turns any exception
 * into null. execSql passes the statement straight through.
 */
package com.obdario.common.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdario.control.tools.AppLogs;

/**
 * 各模块的数据库操作基类
 */
public class BaseDao {
	/**
	 * Resolved at run time from the actual subclass, so a UserDao logs under "UserDao".
	 */
	public String tag = this.getClass().getSimpleName();
	protected SQLiteDatabase database;

	public BaseDao(SQLiteDatabase database, Context context) {

		this.database = database;
	}

	/**
	 * Synchronized on this object only, so calls are serialized per DAO instance and not across
	 * DAOs.
	 */
	public synchronized Long insert(String table, ContentValues initialValues) {
		AppLogs.logWithLevel(Log.WARN, tag, "BaseDao_add");
		if (database != null) {
			return database.insert(table, null, initialValues);
		}
		// -1 matches the value SQLiteDatabase.insert itself returns on failure, so callers test a
		// single value.
		return -1L;
	}

	public synchronized int delete(String table, String whereClause,
			String[] whereArgs) {
		AppLogs.logWithLevel(Log.WARN, tag, "BaseDao_del");
		if (database != null) {
			return database.delete(table, whereClause, whereArgs);
		}
		// -1 separates a missing database from a delete that simply matched 0 rows.
		return -1;
	}

	public synchronized int update(String table, ContentValues values,
			String whereClause, String[] whereArgs) {
		AppLogs.logWithLevel(Log.WARN, tag, "BaseDao_update");
		
		if (database != null) {
			return database.update(table, values, whereClause, whereArgs);
		}
		return -1;

	}

	public synchronized Cursor query(String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		AppLogs.logWithLevel(Log.WARN, tag, "BaseDao_query query");
		try {
			// Unlike the other methods, a null database reaches this call; its
			// NullPointerException is caught, so the result is null here too.
			return database.query(table, columns, selection, selectionArgs,
					groupBy, having, orderBy, limit);
		} catch (Exception e) {
			// a failed query yields no cursor
		}
		return null;
	}

	public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
		AppLogs.logWithLevel(Log.WARN, tag, "BaseDao_rawQuery");
		if (database != null) {
			return database.rawQuery(sql, selectionArgs);
		}
		return null;
	}

	public synchronized void execSql(String sql) {
		AppLogs.logWithLevel(Log.WARN, tag, "BaseDao_excuteSql");
		// Any SQL error thrown by execSQL propagates to the caller.
		database.execSQL(sql);
	}

}
