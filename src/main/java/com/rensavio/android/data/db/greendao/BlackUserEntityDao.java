/*
 * Maps BlackUserEntity objects to rows of a three-column SQLite table and back, as the
 * table-specific half of a greenDAO AbstractDao keyed by a Long _id. On writes, the base class
 * calls bindValues to fill a prepared statement from an entity. After an insert,
 * updateKeyAfterInsert stores the generated row id. On reads, readEntity turns a cursor row into
 * an entity. Properties, createTable, both bindValues overloads and readEntity rely on one column
 * order, _id, userid, datetime, so a column change must be applied to all of them.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.BlackUserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_user_black": maps BlackUserEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class BlackUserEntityDao extends AbstractDao<BlackUserEntity, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "tab_user_black";

    /** Properties of BlackUserEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * Ordinal n is the 0-based column position: it is read at cursor offset + n and bound at
         * 1-based index n + 1, so Datetime (ordinal 2) is bound at 3 and read at offset + 2.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Datetime = new Property(2, String.class, "datetime", false, "datetime");
    }

    public BlackUserEntityDao(DaoConfig config) {
        super(config);
    }

    public BlackUserEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Quoting the table and column names keeps them from being parsed as SQL keywords. With
        // ifNotExists false, the statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_black\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"datetime\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, this fails when the table does not exist. On success, every stored
        // row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_user_black\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackUserEntity entity) {
        // Clears bindings left by an earlier entity on a reused statement. Without this, a null
        // userid or datetime would keep the old value instead of being stored as NULL.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A null _id stays unbound, so the AUTOINCREMENT key takes a new row id on insert.
        // updateKeyAfterInsert copies that id back.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(3, datetime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. Both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackUserEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(3, datetime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset marks the first column of this entity in the cursor, 0 for a query on this
        // table only. A NULL key becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BlackUserEntity readEntity(Cursor cursor, int offset) {
        // Delegates the field mapping to the three-argument readEntity, so it is written only
        // once.
        BlackUserEntity entity = new BlackUserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlackUserEntity entity, int offset) {
        // Cursor positions offset + 0 to offset + 2 match the Property ordinals and are one less
        // than the bind indices.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDatetime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(BlackUserEntity entity, long rowId) {
        // Saves the assigned row id in the entity so that updates or deletes by key reach the new
        // row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlackUserEntity entity) {
        // Gives null both for a null entity and for one not yet inserted.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(BlackUserEntity entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
