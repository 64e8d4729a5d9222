/*
 * Maps AppCacheEntity objects to rows of tab_app_cache, a three-column table of key and JSON, for
 * greenDAO. Properties, createTable, bindValues and readEntity all use the same order (_id, key,
 * json), so a property's ordinal n is statement index n+1 and cursor offset+n. The schema puts no
 * UNIQUE constraint on key, so the table by itself does not prevent two rows with the same key. On
 * insert SQLite chooses _id, and updateKeyAfterInsert writes it back into the entity.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AppCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_app_cache": maps AppCacheEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class AppCacheEntityDao extends AbstractDao<AppCacheEntity, Long> {

    public static final String TABLENAME = "tab_app_cache";

    /** Properties of AppCacheEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * The only primary key. It is a Long, so null means the entity is not yet stored.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "key");
        public final static Property Json = new Property(2, String.class, "json", false, "json");
    }

    public AppCacheEntityDao(DaoConfig config) {
        super(config);
    }

    public AppCacheEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists set, an existing table is kept as it is.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_app_cache\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"key\" TEXT,\"json\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_app_cache\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppCacheEntity entity) {
        // greenDAO reuses statements, so old bindings are wiped first. Otherwise a null json would
        // keep the prior entity's text.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // key sits at ordinal 1 and so binds at index 2.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppCacheEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin, which is past column 0 when the entity
        // is read inside a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppCacheEntity readEntity(Cursor cursor, int offset) {
        AppCacheEntity entity = new AppCacheEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppCacheEntity entity, int offset) {
        // Each text column is tested with isNull first, so a NULL comes back as a null field.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppCacheEntity entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's key, so a later update finds this row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppCacheEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(AppCacheEntity entity) {
        // greenDAO's save updates entities that have a key and inserts the rest.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
