/*
 * Lets greenDAO's AbstractDao store and load DataEntity objects in a single-column table that
 * holds only an AUTOINCREMENT key. bindValues writes _id to slot 1, readEntity reads it back from
 * cursor column offset, and updateKeyAfterInsert copies the assigned row id into the entity after
 * an insert.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.DataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DATA_ENTITY": maps DataEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class DataEntityDao extends AbstractDao<DataEntity, Long> {

    public static final String TABLENAME = "DATA_ENTITY";

    /** Properties of DataEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * This is the only property. Ordinal 0 is its cursor column, and true marks it as the
         * primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
    }

    public DataEntityDao(DaoConfig config) {
        super(config);
    }

    public DataEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, calling this when the table already exists makes SQLite report
        // an error instead of skipping.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataEntity entity) {
        // The clear stops a null _id from keeping the previous entity's id bound at slot 1 of the
        // reused statement.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // When _id is null the insert supplies no value and SQLite generates one, for example 1
        // for the first row of a new table.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataEntity readEntity(Cursor cursor, int offset) {
        DataEntity entity = new DataEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(DataEntity entity, long rowId) {
        // After an insert the entity holds the row id SQLite chose, so hasKey becomes true for it.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataEntity entity) {
        // Accepts a null entity and returns null, while hasKey below needs a non-null entity.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(DataEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
