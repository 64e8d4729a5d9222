package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.FriendNewEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;

public class FriendNewEntityDao extends AbstractDao<FriendNewEntity, Long> {

    public static final String TABLENAME = "tab_friend_new";

    /**
     * Properties of entity FriendNewEntity.用于条件查询。
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 here are the cursor offsets used by readEntity and one less than the
         * bind indices in bindValues.
         */
        public final static Property _id = new Property(0, Long.class, "_id",
                true, "_id");
        public final static Property Userid = new Property(1,
                String.class, "userid", false, "userid");
        public final static Property FirstLetter = new Property(2,
                String.class, "firstLetter", false, "firstLetter");
    }


    public FriendNewEntityDao(org.greenrobot.greendao.internal.DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @param friendNewEntity entity to persist
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendNewEntity friendNewEntity) {
        // Clearing stops a null field from inheriting the previous entity's value on the reused
        // statement. Skipped parameters are bound as NULL.
        stmt.clearBindings();

        Long _id = friendNewEntity.get_id();
        // Leaving _id unbound makes SQLite generate the key on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String userid = friendNewEntity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String firstLetter = friendNewEntity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(3, firstLetter);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement; the two must bind
     * identical indices.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, FriendNewEntity friendNewEntity) {
        stmt.clearBindings();

        Long _id = friendNewEntity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String userid = friendNewEntity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String firstLetter = friendNewEntity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(3, firstLetter);
        }
    }

    /**
     * Yields null for a null entity as well as for an entity without an id.
     */
    @Override
    public Long getKey(FriendNewEntity friendNewEntity) {
        if (friendNewEntity != null) {
            return friendNewEntity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public FriendNewEntity readEntity(Cursor cursor, int offset) {
        // For offset 0, _id, userid and firstLetter come from columns 0, 1 and 2. A NULL column
        // gives a null field instead of a read value.
        FriendNewEntity entity = new FriendNewEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // firstLetter
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset
                + 0);
    }


    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(FriendNewEntity entity, long rowId) {
        // Stores the generated rowid in the entity so that a second save updates this row instead
        // of inserting another.
        entity.set_id(rowId);
        return rowId;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, a second call fails because the table already exists. db must be
        // a Database, or the cast throws ClassCastException.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order in this statement is the order that the bind indices and cursor offsets
        // assume.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_friend_new\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"firstLetter\" TEXT);"); // 2: firstLetter
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(FriendNewEntity entity) {
        // A null entity throws here, because get_id is called without a check.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, FriendNewEntity entity, int offset) {
        // Overwrites each field of the given instance, setting it to null where the column is
        // NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstLetter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }
}
