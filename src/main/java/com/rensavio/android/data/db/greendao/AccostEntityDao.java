/*
 * Maps AccostEntity objects to and from rows of tab_accost for greenDAO. Properties gives each
 * column's position; createTable and dropTable manage the schema; the two bindValues methods write
 * an entity into an insert or update statement; and the readEntity pair rebuilds an entity from a
 * cursor. The positions must agree everywhere: a property's ordinal n is its cursor offset plus n
 * and its statement index n+1. The _id key is left to SQLite on insert and copied back afterwards
 * by updateKeyAfterInsert.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AccostEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_accost": maps AccostEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class AccostEntityDao extends AbstractDao<AccostEntity, Long> {

    public static final String TABLENAME = "tab_accost";

    /** Properties of AccostEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * The only primary key, at ordinal 0. It is a Long so that an entity not yet stored can
         * carry null.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * long.class rather than Long: the field is a primitive, matching the NOT NULL column, so
         * it is always bound.
         */
        public final static Property Call_time = new Property(1, long.class, "call_time", false, "call_time");
        public final static Property Blog_id = new Property(2, String.class, "blog_id", false, "blog_id");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "user_id");
    }

    public AccostEntityDao(DaoConfig config) {
        super(config);
    }

    public AccostEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table is a no-op
        // rather than an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_accost\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"call_time\" INTEGER NOT NULL,\"blog_id\" TEXT,\"user_id\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_accost\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccostEntity entity) {
        // greenDAO reuses compiled statements, so the last entity's values must be cleared first.
        // Without this, a null blog_id would keep the previous row's value instead of becoming
        // NULL.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // An unset key stays unbound, so AUTOINCREMENT picks the rowid on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // The statement index is the ordinal plus one: call_time is ordinal 1, so it binds at
        // index 2.
        stmt.bindLong(2, entity.getCall_time());
        String blog_id = entity.getBlog_id();
        if (blog_id != null) {
            stmt.bindString(3, blog_id);
        }
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccostEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getCall_time());
        String blog_id = entity.getBlog_id();
        if (blog_id != null) {
            stmt.bindString(3, blog_id);
        }
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is past column 0 when
        // the entity is read as part of a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AccostEntity readEntity(Cursor cursor, int offset) {
        AccostEntity entity = new AccostEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccostEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCall_time(cursor.getLong(offset + 1));
        entity.setBlog_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AccostEntity entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity, so that a later update or delete
        // finds the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AccostEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(AccostEntity entity) {
        // greenDAO's save uses this check to update an entity that has a key and to insert one
        // that has none.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
