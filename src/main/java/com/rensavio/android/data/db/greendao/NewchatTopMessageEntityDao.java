/*
 * Maps NewchatTopMessageEntity objects to and from one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long _id, with five nullable text columns. The schema methods create and
 * drop the table. The two bindValues overloads fill write statements, the readEntity overloads
 * rebuild objects from a cursor, and updateKeyAfterInsert stores the generated id. Column order
 * must agree across Properties, the CREATE TABLE text and every bind and read index.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_newchat_top_message": maps NewchatTopMessageEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class NewchatTopMessageEntityDao extends AbstractDao<NewchatTopMessageEntity, Long> {

    /**
     * The same literal also appears in createTable and dropTable; keep all three identical.
     */
    public static final String TABLENAME = "tab_newchat_top_message";

    /** Properties of NewchatTopMessageEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * The ordinal is the column position: readEntity uses offset + ordinal, and bindValues
         * uses ordinal + 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Body = new Property(2, String.class, "body", false, "body");
        public final static Property FromUserid = new Property(3, String.class, "fromUserid", false, "fromUserid");
        public final static Property Text = new Property(4, String.class, "text", false, "text");
        public final static Property Tag = new Property(5, String.class, "tag", false, "tag");
    }

    public NewchatTopMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public NewchatTopMessageEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op. Without it, SQLite reports an error
        // for an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All five non-key columns are plain TEXT that allows NULL, matching the skipped binds for
        // null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_newchat_top_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"title\" TEXT,\"body\" TEXT,\"fromUserid\" TEXT,\"text\" TEXT,\"tag\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_newchat_top_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewchatTopMessageEntity entity) {
        // Clears old parameters so that a field skipped because it is null is written as NULL, not
        // as the last entity's value.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A null _id is left unbound, so SQLite generates the key. A set _id is written as given.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(4, fromUserid);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
        String tag = entity.getTag();
        if (tag != null) {
            // Example: tag is position 5 in Properties and binds at index 6, the last slot.
            stmt.bindString(6, tag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewchatTopMessageEntity entity) {
        // Must mirror the DatabaseStatement overload index for index.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(4, fromUserid);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(6, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at the start of this entity's block in the cursor, mapping NULL to
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewchatTopMessageEntity readEntity(Cursor cursor, int offset) {
        // Builds a fresh object and reuses the in-place reader below.
        NewchatTopMessageEntity entity = new NewchatTopMessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewchatTopMessageEntity entity, int offset) {
        // Each setter receives null for a NULL column, so earlier values never survive a refill.
        // With offset 0, text comes from column 4.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewchatTopMessageEntity entity, long rowId) {
        // Copies SQLite's new row id into the entity so that later updates and deletes can find
        // the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewchatTopMessageEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(NewchatTopMessageEntity entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to write generated keys back into entities.
        return true;
    }
}
