/*
 * Maps DownloadEntity objects to rows of one SQLite table for greenDAO's AbstractDao: an
 * AUTOINCREMENT key, a required numeric downloadId and two optional text fields. bindValues fills
 * statement slots 1 to 4 for inserts and updates, readEntity rebuilds an entity from cursor
 * columns offset to offset + 3, and updateKeyAfterInsert puts the new row id into the entity.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.DownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_download": maps DownloadEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class DownloadEntityDao extends AbstractDao<DownloadEntity, Long> {

    public static final String TABLENAME = "tab_download";

    /** Properties of DownloadEntity, in column order, for the query conditions. */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Ordinal 1 means cursor column offset + 1 and statement slot 2. It is declared as a
         * primitive long, matching the NOT NULL column.
         */
        public final static Property DownloadId = new Property(1, long.class, "downloadId", false, "downloadId");
        public final static Property FileUrl = new Property(2, String.class, "fileUrl", false, "fileUrl");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "filePath");
    }

    public DownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public DownloadEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // downloadId is the only NOT NULL column here. fileUrl and filePath accept NULL, which
        // matches their conditional binds.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_download\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"downloadId\" INTEGER NOT NULL,\"fileUrl\" TEXT,\"filePath\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_download\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        // Clears leftovers from the last use of this statement, so a skipped null field is really
        // stored as NULL.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Bound unconditionally because it is a primitive long and its column forbids NULL.
        stmt.bindLong(2, entity.getDownloadId());
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(3, fileUrl);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getDownloadId());
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(3, fileUrl);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        DownloadEntity entity = new DownloadEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without an isNull check since the column is NOT NULL. With offset 0, downloadId is
        // column 1 and filePath is column 3.
        entity.setDownloadId(cursor.getLong(offset + 1));
        entity.setFileUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        // rowId is the id SQLite assigned; it is also returned as the entity's new key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(DownloadEntity entity) {
        // Needs a non-null entity. A false result means no id is set yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
