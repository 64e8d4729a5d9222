/*
 * Persists MessageIdEntity objects in the tab_message_ids table via greenDAO, with a generated
 * Long _id and one text column, messageid. bindValues writes the two fields to parameters 1 and 2,
 * and readEntity reads them from columns offset and offset+1. createTable adds a UNIQUE index on
 * messageid, so the table holds at most one row per non-null messageid, and a plain insert of a
 * repeated value fails with a constraint error.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.MessageIdEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;

public class MessageIdEntityDao extends AbstractDao<MessageIdEntity, Long> {

    public static final String TABLENAME = "tab_message_ids";

    /**
     * Properties of entity MessageIdEntity.用于条件查询。
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id",
                true, "_id");
        /**
         * Ordinal 1 maps messageid to bind index 2 and cursor offset+1. This is the column the
         * unique index covers.
         */
        public final static Property Messageid = new Property(1,
                String.class, "messageid", false, "messageid");
    }


    public MessageIdEntityDao(org.greenrobot.greendao.internal.DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @param messageIdEntity entity to persist
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageIdEntity messageIdEntity) {
        // Clearing keeps a null messageid from inheriting the previous binding. A NULL messageid
        // does not clash with the unique index, because SQLite treats NULLs as distinct.
        stmt.clearBindings();

        Long _id = messageIdEntity.get_id();
        if (_id != null) {
            // Leaving _id unbound lets SQLite assign the next AUTOINCREMENT rowid.
            stmt.bindLong(1, _id);
        }

        String messageid = messageIdEntity.getMessageid();
        if (messageid != null) {
            stmt.bindString(2, messageid);
        }
    }

    /**
     * Same binding for greenDAO's DatabaseStatement; keep the two overloads identical.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, MessageIdEntity messageIdEntity) {
        stmt.clearBindings();

        Long _id = messageIdEntity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String messageid = messageIdEntity.getMessageid();
        if (messageid != null) {
            stmt.bindString(2, messageid);
        }
    }

    /**
     * Returns null both for a null entity and for one without an id.
     */
    @Override
    public Long getKey(MessageIdEntity messageIdEntity) {
        if (messageIdEntity != null) {
            return messageIdEntity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public MessageIdEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, _id comes from column 0 and messageid from column 1. NULL columns become
        // null fields.
        MessageIdEntity entity = new MessageIdEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // messageid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset
                + 0);
    }


    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(MessageIdEntity entity, long rowId) {
        // Stores the generated rowid in the entity so that later updates and deletes by key reach
        // this row.
        entity.set_id(rowId);
        return rowId;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        Database database = db;
        // The unique index must be created after the table it refers to. Both statements share the
        // IF NOT EXISTS prefix. With SQLite's INSERT OR REPLACE, a repeated messageid deletes the
        // earlier row instead of failing.
        database.execSQL("CREATE TABLE " + constraint + "\"tab_message_ids\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"messageid\" TEXT);"); // 1: messageid
        // 创建messageid单索引
        database.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_tab_message_ids_messageid ON \"tab_message_ids\" (\"messageid\" ASC);");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(MessageIdEntity entity) {
        // A null entity throws here, because get_id is called directly.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, MessageIdEntity entity, int offset) {
        // Overwrites both fields of the given instance from the same column positions as the
        // constructor path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
}
