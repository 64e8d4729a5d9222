/*
 * Maps TaskBlogEntity objects to the seventeen-column tab_task_blog table for greenDAO's
 * AbstractDao. Writes go through bindValues, which fills statement slots 1 to 17 in the order the
 * CREATE TABLE statement declares the columns and the Properties ordinals 0 to 16 number them.
 * Reads go through readEntity, which walks the same order from a cursor offset. Three int fields,
 * upstate, retrytime and picnums, map to INTEGER NOT NULL columns and skip null checks on both
 * paths, while the key and every text field may be NULL. After an insert, updateKeyAfterInsert
 * puts the generated row id on the entity.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.TaskBlogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_task_blog": maps TaskBlogEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class TaskBlogEntityDao extends AbstractDao<TaskBlogEntity, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable, so a rename has
     * to touch all three.
     */
    public static final String TABLENAME = "tab_task_blog";

    /** Properties of TaskBlogEntity, in column order, for the query conditions. */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Publictime = new Property(1, String.class, "publictime", false, "publictime");
        public final static Property Description = new Property(2, String.class, "description", false, "description");
        public final static Property SoundTime = new Property(3, String.class, "soundTime", false, "soundTime");
        public final static Property SoundPath = new Property(4, String.class, "soundPath", false, "soundPath");
        /**
         * The three int properties, ordinals 5 to 7, are primitives with no null state, so their
         * columns are declared NOT NULL and they are always bound.
         */
        public final static Property Upstate = new Property(5, int.class, "upstate", false, "upstate");
        public final static Property Retrytime = new Property(6, int.class, "retrytime", false, "retrytime");
        public final static Property Picnums = new Property(7, int.class, "picnums", false, "picnums");
        public final static Property NetBlogId = new Property(8, String.class, "netBlogId", false, "netBlogId");
        public final static Property Width = new Property(9, String.class, "width", false, "width");
        public final static Property Height = new Property(10, String.class, "height", false, "height");
        public final static Property Share = new Property(11, String.class, "share", false, "share");
        public final static Property Video_url = new Property(12, String.class, "video_url", false, "video_url");
        public final static Property Video_time = new Property(13, String.class, "video_time", false, "video_time");
        public final static Property TaskBlogId = new Property(14, String.class, "taskBlogId", false, "taskBlogId");
        public final static Property TopicType = new Property(15, String.class, "topicType", false, "topicType");
        public final static Property TopicId = new Property(16, String.class, "topicId", false, "topicId");
    }

    public TaskBlogEntityDao(DaoConfig config) {
        super(config);
    }

    public TaskBlogEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this when the table already exists makes execSQL fail;
        // true makes it a no-op in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Adding a column means placing it here in order, adding a Property with the matching
        // ordinal, binding it at ordinal plus one in both bindValues methods and reading it at
        // that offset in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_task_blog\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"publictime\" TEXT,\"description\" TEXT,\"soundTime\" TEXT,\"soundPath\" TEXT,\"upstate\" INTEGER NOT NULL,\"retrytime\" INTEGER NOT NULL,\"picnums\" INTEGER NOT NULL,\"netBlogId\" TEXT,\"width\" TEXT,\"height\" TEXT,\"share\" TEXT,\"video_url\" TEXT,\"video_time\" TEXT,\"taskBlogId\" TEXT,\"topicType\" TEXT,\"topicId\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_task_blog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskBlogEntity entity) {
        // Statements are reused between entities, so old bindings are cleared first; otherwise a
        // null field here would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A NULL _id lets the AUTOINCREMENT key pick a new row id; a set _id is written as the
        // row's key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String publictime = entity.getPublictime();
        if (publictime != null) {
            stmt.bindString(2, publictime);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String soundTime = entity.getSoundTime();
        if (soundTime != null) {
            stmt.bindString(4, soundTime);
        }
        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(5, soundPath);
        }
        // Bound with no null check because the getters return primitives; for example, upstate
        // goes to slot 6, matching Property ordinal 5.
        stmt.bindLong(6, entity.getUpstate());
        stmt.bindLong(7, entity.getRetrytime());
        stmt.bindLong(8, entity.getPicnums());
        String netBlogId = entity.getNetBlogId();
        if (netBlogId != null) {
            stmt.bindString(9, netBlogId);
        }
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(10, width);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(11, height);
        }
        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(12, share);
        }
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(13, video_url);
        }
        String video_time = entity.getVideo_time();
        if (video_time != null) {
            stmt.bindString(14, video_time);
        }
        String taskBlogId = entity.getTaskBlogId();
        if (taskBlogId != null) {
            stmt.bindString(15, taskBlogId);
        }
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(16, topicType);
        }
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(17, topicId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskBlogEntity entity) {
        // This overload takes Android's SQLiteStatement rather than greenDAO's DatabaseStatement;
        // its binding sequence must stay identical to the one above.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String publictime = entity.getPublictime();
        if (publictime != null) {
            stmt.bindString(2, publictime);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String soundTime = entity.getSoundTime();
        if (soundTime != null) {
            stmt.bindString(4, soundTime);
        }
        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(5, soundPath);
        }
        stmt.bindLong(6, entity.getUpstate());
        stmt.bindLong(7, entity.getRetrytime());
        stmt.bindLong(8, entity.getPicnums());
        String netBlogId = entity.getNetBlogId();
        if (netBlogId != null) {
            stmt.bindString(9, netBlogId);
        }
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(10, width);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(11, height);
        }
        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(12, share);
        }
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(13, video_url);
        }
        String video_time = entity.getVideo_time();
        if (video_time != null) {
            stmt.bindString(14, video_time);
        }
        String taskBlogId = entity.getTaskBlogId();
        if (taskBlogId != null) {
            stmt.bindString(15, taskBlogId);
        }
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(16, topicType);
        }
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(17, topicId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL there maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TaskBlogEntity readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the three-argument overload, so both read
        // paths share one column mapping.
        TaskBlogEntity entity = new TaskBlogEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskBlogEntity entity, int offset) {
        // offset is where this entity's columns begin in the row: with offset 0, topicId is read
        // from column 16, and with offset 3 from column 19.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPublictime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoundTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoundPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The int columns skip the isNull check because the schema declares them NOT NULL.
        entity.setUpstate(cursor.getInt(offset + 5));
        entity.setRetrytime(cursor.getInt(offset + 6));
        entity.setPicnums(cursor.getInt(offset + 7));
        entity.setNetBlogId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWidth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHeight(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShare(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideo_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideo_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTaskBlogId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTopicType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTopicId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(TaskBlogEntity entity, long rowId) {
        // Copies the new row id into _id, so the same object can then be updated or deleted by
        // key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskBlogEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(TaskBlogEntity entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class the entity is mutable, so it may write generated
        // keys back onto it.
        return true;
    }
}
