/*
 * Maps UserLoginEntity objects to the SQLite table tab_user_login through greenDAO's AbstractDao.
 * It has a Long _id key and nine nullable TEXT columns: loginUserName, userCountry, userPassword,
 * token, userid, isblank, gender, avatar and userloginTime. The CREATE TABLE text is built as one
 * literal, and a dropTable method removes the table. The Properties ordinals, the CREATE TABLE
 * column order, bind positions 1 to 10 and cursor offsets 0 to 9 follow one sequence. AbstractDao
 * relies on that sequence when it inserts, updates, reads and refreshes entities.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.UserLoginEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
DAO for table "tab_user_login".
*/
public class UserLoginEntityDao extends org.greenrobot.greendao.AbstractDao<UserLoginEntity, Long> {

    /**
     * Must equal the table name written in both createTable and dropTable.
     */
    public static final String TABLENAME = "tab_user_login";

    /**
     * Properties of entity UserLoginEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only key property. Every other property passes false and is stored as
         * TEXT.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property LoginUserName = new Property(1, String.class, "loginUserName", false, "loginUserName");
        public final static Property UserCountry = new Property(2, String.class, "userCountry", false, "userCountry");
        public final static Property UserPassword = new Property(3, String.class, "userPassword", false, "userPassword");
        public final static Property Token = new Property(4, String.class, "token", false, "token");
        public final static Property Userid = new Property(5, String.class, "userid", false, "userid");
        public final static Property Isblank = new Property(6, String.class, "isblank", false, "isblank");
        public final static Property Gender = new Property(7, String.class, "gender", false, "gender");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "avatar");
        /**
         * userloginTime is held as a String, so SQLite compares and sorts it as text.
         */
        public final static Property UserloginTime = new Property(9, String.class, "userloginTime", false, "userloginTime");
    }


    /**
     * The DaoConfig supplies the metadata and statements that AbstractDao uses. The session links
     * this DAO to its AppDaoSession.
     */
    public UserLoginEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserLoginEntity object) {
        UserLoginEntity entity = object;
        // Clearing first turns each skipped null field into SQL NULL instead of leaving the
        // previous entity's value in a reused statement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves position 1 NULL so that SQLite assigns the key on insert.
            stmt.bindLong(1, _id);
        }
 
        String loginUserName = entity.getLoginUserName();
        if (loginUserName != null) {
            stmt.bindString(2, loginUserName);
        }
 
        String userCountry = entity.getUserCountry();
        if (userCountry != null) {
            stmt.bindString(3, userCountry);
        }
 
        String userPassword = entity.getUserPassword();
        if (userPassword != null) {
            stmt.bindString(4, userPassword);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
 
        String isblank = entity.getIsblank();
        if (isblank != null) {
            stmt.bindString(7, isblank);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String userloginTime = entity.getUserloginTime();
        if (userloginTime != null) {
            // Position 10 is the last and matches ordinal 9.
            stmt.bindString(10, userloginTime);
        }
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected void bindValues(DatabaseStatement stmt, UserLoginEntity object) {
        // Mirrors the SQLiteStatement overload through greenDAO's Database wrapper. Both must bind
        // the same ten positions.
        UserLoginEntity entity = object;
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id.longValue());
        }
 
        String loginUserName = entity.getLoginUserName();
        if (loginUserName != null) {
            stmt.bindString(2, loginUserName);
        }
 
        String userCountry = entity.getUserCountry();
        if (userCountry != null) {
            stmt.bindString(3, userCountry);
        }
 
        String userPassword = entity.getUserPassword();
        if (userPassword != null) {
            stmt.bindString(4, userPassword);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
 
        String isblank = entity.getIsblank();
        if (isblank != null) {
            stmt.bindString(7, isblank);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String userloginTime = entity.getUserloginTime();
        if (userloginTime != null) {
            stmt.bindString(10, userloginTime);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update rows and refresh loaded instances with the in-place
        // readEntity.
        return true;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(UserLoginEntity object) {
        UserLoginEntity entity = object;
        // Null entities and entities with a null _id both give a null key.
        return entity != null ? entity.get_id() : null;
    }

    /** Reads an entity from the cursor row, starting at the given column offset. */
    @Override
    public UserLoginEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that SQL NULL stays null. With offset 4, _id is
        // read from column 4 and userloginTime from column 13.
        UserLoginEntity entity = new UserLoginEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginUserName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userCountry
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userPassword
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isblank
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // userloginTime
        );
        return entity;
    }
    
    /** Stores the inserted row id as the entity's key. */
    @Override
    protected Long updateKeyAfterInsert(UserLoginEntity object, long rowId) {
        // For this INTEGER PRIMARY KEY table the row id is the _id. After an insert that returns
        // 7, get_id() returns 7.
        object.set_id(rowId);
        return rowId;
    }
    
    /** Reads the key from the cursor row. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the first column of the slice is read, and NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, running this on an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order in this single literal must match the Properties ordinals.
        // AUTOINCREMENT on _id means SQLite assigns a key larger than any used before to rows
        // inserted with a NULL _id.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_login\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"loginUserName\" TEXT,\"userCountry\" TEXT,\"userPassword\" TEXT,\"token\" TEXT,\"userid\" TEXT,\"isblank\" TEXT,\"gender\" TEXT,\"avatar\" TEXT,\"userloginTime\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the drop does nothing when the table is absent; with false, it fails
        // there. Dropping removes all stored rows, and createTable must run again before this DAO
        // can read or write.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_user_login\"";
        db.execSQL(sql);
    }

    @Override
    public boolean hasKey(UserLoginEntity object) {
        UserLoginEntity entity = object;
        // Requires a non-null entity, unlike getKey, and is true once _id holds any value.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, UserLoginEntity object, int offset) {
        UserLoginEntity entity = object;
        // Refreshes the instance in place and overwrites all ten fields, so NULL columns clear
        // earlier values.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsblank(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserloginTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }
}
