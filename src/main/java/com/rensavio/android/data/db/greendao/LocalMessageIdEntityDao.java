/*
 * Persists LocalMessageIdEntity objects in the tab_local_message_id table through greenDAO, keyed
 * by a generated Long _id with three text columns. bindValues writes msgID, localKey and localType
 * to parameters 2 to 4, and readEntity reads them from columns offset+1 to offset+3. createTable
 * also builds a non-unique index on msgID, so several rows may share a msgID.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.LocalMessageIdEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;

public class LocalMessageIdEntityDao extends AbstractDao<LocalMessageIdEntity, Long> {

    public static final String TABLENAME = "tab_local_message_id";

    /**
     * Properties of entity LocalMessageIdEntity.用于条件查询。
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id",
                true, "_id");
        /**
         * Ordinal 1 puts msgID at bind index 2 and cursor offset+1. Its column also carries the
         * index created in createTable.
         */
        public final static Property MsgID = new Property(1,
                String.class, "msgID", false, "msgID");
        public final static Property LocalKey = new Property(2,
                String.class, "localKey", false, "localKey");
        public final static Property LocalType = new Property(3,
                String.class, "localType", false, "localType");
    }


    public LocalMessageIdEntityDao(org.greenrobot.greendao.internal.DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @param localMessageIdEntity entity to persist
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocalMessageIdEntity localMessageIdEntity) {
        // Without clearing, a null field would keep the previous entity's binding on the reused
        // statement.
        stmt.clearBindings();

        Long _id = localMessageIdEntity.get_id();
        if (_id != null) {
            // A null _id stays unbound, letting SQLite assign the key on insert.
            stmt.bindLong(1, _id);
        }

        String msgID = localMessageIdEntity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }

        String localKey = localMessageIdEntity.getLocalKey();
        if (localKey != null) {
            stmt.bindString(3, localKey);
        }

        String localType = localMessageIdEntity.getLocalType();
        if (localType != null) {
            stmt.bindString(4, localType);
        }
    }

    /**
     * Same parameter layout as the SQLiteStatement overload, for greenDAO's DatabaseStatement;
     * keep the two in step.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, LocalMessageIdEntity localMessageIdEntity) {
        stmt.clearBindings();

        Long _id = localMessageIdEntity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String msgID = localMessageIdEntity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }

        String localKey = localMessageIdEntity.getLocalKey();
        if (localKey != null) {
            stmt.bindString(3, localKey);
        }

        String localType = localMessageIdEntity.getLocalType();
        if (localType != null) {
            stmt.bindString(4, localType);
        }
    }

    /**
     * Null is returned for a null entity and for one without an id alike.
     */
    @Override
    public Long getKey(LocalMessageIdEntity localMessageIdEntity) {
        if (localMessageIdEntity != null) {
            return localMessageIdEntity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public LocalMessageIdEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, msgID, localKey and localType come from columns 1, 2 and 3. Each NULL
        // column becomes a null field.
        LocalMessageIdEntity entity = new LocalMessageIdEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localKey
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // localType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read here; the rest of the row is left alone.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset
                + 0);
    }


    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(LocalMessageIdEntity entity, long rowId) {
        // Storing the generated rowid lets later updates and deletes find this row by key.
        entity.set_id(rowId);
        return rowId;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        Database database = db;
        // The index is created after the table because it refers to it. The same IF NOT EXISTS
        // prefix goes into both statements, so a repeated call with true skips both, and with
        // false the first statement already throws. The index is not unique, so it speeds lookups
        // by msgID but does not stop duplicates.
        database.execSQL("CREATE TABLE " + constraint + "\"tab_local_message_id\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"msgID\" TEXT," + // 1: msgID
                "\"localKey\" TEXT," + // 2: localKey
                "\"localType\" TEXT);"); // 3: localType
        // 创建msgID单索引
        database.execSQL("CREATE INDEX " + constraint + "IDX_tab_local_message_id_msgID ON \"tab_local_message_id\" (\"msgID\" ASC);");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(LocalMessageIdEntity entity) {
        // A null entity throws, because get_id is called without a check.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, LocalMessageIdEntity entity, int offset) {
        // Overwrites all four fields of the given instance from the same column positions the
        // constructor path uses.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
}
