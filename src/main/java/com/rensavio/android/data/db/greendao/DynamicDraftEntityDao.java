/*
 * Stores DynamicDraftEntity objects as rows with an AUTOINCREMENT key and one nullable text
 * column, through greenDAO's AbstractDao. bindValues fills slots 1 and 2, readEntity reads cursor
 * columns offset and offset + 1, and updateKeyAfterInsert copies the assigned row id into the
 * entity after an insert.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_dynamic_draft": maps DynamicDraftEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class DynamicDraftEntityDao extends AbstractDao<DynamicDraftEntity, Long> {

    public static final String TABLENAME = "tab_dynamic_draft";

    /** Properties of DynamicDraftEntity, in column order, for the query conditions. */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Ordinal 1 is cursor column offset + 1 and statement slot 2.
         */
        public final static Property DynamicDesc = new Property(1, String.class, "dynamicDesc", false, "dynamicDesc");
    }

    public DynamicDraftEntityDao(DaoConfig config) {
        super(config);
    }

    public DynamicDraftEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here defines the positions that bindValues and readEntity use.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_dynamic_draft\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"dynamicDesc\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_dynamic_draft\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicDraftEntity entity) {
        // Without this clear, a null dynamicDesc would leave the previous draft's text bound at
        // slot 2 of the reused statement and save it again.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves slot 1 empty, so SQLite picks the key on insert.
            stmt.bindLong(1, _id);
        }
        String dynamicDesc = entity.getDynamicDesc();
        if (dynamicDesc != null) {
            stmt.bindString(2, dynamicDesc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicDraftEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String dynamicDesc = entity.getDynamicDesc();
        if (dynamicDesc != null) {
            stmt.bindString(2, dynamicDesc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL key comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DynamicDraftEntity readEntity(Cursor cursor, int offset) {
        DynamicDraftEntity entity = new DynamicDraftEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DynamicDraftEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // With offset 3, for example, the description is read from cursor column 4.
        entity.setDynamicDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(DynamicDraftEntity entity, long rowId) {
        // Keeps the object tied to its new row for later updates or deletes.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DynamicDraftEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(DynamicDraftEntity entity) {
        // Requires a non-null entity, unlike getKey, which returns null when given null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
