/*
 * Maps CallRightEntity objects to rows of a four-column SQLite table and back, providing what
 * greenDAO's AbstractDao needs for a Long primary key. Writes go from an entity through bindValues
 * into a prepared statement. After an insert, updateKeyAfterInsert puts the generated row id into
 * the entity. Reads go from a cursor row through readEntity. The key and userid may be null, but
 * right and ifFlicked are ints kept in NOT NULL columns, so they are always bound and read without
 * null checks. Ordinals, the CREATE TABLE column list, bind indices and cursor offsets all follow
 * one column order and must change together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.CallRightEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "call_right": maps CallRightEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class CallRightEntityDao extends AbstractDao<CallRightEntity, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as literals.
     */
    public static final String TABLENAME = "call_right";

    /** Properties of CallRightEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * Ordinal n is the 0-based column position: it is read at cursor offset + n and bound at
         * index n + 1, so IfFlicked (ordinal 3) is bound at 4 and read at offset + 3.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Right = new Property(2, int.class, "right", false, "right");
        public final static Property IfFlicked = new Property(3, int.class, "ifFlicked", false, "ifFlicked");
    }

    public CallRightEntityDao(DaoConfig config) {
        super(config);
    }

    public CallRightEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Double-quoting each name lets the column right be used even though RIGHT is an SQL join
        // keyword. With ifNotExists false, the statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"call_right\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"right\" INTEGER NOT NULL,\"ifFlicked\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, this fails when the table is absent. On success, all stored rows
        // are dropped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"call_right\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallRightEntity entity) {
        // Resets a reused statement, so a null userid is stored as NULL instead of keeping an
        // earlier entity's value.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A null _id is left unbound, so the AUTOINCREMENT key gets a new row id on insert.
        // updateKeyAfterInsert then writes it back.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        // Both ints are widened to long and always bound, so an insert never puts NULL into their
        // NOT NULL columns.
        stmt.bindLong(3, entity.getRight());
        stmt.bindLong(4, entity.getIfFlicked());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for an Android SQLiteStatement. Keep
     * the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CallRightEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getRight());
        stmt.bindLong(4, entity.getIfFlicked());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is this entity's first column in the cursor, 0 when only this table is
        // queried. A NULL key gives a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CallRightEntity readEntity(Cursor cursor, int offset) {
        // The field mapping stays in the three-argument readEntity, which this delegates to.
        CallRightEntity entity = new CallRightEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallRightEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check is made here because both columns are declared NOT NULL in createTable.
        entity.setRight(cursor.getInt(offset + 2));
        entity.setIfFlicked(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CallRightEntity entity, long rowId) {
        // Stores the row id in the entity and returns it boxed, so later updates or deletes by key
        // hit the inserted row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallRightEntity entity) {
        // Returns null both for a null entity and for one never inserted.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(CallRightEntity entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
