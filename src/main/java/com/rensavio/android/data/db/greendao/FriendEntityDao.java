/*
 * Maps FriendEntity objects to rows of the tab_user_friend SQLite table through greenDAO's
 * AbstractDao, keyed by a Long _id. Writes go through bindValues, which copies the eight fields
 * into statement parameters 1 to 8. Reads go through readEntity, which pulls the same fields back
 * from cursor columns offset to offset+7 in the same order. The Properties ordinals, the CREATE
 * TABLE column order, the bind indices and the cursor offsets must stay aligned, so adding or
 * reordering a field means changing every one of them together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.FriendEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class FriendEntityDao extends AbstractDao<FriendEntity, Long> {

    /**
     * The same name is written out in the SQL of createTable and dropTable, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "tab_user_friend";

    /**
     * Properties of entity FriendEntity.用于条件查询。
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the column's position, so _id at 0 matches cursor offset+0 and bind index
         * 1. Only _id is flagged as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id",
                true, "_id");
        public final static Property Userid = new Property(1,
                String.class, "userid", false, "userid");
        public final static Property Follow = new Property(2, String.class, "follow",
                false, "follow");
        public final static Property Fromdate = new Property(3,
                String.class, "fromdate", false, "fromdate");
        public final static Property Todate = new Property(4,
                String.class, "todate", false, "todate");
        public final static Property Blog_general = new Property(5,
                String.class, "blog_general", false, "blog_general");
        public final static Property Blog_list = new Property(6,
                String.class, "blog_list", false, "blog_list");
        public final static Property Handle_notice = new Property(7,
                String.class, "handle_notice", false, "handle_notice");
    }


    /**
     * Both arguments go straight to AbstractDao, which keeps them for every later call.
     */
    public FriendEntityDao(org.greenrobot.greendao.internal.DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @param friendEntity entity to persist
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendEntity friendEntity) {
        // The statement is reused, so clearing comes first. Without it, a field that is null now
        // is skipped below and would keep the value bound for the previous entity. Skipped
        // parameters stay NULL.
        stmt.clearBindings();

        Long _id = friendEntity.get_id();
        // A null _id leaves parameter 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // rowid. A set _id is written as given.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        // Bind indices are 1-based and one above the Properties ordinal: userid has ordinal 1 and
        // is bound at 2.
        String userid = friendEntity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String follow = friendEntity.getFollow();
        if (follow != null) {
            stmt.bindString(3, follow);
        }

        String fromdate = friendEntity.getFromdate();
        if (fromdate != null) {
            stmt.bindString(4, fromdate);
        }

        String todate = friendEntity.getTodate();
        if (todate != null) {
            stmt.bindString(5, todate);
        }

        String blog_general = friendEntity.getBlog_general();
        if (blog_general != null) {
            stmt.bindString(6, blog_general);
        }

        String blog_list = friendEntity.getBlog_list();
        if (blog_list != null) {
            stmt.bindString(7, blog_list);
        }

        String handle_notice = friendEntity.getHandle_notice();
        if (handle_notice != null) {
            stmt.bindString(8, handle_notice);
        }
    }

    /**
     * This overload does the same binding for greenDAO's DatabaseStatement wrapper. Any change to
     * one overload must be mirrored in the other.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, FriendEntity friendEntity) {
        stmt.clearBindings();

        Long _id = friendEntity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String userid = friendEntity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String follow = friendEntity.getFollow();
        if (follow != null) {
            stmt.bindString(3, follow);
        }

        String fromdate = friendEntity.getFromdate();
        if (fromdate != null) {
            stmt.bindString(4, fromdate);
        }

        String todate = friendEntity.getTodate();
        if (todate != null) {
            stmt.bindString(5, todate);
        }

        String blog_general = friendEntity.getBlog_general();
        if (blog_general != null) {
            stmt.bindString(6, blog_general);
        }

        String blog_list = friendEntity.getBlog_list();
        if (blog_list != null) {
            stmt.bindString(7, blog_list);
        }

        String handle_notice = friendEntity.getHandle_notice();
        if (handle_notice != null) {
            stmt.bindString(8, handle_notice);
        }
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, so the result alone cannot
     * tell the two apart.
     */
    @Override
    public Long getKey(FriendEntity friendEntity) {
        if (friendEntity != null) {
            return friendEntity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public FriendEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so SQL NULL becomes Java null
        // instead of whatever getLong or getString return for NULL. With offset 3, as when this
        // entity's columns follow three others in a joined row, userid comes from column 4 and
        // handle_notice from column 10.
        FriendEntity entity = new FriendEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // follow
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromdate
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // todate
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // blog_general
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // blog_list
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // handle_notice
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
    protected Long updateKeyAfterInsert(FriendEntity entity, long rowId) {
        // Writes the rowid SQLite generated back into the entity, so later updates and deletes by
        // key find this row. The returned value is the key greenDAO records for it.
        entity.set_id(rowId);
        return rowId;
    }


    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table throws.
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_friend\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"follow\" TEXT,\"fromdate\" TEXT,\"todate\" TEXT,\"blog_general\" TEXT,\"blog_list\" TEXT,\"handle_notice\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored row. With ifExists false it throws when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_user_friend\"";
        db.execSQL(sql);
    }

    @Override
    public boolean hasKey(FriendEntity entity) {
        // Unlike getKey, this dereferences entity without a null check, so a null argument throws
        // NullPointerException.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, FriendEntity entity, int offset) {
        // Fills an existing instance using the same column layout as the constructor path. Every
        // field is overwritten, including being set to null when its column is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFollow(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromdate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTodate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlog_general(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBlog_list(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHandle_notice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }
}
