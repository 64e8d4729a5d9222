/*
 * Maps UserInfoDetailEntity objects to the SQLite table user_info_detail through greenDAO's
 * AbstractDao, with a Long _id key and three nullable TEXT columns: userid, blog_list and
 * introduce. The Properties ordinal, the createTable column order, the 1-based bind position and
 * the cursor offset all line up, so ordinal n is bound at n+1 and read at offset+n. AbstractDao
 * calls bindValues for inserts and updates, and updateKeyAfterInsert with the new row id. It uses
 * the two readEntity methods to build or refresh entities from cursors.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.log.AppUtils;

import com.rensavio.android.data.db.table.entity.UserInfoDetailEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
DAO for table "user_info_detail".
*/
public class UserInfoDetailEntityDao extends org.greenrobot.greendao.AbstractDao<UserInfoDetailEntity, Long> {

    /**
     * Must stay equal to the table name written literally in createTable.
     */
    public static final String TABLENAME = "user_info_detail";

    /**
     * Properties of entity UserInfoDetailEntity.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Blog_list = new Property(2, String.class, "blog_list", false, "blog_list");
        public final static Property Introduce = new Property(3, String.class, "introduce", false, "introduce");
    }


    public UserInfoDetailEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With false, running this on a database that already has the table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL _id gets a new
        // key from SQLite. The remaining columns must keep the order of the Properties ordinals.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"user_info_detail\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"blog_list\" TEXT," + // 2: blog_list
                "\"introduce\" TEXT);"); // 3: introduce
        db.execSQL(sql);
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfoDetailEntity object) {
        UserInfoDetailEntity entity = object;
        // Clearing is what turns a skipped null field into SQL NULL. Without it, a reused
        // statement would keep the previous entity's value at that position.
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
 
        String blog_list = entity.getBlog_list();
        if (blog_list != null) {
            stmt.bindString(3, blog_list);
        }
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            // introduce has ordinal 3 and binds at position 4, the last of the four.
            stmt.bindString(4, introduce);
        }
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected void bindValues(DatabaseStatement stmt, UserInfoDetailEntity object) {
        // Performs the same binding as the SQLiteStatement overload through greenDAO's Database
        // wrapper. The two must stay identical, position for position.
        UserInfoDetailEntity entity = object;
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id.longValue());
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String blog_list = entity.getBlog_list();
        if (blog_list != null) {
            stmt.bindString(3, blog_list);
        }
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(4, introduce);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows AbstractDao to update rows and to refresh loaded instances with the in-place
        // readEntity.
        return true;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(UserInfoDetailEntity object) {
        UserInfoDetailEntity entity = object;
        return entity != null ? entity.get_id() : null;
    }

    /** Reads an entity from the cursor row, starting at the given column offset. */
    @Override
    public UserInfoDetailEntity readEntity(Cursor cursor, int offset) {
        // isNull is checked per column so that SQL NULL comes back as Java null. With offset 2,
        // _id is read from column 2 and introduce from column 5.
        UserInfoDetailEntity entity = new UserInfoDetailEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // blog_list
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // introduce
        );
        return entity;
    }
    
    /** Stores the inserted row id as the entity's key. */
    @Override
    protected Long updateKeyAfterInsert(UserInfoDetailEntity object, long rowId) {
        // The row id equals _id for an INTEGER PRIMARY KEY column, so this is where the entity
        // learns its key.
        object.set_id(rowId);
        return rowId;
    }
    
    /** Reads the key from the cursor row. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    @Override
    public boolean hasKey(UserInfoDetailEntity object) {
        UserInfoDetailEntity entity = object;
        // Requires a non-null entity, unlike getKey, and is true once _id holds any value.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoDetailEntity object, int offset) {
        UserInfoDetailEntity entity = object;
        // Overwrites all four fields, so a NULL column clears the matching field.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlog_list(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntroduce(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
}
