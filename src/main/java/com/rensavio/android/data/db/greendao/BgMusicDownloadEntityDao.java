/*
 * Maps BgMusicDownloadEntity objects to rows of an eight-column SQLite table and back, providing
 * the per-table pieces that greenDAO's AbstractDao needs for a Long primary key. Writes pass an
 * entity through bindValues into a prepared statement. After an insert, updateKeyAfterInsert puts
 * the SQLite-assigned row id into the entity. Reads pass a cursor row through readEntity. Seven
 * columns are nullable TEXT or the optional key, while state is an int stored in a NOT NULL
 * column, and that split decides where null checks appear. The Properties ordinals, the CREATE
 * TABLE column list, the bind indices and the cursor offsets follow one column order and must be
 * edited together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_bg_music_download": maps BgMusicDownloadEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class BgMusicDownloadEntityDao extends AbstractDao<BgMusicDownloadEntity, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as literals.
     */
    public static final String TABLENAME = "tab_bg_music_download";

    /** Properties of BgMusicDownloadEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * Ordinal n is the column's 0-based position: it is read at cursor offset + n and bound at
         * index n + 1. For example, Music_url (ordinal 4) is bound at 5 and read at offset + 4.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Music_id = new Property(1, String.class, "music_id", false, "music_id");
        public final static Property Music_type = new Property(2, String.class, "music_type", false, "music_type");
        public final static Property Music_name = new Property(3, String.class, "music_name", false, "music_name");
        public final static Property Music_url = new Property(4, String.class, "music_url", false, "music_url");
        public final static Property Music_path = new Property(5, String.class, "music_path", false, "music_path");
        public final static Property Switch_duration = new Property(6, String.class, "switch_duration", false, "switch_duration");
        /**
         * This is the only primitive property. Its column is NOT NULL, so it is always bound and
         * read with no null check.
         */
        public final static Property State = new Property(7, int.class, "state", false, "state");
    }

    public BgMusicDownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public BgMusicDownloadEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists. True makes
        // repeated creation harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_bg_music_download\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"music_id\" TEXT,\"music_type\" TEXT,\"music_name\" TEXT,\"music_url\" TEXT,\"music_path\" TEXT,\"switch_duration\" TEXT,\"state\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is missing. A successful drop
        // removes every stored download row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_bg_music_download\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BgMusicDownloadEntity entity) {
        // Resets all parameters first. Otherwise, on a reused statement, a field that is null now
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // Leaving a null _id unbound lets SQLite's AUTOINCREMENT choose the row id on insert.
        // updateKeyAfterInsert then copies it into the entity.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindString(2, music_id);
        }
        String music_type = entity.getMusic_type();
        if (music_type != null) {
            // The TEXT columns bound at indices 2 to 7 follow the column order of createTable.
            // Moving one would put values into the wrong columns without any error.
            stmt.bindString(3, music_type);
        }
        String music_name = entity.getMusic_name();
        if (music_name != null) {
            stmt.bindString(4, music_name);
        }
        String music_url = entity.getMusic_url();
        if (music_url != null) {
            stmt.bindString(5, music_url);
        }
        String music_path = entity.getMusic_path();
        if (music_path != null) {
            stmt.bindString(6, music_path);
        }
        String switch_duration = entity.getSwitch_duration();
        if (switch_duration != null) {
            stmt.bindString(7, switch_duration);
        }
        // The int state is widened to long for binding. Because it is always bound, an insert
        // never puts NULL into its NOT NULL column.
        stmt.bindLong(8, entity.getState());
    }

    /**
     * Binds identically to the DatabaseStatement overload, for a plain Android SQLiteStatement. A
     * change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BgMusicDownloadEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindString(2, music_id);
        }
        String music_type = entity.getMusic_type();
        if (music_type != null) {
            stmt.bindString(3, music_type);
        }
        String music_name = entity.getMusic_name();
        if (music_name != null) {
            stmt.bindString(4, music_name);
        }
        String music_url = entity.getMusic_url();
        if (music_url != null) {
            stmt.bindString(5, music_url);
        }
        String music_path = entity.getMusic_path();
        if (music_path != null) {
            stmt.bindString(6, music_path);
        }
        String switch_duration = entity.getSwitch_duration();
        if (switch_duration != null) {
            stmt.bindString(7, switch_duration);
        }
        stmt.bindLong(8, entity.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, which is 0 when only this
        // table is queried. A NULL key gives a null Long because getLong cannot express a missing
        // value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BgMusicDownloadEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity and fills it through the three-argument readEntity, so the column
        // mapping is kept in one place.
        BgMusicDownloadEntity entity = new BgMusicDownloadEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BgMusicDownloadEntity entity, int offset) {
        // Cursor positions offset + 0 to offset + 7 match ordinals 0 to 7, one less than the bind
        // indices above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusic_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMusic_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMusic_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMusic_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMusic_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSwitch_duration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No isNull check is needed because createTable declares state NOT NULL.
        entity.setState(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(BgMusicDownloadEntity entity, long rowId) {
        // Writes the row id into the entity and returns it boxed, so later updates or deletes by
        // key find the inserted row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BgMusicDownloadEntity entity) {
        // Returns null both for a null entity and for one that was never inserted.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(BgMusicDownloadEntity entity) {
        // Unlike getKey, this requires a non-null entity. A false result means the entity has no
        // row id yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
