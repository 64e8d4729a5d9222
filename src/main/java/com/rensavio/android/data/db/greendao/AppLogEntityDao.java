/*
 * Maps AppLogEntity objects to rows of tab_app_log for greenDAO: four optional text columns
 * (title, json, time, ext) behind an AUTOINCREMENT key. Properties lists the columns in the order
 * createTable declares them, and the bindValues and readEntity methods address each column by that
 * order, with ordinal n at statement index n+1 and cursor offset+n. Since no column other than _id
 * has a primitive type, each value is bound only when it is non-null. After an insert,
 * updateKeyAfterInsert places SQLite's rowid in the entity.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AppLogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_app_log": maps AppLogEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class AppLogEntityDao extends AbstractDao<AppLogEntity, Long> {

    public static final String TABLENAME = "tab_app_log";

    /** Properties of AppLogEntity, in column order, for the query conditions. */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Json = new Property(2, String.class, "json", false, "json");
        /**
         * time is a String stored as TEXT, so query conditions on it compare strings, not numbers.
         */
        public final static Property Time = new Property(3, String.class, "time", false, "time");
        public final static Property Ext = new Property(4, String.class, "ext", false, "ext");
    }

    public AppLogEntityDao(DaoConfig config) {
        super(config);
    }

    public AppLogEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Property ordinals. With ifNotExists set, an
        // existing table is left untouched.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_app_log\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"title\" TEXT,\"json\" TEXT,\"time\" TEXT,\"ext\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_app_log\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppLogEntity entity) {
        // The statement is reused across entities, so it is cleared first. Otherwise a log entry
        // with a null ext would take the previous entry's ext.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // An unbound key lets SQLite pick the next id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        // ext is the last column, at ordinal 4, bound at index 5.
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLogEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key column alone, found at offset, where this entity's columns start.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppLogEntity readEntity(Cursor cursor, int offset) {
        AppLogEntity entity = new AppLogEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppLogEntity entity, int offset) {
        // Every field is read at offset plus its ordinal. For example, with offset 0, time
        // (ordinal 3) comes from column 3, and a NULL there yields a null time.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppLogEntity entity, long rowId) {
        // The id that SQLite chose for the new row is written into the entity and returned as its
        // key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppLogEntity entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(AppLogEntity entity) {
        // Used by greenDAO's save to choose an update (key present) over an insert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
