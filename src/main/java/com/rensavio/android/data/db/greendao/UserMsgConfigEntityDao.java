/*
 * Maps UserMsgConfigEntity objects to rows of tab_user_msg_config, which has a long key and three
 * text columns. createTable builds the table. bindValues copies the entity's fields into a
 * prepared statement, and readKey and both readEntity overloads copy a cursor row back, all in the
 * column order that Properties fixes. greenDAO's AbstractDao calls these hooks and, after an
 * insert, calls updateKeyAfterInsert to store the new row id in the entity.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.UserMsgConfigEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_user_msg_config".
 */
public class UserMsgConfigEntityDao extends AbstractDao<UserMsgConfigEntity, Long> {

    public static final String TABLENAME = "tab_user_msg_config";

    /**
     * Properties of entity UserMsgConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's ordinal is its column position: cursor reads use offset plus the ordinal
         * and statement binds use the ordinal plus one, so reordering columns means changing
         * Properties, bindValues and readEntity together.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Islock = new Property(2, String.class, "islock", false, "islock");
        public final static Property UnlockNum = new Property(3, String.class, "unlockNum", false, "unlockNum");
    }

    public UserMsgConfigEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "tab_user_msg_config"; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint;
        sql += "\"tab_user_msg_config\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"islock\" TEXT," + // 2: islock
                "\"unlockNum\" TEXT);"; // 3: unlockNum
        ((StandardDatabase) db).execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserMsgConfigEntity entity) {
        // The statement is reused from one entity to the next, and a null field is skipped rather
        // than bound. Clearing the bindings first resets every slot to NULL. Without it, a row
        // with userid "7" followed by one whose userid is null would store "7" twice.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // If _id is left unbound it stays NULL, and SQLite then assigns the next AUTOINCREMENT
            // key on insert.
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String islock = entity.getIslock();
        if (islock != null) {
            stmt.bindString(3, islock);
        }
 
        String unlockNum = entity.getUnlockNum();
        if (unlockNum != null) {
            stmt.bindString(4, unlockNum);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, UserMsgConfigEntity entity) {
        // This binds the same way as the SQLiteStatement overload, but through greenDAO's
        // DatabaseStatement wrapper, so the two must be changed together.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String islock = entity.getIslock();
        if (islock != null) {
            stmt.bindString(3, islock);
        }
 
        String unlockNum = entity.getUnlockNum();
        if (unlockNum != null) {
            stmt.bindString(4, unlockNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: 0 for a plain query, and larger
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserMsgConfigEntity readEntity(Cursor cursor, int offset) {
        UserMsgConfigEntity entity = new UserMsgConfigEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // islock
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // unlockNum
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserMsgConfigEntity entity, long rowId) {
        // rowId is the key SQLite assigned; writing it back lets a later update or delete of the
        // same object find its row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserMsgConfigEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }


    @Override
    public boolean hasKey(UserMsgConfigEntity entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws NullPointerException; a
        // null _id means the entity has not been inserted yet.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, UserMsgConfigEntity entity, int offset) {
        // Fills an existing object in place, in the same column order as the constructor-based
        // readEntity; a NULL column sets the field to null instead of keeping its old value.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIslock(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnlockNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
}
