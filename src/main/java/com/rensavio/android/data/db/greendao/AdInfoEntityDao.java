/*
 * Converts AdInfoEntity objects to and from adinfo rows for greenDAO. Properties fixes the column
 * positions that every other method depends on: bindValues writes field n to statement index n+1,
 * readEntity reads it from cursor offset+n, and createTable declares the columns in that same
 * order. The four text columns accept NULL, while the three times and ad_tag are primitives,
 * always bound and NOT NULL in the schema. The two bindValues overloads are identical and must
 * change together, as must createTable and readEntity when a column is added.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AdInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "adinfo": maps AdInfoEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class AdInfoEntityDao extends AbstractDao<AdInfoEntity, Long> {

    public static final String TABLENAME = "adinfo";

    /** Properties of AdInfoEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * Primary key at ordinal 0. It is a Long, so null marks an entity that has not been
         * inserted.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Style = new Property(1, String.class, "style", false, "style");
        public final static Property Src = new Property(2, String.class, "src", false, "src");
        public final static Property Show_front = new Property(3, String.class, "show_front", false, "show_front");
        public final static Property Href = new Property(4, String.class, "href", false, "href");
        /**
         * end_time comes before start_time in column order (ordinals 5 then 6), and the bind and
         * read code follows that order, not the order of the names.
         */
        public final static Property End_time = new Property(5, long.class, "end_time", false, "end_time");
        public final static Property Start_time = new Property(6, long.class, "start_time", false, "start_time");
        /**
         * An int field in an INTEGER column: it is bound through bindLong, which widens it, and
         * read back with getInt.
         */
        public final static Property Ad_tag = new Property(7, int.class, "ad_tag", false, "ad_tag");
        public final static Property Timestamp = new Property(8, long.class, "timestamp", false, "timestamp");
    }

    public AdInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public AdInfoEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Property ordinals. With ifNotExists set, an
        // existing table is left alone.
        db.execSQL("CREATE TABLE " + constraint + "\"adinfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"style\" TEXT,\"src\" TEXT,\"show_front\" TEXT,\"href\" TEXT,\"end_time\" INTEGER NOT NULL,\"start_time\" INTEGER NOT NULL,\"ad_tag\" INTEGER NOT NULL,\"timestamp\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"adinfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdInfoEntity entity) {
        // Clears the previous entity's values from the reused statement. Without it, an ad with a
        // null href would be written with the last ad's href.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A null key is left unbound, so SQLite assigns the next AUTOINCREMENT id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(2, style);
        }
        String src = entity.getSrc();
        if (src != null) {
            stmt.bindString(3, src);
        }
        String show_front = entity.getShow_front();
        if (show_front != null) {
            stmt.bindString(4, show_front);
        }
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(5, href);
        }
        // These four fields are primitives and cannot be null, so they are bound with no check.
        stmt.bindLong(6, entity.getEnd_time());
        stmt.bindLong(7, entity.getStart_time());
        stmt.bindLong(8, entity.getAd_tag());
        stmt.bindLong(9, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdInfoEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(2, style);
        }
        String src = entity.getSrc();
        if (src != null) {
            stmt.bindString(3, src);
        }
        String show_front = entity.getShow_front();
        if (show_front != null) {
            stmt.bindString(4, show_front);
        }
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(5, href);
        }
        stmt.bindLong(6, entity.getEnd_time());
        stmt.bindLong(7, entity.getStart_time());
        stmt.bindLong(8, entity.getAd_tag());
        stmt.bindLong(9, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of this entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdInfoEntity readEntity(Cursor cursor, int offset) {
        AdInfoEntity entity = new AdInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdInfoEntity entity, int offset) {
        // Each column is read at offset plus its ordinal. For example, with offset 0, href
        // (ordinal 4) comes from cursor column 4.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSrc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShow_front(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHref(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnd_time(cursor.getLong(offset + 5));
        entity.setStart_time(cursor.getLong(offset + 6));
        // getInt narrows the stored INTEGER back to the int field.
        entity.setAd_tag(cursor.getInt(offset + 7));
        entity.setTimestamp(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdInfoEntity entity, long rowId) {
        // Stores the rowid from the insert in the entity and returns it as the key greenDAO uses
        // from then on.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdInfoEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(AdInfoEntity entity) {
        // A non-null key makes greenDAO's save update the row rather than insert a new one.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
