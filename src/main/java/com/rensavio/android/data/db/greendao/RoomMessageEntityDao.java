/*
 * Maps RoomMessageEntity objects to the two-column SQLite table tab_room_message through
 * greenDAO's AbstractDao hooks. The base class calls bindValues to fill insert and update
 * statements, and readKey and readEntity to turn cursor rows back into objects. It calls
 * updateKeyAfterInsert to copy the generated row id onto a newly inserted entity. Three things
 * must stay in step: the Properties ordinals, the CREATE TABLE column order and the statement bind
 * indices, which are each ordinal plus one.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.RoomMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_room_message": maps RoomMessageEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class RoomMessageEntityDao extends AbstractDao<RoomMessageEntity, Long> {

    public static final String TABLENAME = "tab_room_message";

    /** Properties of RoomMessageEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * ordinal 0 means cursor column offset+0 and bind index 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "msgId");
    }

    public RoomMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public RoomMessageEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_room_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"msgId\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_room_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomMessageEntity entity) {
        // The base class reuses prepared statements, so clearing first stops a value bound for the
        // previous entity from staying in a slot this entity leaves unbound.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // An unbound _id goes in as NULL, which lets INTEGER PRIMARY KEY AUTOINCREMENT assign a
        // fresh row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomMessageEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RoomMessageEntity readEntity(Cursor cursor, int offset) {
        RoomMessageEntity entity = new RoomMessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoomMessageEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(RoomMessageEntity entity, long rowId) {
        // Writes the generated id back so a later hasKey or update on the same object sees its
        // row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoomMessageEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(RoomMessageEntity entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
