/*
 * Persists GiftDownloadEntity objects in the gift_downloads table via greenDAO, keyed by a
 * generated Long _id. Four text fields may be null, but state is a primitive int stored in a NOT
 * NULL column. For that reason bindValues always binds state, and readEntity reads it without an
 * isNull check. Fields occupy bind indices 1 to 6 and cursor columns offset to offset+5, in the
 * order the Properties ordinals and the CREATE TABLE statement give.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;

public class GiftDownloadEntityDao extends AbstractDao<GiftDownloadEntity, Long> {

    public static final String TABLENAME = "gift_downloads";

    /**
     * Properties of entity GiftDownloadEntity.用于条件查询。
     */
    public static class Properties {
        /**
         * Each Property lists ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal doubles as the cursor column offset in readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id",
                true, "_id");
        public final static Property Gift_id = new Property(1,
                String.class, "gift_id", false, "gift_id");
        public final static Property Gift_type = new Property(2,
                String.class, "gift_type", false, "gift_type");
        public final static Property Gift_anim_zip = new Property(3,
                String.class, "gift_anim_zip", false, "gift_anim_zip");
        public final static Property Time_stamp = new Property(4,
                String.class, "time_stamp", false, "time_stamp");
        /**
         * Declared with int.class, so state is never null in Java. This matches the NOT NULL
         * constraint in createTable.
         */
        public final static Property State = new Property(5, int.class, "state",
                false, "state");
    }


    public GiftDownloadEntityDao(org.greenrobot.greendao.internal.DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @param giftDownloadEntity entity to persist
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, GiftDownloadEntity giftDownloadEntity) {
        // Clearing is needed because the four nullable text fields are skipped when null and would
        // otherwise keep the previous entity's bindings.
        stmt.clearBindings();

        Long _id = giftDownloadEntity.get_id();
        if (_id != null) {
            // An unbound _id stays NULL, so an insert gets a fresh AUTOINCREMENT rowid.
            stmt.bindLong(1, _id);
        }

        String gift_id = giftDownloadEntity.getGift_id();
        if (gift_id != null) {
            stmt.bindString(2, gift_id);
        }

        String gift_type = giftDownloadEntity.getGift_type();
        if (gift_type != null) {
            stmt.bindString(3, gift_type);
        }

        String gift_anim_zip = giftDownloadEntity.getGift_anim_zip();
        if (gift_anim_zip != null) {
            stmt.bindString(4, gift_anim_zip);
        }

        String time_stamp = giftDownloadEntity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindString(5, time_stamp);
        }
        // Bound unconditionally at index 6 because an int cannot be null. The NOT NULL column
        // would reject a missing value, so this line must not become conditional.
        stmt.bindLong(6, giftDownloadEntity.getState());
    }

    /**
     * Same binding as the SQLiteStatement overload for greenDAO's DatabaseStatement; a change to
     * the fields must be made in both.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, GiftDownloadEntity giftDownloadEntity) {
        stmt.clearBindings();

        Long _id = giftDownloadEntity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String gift_id = giftDownloadEntity.getGift_id();
        if (gift_id != null) {
            stmt.bindString(2, gift_id);
        }

        String gift_type = giftDownloadEntity.getGift_type();
        if (gift_type != null) {
            stmt.bindString(3, gift_type);
        }

        String gift_anim_zip = giftDownloadEntity.getGift_anim_zip();
        if (gift_anim_zip != null) {
            stmt.bindString(4, gift_anim_zip);
        }

        String time_stamp = giftDownloadEntity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindString(5, time_stamp);
        }
        stmt.bindLong(6, giftDownloadEntity.getState());
    }

    /**
     * Returns null for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(GiftDownloadEntity giftDownloadEntity) {
        if (giftDownloadEntity != null) {
            return giftDownloadEntity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public GiftDownloadEntity readEntity(Cursor cursor, int offset) {
        // Text columns are null-checked but state at offset+5 is read directly, which relies on
        // the NOT NULL constraint. With offset 2 in a joined row, gift_id comes from column 3 and
        // state from column 7.
        GiftDownloadEntity entity = new GiftDownloadEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gift_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gift_type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gift_anim_zip
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time_stamp
                cursor.getInt(offset + 5) // state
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
    protected Long updateKeyAfterInsert(GiftDownloadEntity entity, long rowId) {
        // Puts the generated rowid into the entity so that later updates and deletes address this
        // row.
        entity.set_id(rowId);
        return rowId;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // state is the only column with NOT NULL; inserting a row without it fails. With
        // ifNotExists false, a second call throws on the existing table.
        db.execSQL("CREATE TABLE " + constraint + "\"gift_downloads\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"gift_id\" TEXT," + // 1: gift_id
                "\"gift_type\" TEXT," + // 2: gift_type
                "\"gift_anim_zip\" TEXT," + // 3: gift_anim_zip
                "\"time_stamp\" TEXT," + // 4: time_stamp
                "\"state\" INTEGER NOT NULL );"); // 5: state
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(GiftDownloadEntity entity) {
        // Calls get_id directly, so a null entity throws.
        return entity.get_id() != null;
    }

    @Override
    public void readEntity(Cursor cursor, GiftDownloadEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGift_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGift_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGift_anim_zip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime_stamp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Like the constructor path, state is read without an isNull check, and the text setters
        // receive null for NULL columns.
        entity.setState(cursor.getInt(offset + 5));
    }
}
