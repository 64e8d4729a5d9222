/*
 * Maps TaskUpEntity objects to the eleven-column tab_task_up table for greenDAO. Several things
 * follow one sequence: the Properties ordinals 0 to 10, the CREATE TABLE column order, the bind
 * slots 1 to 11 in both bindValues overloads, and the cursor offsets in readEntity. A column
 * change must be made in every one of them. Four int fields, upstate, isFirstBlog, filetype and
 * taskUploadCount, sit between text fields, map to INTEGER NOT NULL columns, and are bound and
 * read without null checks. Inserts leave a null id to the AUTOINCREMENT key, and
 * updateKeyAfterInsert copies the generated id back.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.TaskUpEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_task_up": maps TaskUpEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class TaskUpEntityDao extends AbstractDao<TaskUpEntity, Long> {

    public static final String TABLENAME = "tab_task_up";

    /** Properties of TaskUpEntity, in column order, for the query conditions. */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property TaskType = new Property(1, String.class, "taskType", false, "taskType");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "localPath");
        public final static Property NetPath = new Property(3, String.class, "netPath", false, "netPath");
        /**
         * The primitive int properties at ordinals 4, 5, 8 and 10 have no null state, which is why
         * their columns carry NOT NULL.
         */
        public final static Property Upstate = new Property(4, int.class, "upstate", false, "upstate");
        public final static Property IsFirstBlog = new Property(5, int.class, "isFirstBlog", false, "isFirstBlog");
        public final static Property Width = new Property(6, String.class, "width", false, "width");
        public final static Property Height = new Property(7, String.class, "height", false, "height");
        public final static Property Filetype = new Property(8, int.class, "filetype", false, "filetype");
        public final static Property Filelengh = new Property(9, String.class, "filelengh", false, "filelengh");
        public final static Property TaskUploadCount = new Property(10, int.class, "taskUploadCount", false, "taskUploadCount");
    }

    public TaskUpEntityDao(DaoConfig config) {
        super(config);
    }

    public TaskUpEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Fails through execSQL if the table exists and ifNotExists is false.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_task_up\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"taskType\" TEXT,\"localPath\" TEXT,\"netPath\" TEXT,\"upstate\" INTEGER NOT NULL,\"isFirstBlog\" INTEGER NOT NULL,\"width\" TEXT,\"height\" TEXT,\"filetype\" INTEGER NOT NULL,\"filelengh\" TEXT,\"taskUploadCount\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_task_up\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskUpEntity entity) {
        // Clearing is needed because the statement is reused; a null taskType, for example, would
        // otherwise keep the previous entity's slot-2 value.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(2, taskType);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        String netPath = entity.getNetPath();
        if (netPath != null) {
            stmt.bindString(4, netPath);
        }
        // The int fields interleave with text ones, so slots are not grouped by type: upstate and
        // isFirstBlog take 5 and 6, filetype takes 9 and taskUploadCount takes 11.
        stmt.bindLong(5, entity.getUpstate());
        stmt.bindLong(6, entity.getIsFirstBlog());
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(7, width);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(8, height);
        }
        stmt.bindLong(9, entity.getFiletype());
        String filelengh = entity.getFilelengh();
        if (filelengh != null) {
            stmt.bindString(10, filelengh);
        }
        stmt.bindLong(11, entity.getTaskUploadCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskUpEntity entity) {
        // Same binding sequence as the DatabaseStatement overload, for Android's SQLiteStatement;
        // a change to one must be mirrored in the other.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(2, taskType);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        String netPath = entity.getNetPath();
        if (netPath != null) {
            stmt.bindString(4, netPath);
        }
        stmt.bindLong(5, entity.getUpstate());
        stmt.bindLong(6, entity.getIsFirstBlog());
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(7, width);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(8, height);
        }
        stmt.bindLong(9, entity.getFiletype());
        String filelengh = entity.getFilelengh();
        if (filelengh != null) {
            stmt.bindString(10, filelengh);
        }
        stmt.bindLong(11, entity.getTaskUploadCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset+0, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TaskUpEntity readEntity(Cursor cursor, int offset) {
        // Delegates to the filling overload, so a new entity and a reused one are read the same
        // way.
        TaskUpEntity entity = new TaskUpEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskUpEntity entity, int offset) {
        // With offset 0, taskUploadCount comes from column 10; a larger offset, used when the
        // entity's columns start later in the row, shifts every column by the same amount.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNetPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check on the int columns, since the schema never lets them hold NULL.
        entity.setUpstate(cursor.getInt(offset + 4));
        entity.setIsFirstBlog(cursor.getInt(offset + 5));
        entity.setWidth(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFiletype(cursor.getInt(offset + 8));
        entity.setFilelengh(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTaskUploadCount(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(TaskUpEntity entity, long rowId) {
        // Without this write-back the entity would keep a null _id, and hasKey would still report
        // false after the insert.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskUpEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(TaskUpEntity entity) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class set generated keys on entities it inserts.
        return true;
    }
}
