/*
 * Converts between ChatUserExtCacheEntity objects and rows of one SQLite table for greenDAO's
 * AbstractDao, which calls these methods. Writes go through bindValues into statement slots 1 to
 * 4, reads go through readEntity from cursor columns offset to offset + 3, and
 * updateKeyAfterInsert then stores the database-assigned id in the entity. createTable,
 * Properties, bindValues and readEntity all depend on the same column order, so they must change
 * together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.ChatUserExtCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_chat_user_ext_cache": maps ChatUserExtCacheEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class ChatUserExtCacheEntityDao extends AbstractDao<ChatUserExtCacheEntity, Long> {

    public static final String TABLENAME = "tab_chat_user_ext_cache";

    /** Properties of ChatUserExtCacheEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * The first argument is the 0-based column position, which matches the cursor index used
         * in readEntity; the true flag marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property FromId = new Property(1, String.class, "fromId", false, "fromId");
        public final static Property UserId = new Property(2, String.class, "userId", false, "userId");
        public final static Property AnimationIndex = new Property(3, int.class, "animationIndex", false, "animationIndex");
    }

    public ChatUserExtCacheEntityDao(DaoConfig config) {
        super(config);
    }

    public ChatUserExtCacheEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this builds CREATE TABLE IF NOT EXISTS "tab_chat_user_ext_cache"
        // (...), so calling it again does nothing instead of failing because the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_chat_user_ext_cache\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"fromId\" TEXT,\"userId\" TEXT,\"animationIndex\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_chat_user_ext_cache\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatUserExtCacheEntity entity) {
        // greenDAO reuses statements, and a null field skips its bind, so without this clear the
        // previous entity's value would stay bound in that slot.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so on insert the AUTOINCREMENT key receives NULL
            // and SQLite picks the row id.
            stmt.bindLong(1, id);
        }
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(2, fromId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        // The NOT NULL int column is always bound, widened to long.
        stmt.bindLong(4, entity.getAnimationIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatUserExtCacheEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(2, fromId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getAnimationIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Statement slots count from 1 and cursor columns count from 0 plus offset, so the id
        // bound at slot 1 is read at offset + 0. The offset is nonzero when these columns sit
        // later in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatUserExtCacheEntity readEntity(Cursor cursor, int offset) {
        ChatUserExtCacheEntity entity = new ChatUserExtCacheEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatUserExtCacheEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // There is no isNull check because the column is NOT NULL. With offset 2, animationIndex
        // comes from cursor column 5.
        entity.setAnimationIndex(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatUserExtCacheEntity entity, long rowId) {
        // Storing the assigned row id lets a later update or delete of this same object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatUserExtCacheEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatUserExtCacheEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
