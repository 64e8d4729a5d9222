/*
 * Maps ExpressionEntity objects to a five-column table through greenDAO's AbstractDao: an
 * AUTOINCREMENT key, a nullable expressId, a required int expressType, nullable json and a
 * required createTime. bindValues writes slots 1 to 5, readEntity reads cursor columns offset to
 * offset + 4, and updateKeyAfterInsert stores the id SQLite assigns after an insert.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.ExpressionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_expression": maps ExpressionEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class ExpressionEntityDao extends AbstractDao<ExpressionEntity, Long> {

    public static final String TABLENAME = "tab_expression";

    /** Properties of ExpressionEntity, in column order, for the query conditions. */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ExpressId = new Property(1, String.class, "expressId", false, "expressId");
        /**
         * Declared int and backed by a NOT NULL INTEGER column, so it is never null on read or
         * write.
         */
        public final static Property ExpressType = new Property(2, int.class, "expressType", false, "expressType");
        public final static Property Json = new Property(3, String.class, "json", false, "json");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "createTime");
    }

    public ExpressionEntityDao(DaoConfig config) {
        super(config);
    }

    public ExpressionEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The two NOT NULL columns here, expressType and createTime, match the two unconditional
        // binds.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_expression\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"expressId\" TEXT,\"expressType\" INTEGER NOT NULL,\"json\" TEXT,\"createTime\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_expression\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpressionEntity entity) {
        // Clears the reused statement so that a null expressId or json does not keep the previous
        // row's value.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String expressId = entity.getExpressId();
        if (expressId != null) {
            stmt.bindString(2, expressId);
        }
        // The int is widened to long for binding; readEntity narrows it back with getInt.
        stmt.bindLong(3, entity.getExpressType());
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }
        // createTime is a primitive long and is always bound.
        stmt.bindLong(5, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpressionEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String expressId = entity.getExpressId();
        if (expressId != null) {
            stmt.bindString(2, expressId);
        }
        stmt.bindLong(3, entity.getExpressType());
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }
        stmt.bindLong(5, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked so that a NULL key returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExpressionEntity readEntity(Cursor cursor, int offset) {
        ExpressionEntity entity = new ExpressionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExpressionEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The cursor index is the slot minus one: expressId from slot 2 is read at offset + 1,
        // which is column 5 when offset is 4.
        entity.setExpressId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpressType(cursor.getInt(offset + 2));
        entity.setJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Read directly, since the NOT NULL column has no NULL to handle.
        entity.setCreateTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExpressionEntity entity, long rowId) {
        // Links the entity to its new row for later updates.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExpressionEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(ExpressionEntity entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
