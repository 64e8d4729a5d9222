/*
 * Maps UserLocalEntity objects to the SQLite table tab_user_local through greenDAO's AbstractDao,
 * with a Long _id key, a userid column and an isShowMessagePopup column. That property is stored
 * under the column name is_show_message_popup, so SQL written by hand must use the column name.
 * createTable also builds an index on userid. The usual order applies: bind on insert or update,
 * copy the key back after insert, and read rows by cursor offset.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.log.AppUtils;

import com.rensavio.android.data.db.table.entity.UserLocalEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
DAO for table "tab_user_local".
*/
public class UserLocalEntityDao extends org.greenrobot.greendao.AbstractDao<UserLocalEntity, Long> {

    /**
     * Must match the table name written into both statements in createTable.
     */
    public static final String TABLENAME = "tab_user_local";

    /**
     * Properties of entity UserLocalEntity.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        /**
         * The property name and the column name differ here. Queries through this Property use the
         * column is_show_message_popup, and it is stored as TEXT.
         */
        public final static Property IsShowMessagePopup = new Property(2, String.class, "isShowMessagePopup", false, "is_show_message_popup");
    }


    public UserLocalEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table and its index on userid. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes into both CREATE TABLE and CREATE INDEX. With ifNotExists true,
        // repeated calls leave an existing table and index alone; with false, either statement
        // fails if its object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"tab_user_local\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"is_show_message_popup\" TEXT);"); // 2: isShowMessagePopup
        db.execSQL(sql);
        // The index names the table, so it is created only after the table exists. The full text
        // is CREATE INDEX, then the optional IF NOT EXISTS, then IDX_tab_user_local_userid ON
        // "tab_user_local" ("userid" ASC).
        db.execSQL(new StringBuilder().append("CREATE INDEX ").append(constraint).append("IDX_tab_user_local_userid ").toString() +
                "ON \"tab_user_local\"" +
                " (\"userid\" ASC);");
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserLocalEntity object) {
        UserLocalEntity entity = object;
        // Clearing first lets a null userid or flag go in as SQL NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves position 1 NULL so that SQLite assigns the key on insert.
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String isShowMessagePopup = entity.getIsShowMessagePopup();
        if (isShowMessagePopup != null) {
            stmt.bindString(3, isShowMessagePopup);
        }
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected void bindValues(DatabaseStatement stmt, UserLocalEntity object) {
        // Mirrors the SQLiteStatement overload through greenDAO's Database wrapper. Both must bind
        // positions 1 to 3 the same way.
        UserLocalEntity entity = object;
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id.longValue());
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String isShowMessagePopup = entity.getIsShowMessagePopup();
        if (isShowMessagePopup != null) {
            stmt.bindString(3, isShowMessagePopup);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update rows and refresh instances in place.
        return true;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(UserLocalEntity object) {
        UserLocalEntity entity = object;
        return entity != null ? entity.get_id() : null;
    }

    /** Reads an entity from the cursor row, starting at the given column offset. */
    @Override
    public UserLocalEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, the columns are read as 0 _id, 1 userid and 2 is_show_message_popup. A
        // NULL in any of them becomes null.
        UserLocalEntity entity = new UserLocalEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // isShowMessagePopup
        );
        return entity;
    }
    
    /** Stores the inserted row id as the entity's key. */
    @Override
    protected Long updateKeyAfterInsert(UserLocalEntity object, long rowId) {
        // The new row id is the _id value, so the entity gets its key here and AbstractDao gets
        // the same number back.
        object.set_id(rowId);
        return rowId;
    }
    
    /** Reads the key from the cursor row. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    @Override
    public boolean hasKey(UserLocalEntity object) {
        UserLocalEntity entity = object;
        // Needs a non-null entity and is true once _id holds any value.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, UserLocalEntity object, int offset) {
        UserLocalEntity entity = object;
        // Overwrites every field in place, so NULL columns clear earlier values.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsShowMessagePopup(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }
}
