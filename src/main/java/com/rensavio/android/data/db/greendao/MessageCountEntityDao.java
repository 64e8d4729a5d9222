/*
 * Persists MessageCountEntity objects in the tab_message_count table via greenDAO, with a
 * generated Long _id and one text column, messageid. bindValues writes the two fields to
 * parameters 1 and 2, and readEntity reads them from columns offset and offset+1. No index is
 * created on messageid, and nothing stops two rows with the same value.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.MessageCountEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;

public class MessageCountEntityDao extends AbstractDao<MessageCountEntity, Long> {

    public static final String TABLENAME = "tab_message_count";

    /**
     * Properties of entity MessageCountEntity.用于条件查询。
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id",
                true, "_id");
        /**
         * Ordinal 1 means messageid is bound at index 2 and read from cursor offset+1.
         */
        public final static Property Messageid = new Property(1,
                String.class, "messageid", false, "messageid");
    }


    public MessageCountEntityDao(org.greenrobot.greendao.internal.DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @param messageCountEntity entity to persist
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageCountEntity messageCountEntity) {
        // Clearing keeps a null messageid from reusing the previous entity's value on the shared
        // statement.
        stmt.clearBindings();

        Long _id = messageCountEntity.get_id();
        // An unbound _id is NULL, so SQLite generates the key on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String messageid = messageCountEntity.getMessageid();
        if (messageid != null) {
            stmt.bindString(2, messageid);
        }
    }

    /**
     * Identical binding for greenDAO's DatabaseStatement; both overloads must use the same
     * indices.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, MessageCountEntity messageCountEntity) {
        stmt.clearBindings();

        Long _id = messageCountEntity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String messageid = messageCountEntity.getMessageid();
        if (messageid != null) {
            stmt.bindString(2, messageid);
        }
    }

    /**
     * Returns null for a null entity and for one that has not been saved yet.
     */
    @Override
    public Long getKey(MessageCountEntity messageCountEntity) {
        if (messageCountEntity != null) {
            return messageCountEntity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public MessageCountEntity readEntity(Cursor cursor, int offset) {
        // For offset 4, _id is read from column 4 and messageid from column 5. NULL columns give
        // null fields.
        MessageCountEntity entity = new MessageCountEntity(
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
    protected Long updateKeyAfterInsert(MessageCountEntity entity, long rowId) {
        // Writes the generated rowid back so that the entity's later updates and deletes target
        // this row.
        entity.set_id(rowId);
        return rowId;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, a second call fails on the existing table. The cast requires db to be a Database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the text column messageid is created besides the key, and it accepts NULL and
        // repeated values.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_message_count\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"messageid\" TEXT);"); // 1: messageid
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(MessageCountEntity entity) {
        // get_id is called without a null check, so a null entity throws.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, MessageCountEntity entity, int offset) {
        // Overwrites both fields of an existing instance, setting a field to null where its column
        // is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
}
