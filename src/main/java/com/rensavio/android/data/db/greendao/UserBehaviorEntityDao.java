/*
 * Maps UserBehaviorEntity objects to tab_user_behavior, an eight-column table where every column
 * apart from the AUTOINCREMENT key is TEXT. No column is NOT NULL, so every field can round-trip
 * as null: bindValues skips null fields after clearing bindings, and readEntity checks isNull
 * before each getString. The Properties ordinals 0 to 7, the CREATE TABLE column order, bind slots
 * 1 to 8 and cursor offsets offset+0 to offset+7 must stay aligned. After an insert,
 * updateKeyAfterInsert sets the generated row id on the entity.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_user_behavior": maps UserBehaviorEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class UserBehaviorEntityDao extends AbstractDao<UserBehaviorEntity, Long> {

    /**
     * The same name is repeated as a literal in the createTable and dropTable SQL, so all three
     * must change together.
     */
    public static final String TABLENAME = "tab_user_behavior";

    /** Properties of UserBehaviorEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * The flag true marks _id as the primary key; the remaining properties are all String and
         * non-key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ToUserId = new Property(1, String.class, "toUserId", false, "toUserId");
        public final static Property Draft = new Property(2, String.class, "draft", false, "draft");
        public final static Property InputWay = new Property(3, String.class, "inputWay", false, "inputWay");
        public final static Property IsReply = new Property(4, String.class, "isReply", false, "isReply");
        public final static Property ReplyType = new Property(5, String.class, "replyType", false, "replyType");
        public final static Property ReplyName = new Property(6, String.class, "replyName", false, "replyName");
        public final static Property ReplyContent = new Property(7, String.class, "replyContent", false, "replyContent");
    }

    public UserBehaviorEntityDao(DaoConfig config) {
        super(config);
    }

    public UserBehaviorEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false this fails when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_behavior\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"toUserId\" TEXT,\"draft\" TEXT,\"inputWay\" TEXT,\"isReply\" TEXT,\"replyType\" TEXT,\"replyName\" TEXT,\"replyContent\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_user_behavior\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBehaviorEntity entity) {
        // Needed because the statement is reused: without it a null draft would be stored with the
        // previous entity's draft.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // Leaving _id unbound stores NULL, so the AUTOINCREMENT key assigns the next id; binding
        // one stores the row under that id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(2, toUserId);
        }
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(3, draft);
        }
        String inputWay = entity.getInputWay();
        if (inputWay != null) {
            stmt.bindString(4, inputWay);
        }
        String isReply = entity.getIsReply();
        if (isReply != null) {
            stmt.bindString(5, isReply);
        }
        String replyType = entity.getReplyType();
        if (replyType != null) {
            stmt.bindString(6, replyType);
        }
        String replyName = entity.getReplyName();
        if (replyName != null) {
            stmt.bindString(7, replyName);
        }
        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(8, replyContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBehaviorEntity entity) {
        // Mirrors the DatabaseStatement version for Android's SQLiteStatement; both must bind the
        // same slots.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(2, toUserId);
        }
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(3, draft);
        }
        String inputWay = entity.getInputWay();
        if (inputWay != null) {
            stmt.bindString(4, inputWay);
        }
        String isReply = entity.getIsReply();
        if (isReply != null) {
            stmt.bindString(5, isReply);
        }
        String replyType = entity.getReplyType();
        if (replyType != null) {
            stmt.bindString(6, replyType);
        }
        String replyName = entity.getReplyName();
        if (replyName != null) {
            stmt.bindString(7, replyName);
        }
        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(8, replyContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key column is offset+0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserBehaviorEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below, so both read paths use
        // one column mapping.
        UserBehaviorEntity entity = new UserBehaviorEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBehaviorEntity entity, int offset) {
        // Each column is read at offset plus its ordinal: with offset 0, replyContent comes from
        // column 7, and with offset 2 from column 9.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDraft(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInputWay(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsReply(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReplyType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReplyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReplyContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserBehaviorEntity entity, long rowId) {
        // Stores the generated row id on the entity and returns it as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserBehaviorEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(UserBehaviorEntity entity) {
        // Requires a non-null entity, whereas getKey accepts null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write generated keys onto entities it inserts.
        return true;
    }
}
