/*
 * Maps UserServerDataEntity objects to rows of tab_user_server_data, where each row pairs a userid
 * and a key with a jsonData string. createTable makes the table, bindValues copies the fields into
 * insert or update statements, and readKey and readEntity read them back at column positions given
 * by Properties. AbstractDao calls these hooks, and after an insert it calls updateKeyAfterInsert
 * so the entity carries its generated _id.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.UserServerDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_user_server_data".
 */
public class UserServerDataEntityDao extends AbstractDao<UserServerDataEntity, Long> {

    public static final String TABLENAME = "tab_user_server_data";

    /**
     * Properties of entity UserServerDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 are both the cursor column offsets and, plus one, the statement bind
         * indexes; the column named in createTable must sit at the same position.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Key = new Property(2, String.class, "key", false, "key");
        public final static Property JsonData = new Property(3, String.class, "jsonData", false, "jsonData");
    }

    public UserServerDataEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS so the call does nothing when the table exists; passing
        // false makes execSQL throw in that case. Column names are quoted, so "key" is read as a
        // plain identifier.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint;
        sql += "\"tab_user_server_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"key\" TEXT," + // 2: key
                "\"jsonData\" TEXT);"; // 3: jsonData
        ((StandardDatabase) db).execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserServerDataEntity entity) {
        // Bindings are cleared first because null fields are skipped rather than bound. Without
        // the clear, an entity whose jsonData is null would inherit the jsonData bound for the
        // entity before it on the reused statement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves slot 1 as NULL, so on insert SQLite chooses the next AUTOINCREMENT
            // value.
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(4, jsonData);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, UserServerDataEntity entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement type; any
        // column change must be made in both overloads.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(4, jsonData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset lets the entity's columns start later in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserServerDataEntity readEntity(Cursor cursor, int offset) {
        UserServerDataEntity entity = new UserServerDataEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // jsonData
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserServerDataEntity entity, long rowId) {
        // Stores the id SQLite just assigned into the entity, so hasKey turns true and later
        // updates target this row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserServerDataEntity entity) {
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
    public boolean hasKey(UserServerDataEntity entity) {
        // entity must not be null here, unlike in getKey; a null _id means the row has not been
        // inserted.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, UserServerDataEntity entity, int offset) {
        // Overwrites every field of the given object from the row, with a NULL column giving null,
        // so no value from the object's earlier state survives.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJsonData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
}
