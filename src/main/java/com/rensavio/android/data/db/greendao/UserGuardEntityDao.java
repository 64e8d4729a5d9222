/*
 * Maps UserGuardEntity objects to rows of the SQLite table tab_user_guard through greenDAO's
 * AbstractDao, with a Long _id key and thirteen nullable TEXT columns. The Properties ordinals,
 * the column order in createTable, the 1-based bind positions in both bindValues overloads and the
 * cursor offsets in both readEntity methods follow one sequence. A column at ordinal n is bound at
 * position n+1 and read at offset+n. AbstractDao drives the flow: it binds an entity for insert or
 * update, passes the new row id to updateKeyAfterInsert, and builds or refreshes entities from
 * query cursors. Adding or reordering a column means changing all of these places together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.log.AppUtils;

import com.rensavio.android.data.db.table.entity.UserGuardEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
DAO for table "tab_user_guard".
*/
public class UserGuardEntityDao extends org.greenrobot.greendao.AbstractDao<UserGuardEntity, Long> {

    /**
     * createTable writes this name into its SQL as literal text. Changing one without the other
     * leaves the DAO pointing at a table it never created.
     */
    public static final String TABLENAME = "tab_user_guard";

    /**
     * Properties of entity UserGuardEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged true as the primary key. Every other property
         * here passes false and is stored as TEXT.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "avatar");
        public final static Property Username = new Property(3, String.class, "username", false, "username");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "nickname");
        public final static Property K_word = new Property(5, String.class, "k_word", false, "k_word");
        public final static Property Friendly = new Property(6, String.class, "friendly", false, "friendly");
        public final static Property Is_angel = new Property(7, String.class, "is_angel", false, "is_angel");
        public final static Property Watch_type = new Property(8, String.class, "watch_type", false, "watch_type");
        public final static Property Watch_honor_level = new Property(9, String.class, "watch_honor_level", false, "watch_honor_level");
        public final static Property Watch_honor = new Property(10, String.class, "watch_honor", false, "watch_honor");
        public final static Property Watch_name = new Property(11, String.class, "watch_name", false, "watch_name");
        public final static Property Anonymity = new Property(12, String.class, "anonymity", false, "anonymity");
        /**
         * Ordinal 13 is the last column, so the statements bind 14 positions and readEntity reads
         * offset+0 through offset+13.
         */
        public final static Property Relation_userid = new Property(13, String.class, "relation_userid", false, "relation_userid");
    }


    /**
     * The DaoConfig supplies the table metadata and statements that AbstractDao works with. The
     * session links this DAO to its AppDaoSession.
     */
    public UserGuardEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists. With false, running it on an existing table makes execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. Because _id is INTEGER PRIMARY
        // KEY AUTOINCREMENT, a row inserted with a NULL _id gets a new key from SQLite that is
        // larger than any used before.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"tab_user_guard\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"avatar\" TEXT," + // 2: avatar
                "\"username\" TEXT," + // 3: username
                "\"nickname\" TEXT," + // 4: nickname
                "\"k_word\" TEXT," + // 5: k_word
                "\"friendly\" TEXT," + // 6: friendly
                "\"is_angel\" TEXT," + // 7: is_angel
                "\"watch_type\" TEXT," + // 8: watch_type
                "\"watch_honor_level\" TEXT," + // 9: watch_honor_level
                "\"watch_honor\" TEXT," + // 10: watch_honor
                "\"watch_name\" TEXT," + // 11: watch_name
                "\"anonymity\" TEXT," + // 12: anonymity
                "\"relation_userid\" TEXT);"); // 13: relation_userid
        db.execSQL(sql);
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserGuardEntity object) {
        UserGuardEntity entity = object;
        // The statement is reused between entities, and null fields below are simply skipped. Only
        // because of this clear does a skipped position go in as SQL NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves position 1 NULL. On insert, SQLite then assigns the key, and
        // updateKeyAfterInsert copies it back.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String k_word = entity.getK_word();
        if (k_word != null) {
            stmt.bindString(6, k_word);
        }
 
        String friendly = entity.getFriendly();
        if (friendly != null) {
            stmt.bindString(7, friendly);
        }
 
        String is_angel = entity.getIs_angel();
        if (is_angel != null) {
            stmt.bindString(8, is_angel);
        }
 
        String watch_type = entity.getWatch_type();
        if (watch_type != null) {
            stmt.bindString(9, watch_type);
        }
 
        String watch_honor_level = entity.getWatch_honor_level();
        if (watch_honor_level != null) {
            stmt.bindString(10, watch_honor_level);
        }
 
        String watch_honor = entity.getWatch_honor();
        if (watch_honor != null) {
            // Positions run at ordinal plus one: watch_honor has ordinal 10 and binds at 11.
            stmt.bindString(11, watch_honor);
        }
 
        String watch_name = entity.getWatch_name();
        if (watch_name != null) {
            stmt.bindString(12, watch_name);
        }
 
        String anonymity = entity.getAnonymity();
        if (anonymity != null) {
            stmt.bindString(13, anonymity);
        }
 
        String relation_userid = entity.getRelation_userid();
        if (relation_userid != null) {
            // Position 14, the last, belongs to relation_userid at ordinal 13.
            stmt.bindString(14, relation_userid);
        }
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected void bindValues(DatabaseStatement stmt, UserGuardEntity object) {
        // Performs the same binding as the SQLiteStatement overload, written against greenDAO's
        // Database abstraction. Both must bind identical positions, or the two paths would store
        // values in different columns.
        UserGuardEntity entity = object;
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // The null check above keeps this explicit unboxing from throwing a
            // NullPointerException.
            stmt.bindLong(1, _id.longValue());
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String k_word = entity.getK_word();
        if (k_word != null) {
            stmt.bindString(6, k_word);
        }
 
        String friendly = entity.getFriendly();
        if (friendly != null) {
            stmt.bindString(7, friendly);
        }
 
        String is_angel = entity.getIs_angel();
        if (is_angel != null) {
            stmt.bindString(8, is_angel);
        }
 
        String watch_type = entity.getWatch_type();
        if (watch_type != null) {
            stmt.bindString(9, watch_type);
        }
 
        String watch_honor_level = entity.getWatch_honor_level();
        if (watch_honor_level != null) {
            stmt.bindString(10, watch_honor_level);
        }
 
        String watch_honor = entity.getWatch_honor();
        if (watch_honor != null) {
            stmt.bindString(11, watch_honor);
        }
 
        String watch_name = entity.getWatch_name();
        if (watch_name != null) {
            stmt.bindString(12, watch_name);
        }
 
        String anonymity = entity.getAnonymity();
        if (anonymity != null) {
            stmt.bindString(13, anonymity);
        }
 
        String relation_userid = entity.getRelation_userid();
        if (relation_userid != null) {
            stmt.bindString(14, relation_userid);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows and refresh loaded instances through the
        // in-place readEntity below.
        return true;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(UserGuardEntity object) {
        UserGuardEntity entity = object;
        // A null entity yields a null key instead of throwing, and so does an entity whose _id is
        // still null.
        return entity != null ? entity.get_id() : null;
    }

    /** Reads an entity from the cursor row, starting at the given column offset. */
    @Override
    public UserGuardEntity readEntity(Cursor cursor, int offset) {
        // Each column goes through isNull first, so a SQL NULL becomes a Java null rather than
        // whatever getLong or getString would return for it. The offset lets the row start
        // mid-cursor: with offset 3, _id is read from column 3 and relation_userid from column 16.
        UserGuardEntity entity = new UserGuardEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // k_word
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // friendly
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_angel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // watch_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // watch_honor_level
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // watch_honor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // watch_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // anonymity
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // relation_userid
        );
        return entity;
    }
    
    /** Stores the inserted row id as the entity's key. */
    @Override
    protected Long updateKeyAfterInsert(UserGuardEntity object, long rowId) {
        // For an INTEGER PRIMARY KEY table, the row id SQLite returns is the _id value. If an
        // insert gets row id 42, get_id() returns 42 afterwards, and 42 also goes back to
        // AbstractDao.
        object.set_id(rowId);
        return rowId;
    }
    
    /** Reads the key from the cursor row. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the first column of the row slice is read, and a NULL there comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    @Override
    public boolean hasKey(UserGuardEntity object) {
        UserGuardEntity entity = object;
        // Unlike getKey, this has no null guard, so the entity must not be null. Any non-null _id
        // counts as a key, including one set by hand before insert.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, UserGuardEntity object, int offset) {
        UserGuardEntity entity = object;
        // Refreshes the given instance in place and overwrites every field, including _id. A NULL
        // column therefore clears the field instead of leaving the old value.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setK_word(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFriendly(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_angel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWatch_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWatch_honor_level(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWatch_honor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWatch_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAnonymity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRelation_userid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }
}
