/*
 * Persists DynamicNoticeEntity objects through greenDAO's AbstractDao as rows of eleven columns:
 * an AUTOINCREMENT key, nine nullable text fields and a required numeric time. bindValues writes
 * them to statement slots 1 to 11, readEntity copies cursor columns offset to offset + 10 back,
 * and updateKeyAfterInsert records the row id SQLite assigns. createTable fixes each field's
 * position, and Properties, both bindValues overloads and readEntity repeat it by number, so
 * adding or reordering a column means editing all of them.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_dynamic_notice": maps DynamicNoticeEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class DynamicNoticeEntityDao extends AbstractDao<DynamicNoticeEntity, Long> {

    public static final String TABLENAME = "tab_dynamic_notice";

    /** Properties of DynamicNoticeEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * Ordinals run from 0 to 10 and equal the 0-based cursor column relative to offset.
         * Statement slots are one higher.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Notice_id = new Property(1, String.class, "notice_id", false, "notice_id");
        public final static Property Dynamic_id = new Property(2, String.class, "dynamic_id", false, "dynamic_id");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
        public final static Property Userid = new Property(4, String.class, "userid", false, "userid");
        public final static Property Content = new Property(5, String.class, "content", false, "content");
        public final static Property Dynamic_cover = new Property(6, String.class, "dynamic_cover", false, "dynamic_cover");
        public final static Property Replyto_userid = new Property(7, String.class, "replyto_userid", false, "replyto_userid");
        public final static Property Replyto_nickname = new Property(8, String.class, "replyto_nickname", false, "replyto_nickname");
        /**
         * json is stored as plain TEXT; this DAO neither parses nor checks it.
         */
        public final static Property Json = new Property(9, String.class, "json", false, "json");
        /**
         * This is the only non-key column declared NOT NULL, which is why it has the primitive
         * long type.
         */
        public final static Property Time = new Property(10, long.class, "time", false, "time");
    }

    public DynamicNoticeEntityDao(DaoConfig config) {
        super(config);
    }

    public DynamicNoticeEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here sets every position below, from _id at 0 to time at 10.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_dynamic_notice\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"notice_id\" TEXT,\"dynamic_id\" TEXT,\"type\" TEXT,\"userid\" TEXT,\"content\" TEXT,\"dynamic_cover\" TEXT,\"replyto_userid\" TEXT,\"replyto_nickname\" TEXT,\"json\" TEXT,\"time\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_dynamic_notice\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicNoticeEntity entity) {
        // Must run first. The statement is reused and each null text field skips its bind, so
        // stale values from the last notice would otherwise be saved.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            // Left unbound when null, so an insert lets SQLite generate the key.
            stmt.bindLong(1, _id);
        }
        String notice_id = entity.getNotice_id();
        if (notice_id != null) {
            stmt.bindString(2, notice_id);
        }
        String dynamic_id = entity.getDynamic_id();
        if (dynamic_id != null) {
            stmt.bindString(3, dynamic_id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(5, userid);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        String dynamic_cover = entity.getDynamic_cover();
        if (dynamic_cover != null) {
            stmt.bindString(7, dynamic_cover);
        }
        String replyto_userid = entity.getReplyto_userid();
        if (replyto_userid != null) {
            stmt.bindString(8, replyto_userid);
        }
        String replyto_nickname = entity.getReplyto_nickname();
        if (replyto_nickname != null) {
            stmt.bindString(9, replyto_nickname);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(10, json);
        }
        // Always bound. A primitive long cannot be null, so a time of 0 is stored as 0.
        stmt.bindLong(11, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicNoticeEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String notice_id = entity.getNotice_id();
        if (notice_id != null) {
            stmt.bindString(2, notice_id);
        }
        String dynamic_id = entity.getDynamic_id();
        if (dynamic_id != null) {
            stmt.bindString(3, dynamic_id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(5, userid);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        String dynamic_cover = entity.getDynamic_cover();
        if (dynamic_cover != null) {
            stmt.bindString(7, dynamic_cover);
        }
        String replyto_userid = entity.getReplyto_userid();
        if (replyto_userid != null) {
            stmt.bindString(8, replyto_userid);
        }
        String replyto_nickname = entity.getReplyto_nickname();
        if (replyto_nickname != null) {
            stmt.bindString(9, replyto_nickname);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(10, json);
        }
        stmt.bindLong(11, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DynamicNoticeEntity readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity and leaves the filling to the three-argument overload.
        DynamicNoticeEntity entity = new DynamicNoticeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DynamicNoticeEntity entity, int offset) {
        // The cursor index is the statement slot minus one. For example, _id bound at slot 1 is
        // read at offset + 0, and json bound at slot 10 is read at offset + 9.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotice_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDynamic_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDynamic_cover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReplyto_userid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReplyto_nickname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // No isNull check is needed since the column is NOT NULL. With offset 0 it is column 10.
        entity.setTime(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DynamicNoticeEntity entity, long rowId) {
        // Afterwards hasKey returns true and getKey returns rowId for this entity.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DynamicNoticeEntity entity) {
        // Tolerates a null entity and returns null; hasKey below does not.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(DynamicNoticeEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }
}
