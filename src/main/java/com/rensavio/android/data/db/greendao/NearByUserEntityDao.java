/*
 * Maps NearByUserEntity objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long _id. createTable and dropTable manage the schema. bindValues writes
 * an entity into an insert or update statement, and readKey and readEntity rebuild the key or the
 * whole entity from a cursor row. The column order is written out three times: in Properties, in
 * the CREATE TABLE text, and in the bind and read indexes. All three must stay aligned. After an
 * insert, updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.NearByUserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_nearlist": maps NearByUserEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class NearByUserEntityDao extends AbstractDao<NearByUserEntity, Long> {

    /**
     * The same name is repeated as a literal in createTable and dropTable, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "tab_nearlist";

    /** Properties of NearByUserEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * The first argument is the column position, which is the cursor offset used in readEntity
         * and one less than the bind index. Only _id is flagged as primary key; every other column
         * here is a String.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Tag = new Property(2, String.class, "tag", false, "tag");
        public final static Property Signsound_show = new Property(3, String.class, "signsound_show", false, "signsound_show");
        public final static Property Photo_list = new Property(4, String.class, "photo_list", false, "photo_list");
        public final static Property Ext_json = new Property(5, String.class, "ext_json", false, "ext_json");
        public final static Property Cert_icon = new Property(6, String.class, "cert_icon", false, "cert_icon");
        public final static Property Base_info = new Property(7, String.class, "base_info", false, "base_info");
        public final static Property Animation = new Property(8, String.class, "animation", false, "animation");
        public final static Property Vehicle_text = new Property(9, String.class, "vehicle_text", false, "vehicle_text");
        public final static Property Vehicle_icon = new Property(10, String.class, "vehicle_icon", false, "vehicle_icon");
    }

    public NearByUserEntityDao(DaoConfig config) {
        super(config);
    }

    public NearByUserEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists. Pass true
        // when this may run against an existing database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An insert that leaves _id NULL gets a fresh row id from the AUTOINCREMENT key. No TEXT
        // column is NOT NULL, which is what lets bindValues skip null strings.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_nearlist\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"tag\" TEXT,\"signsound_show\" TEXT,\"photo_list\" TEXT,\"ext_json\" TEXT,\"cert_icon\" TEXT,\"base_info\" TEXT,\"animation\" TEXT,\"vehicle_text\" TEXT,\"vehicle_icon\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL throw; with it, the call does
        // nothing. Either way, every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_nearlist\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NearByUserEntity entity) {
        // Resets every parameter to NULL first, so a reused statement cannot carry the previous
        // entity's value into a slot this entity leaves unbound.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // Bind indexes are 1-based, so column position n binds at n + 1. A null _id stays NULL,
        // and SQLite then assigns the key on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
        String signsound_show = entity.getSignsound_show();
        if (signsound_show != null) {
            stmt.bindString(4, signsound_show);
        }
        String photo_list = entity.getPhoto_list();
        if (photo_list != null) {
            stmt.bindString(5, photo_list);
        }
        String ext_json = entity.getExt_json();
        if (ext_json != null) {
            stmt.bindString(6, ext_json);
        }
        String cert_icon = entity.getCert_icon();
        if (cert_icon != null) {
            stmt.bindString(7, cert_icon);
        }
        String base_info = entity.getBase_info();
        if (base_info != null) {
            stmt.bindString(8, base_info);
        }
        String animation = entity.getAnimation();
        if (animation != null) {
            stmt.bindString(9, animation);
        }
        String vehicle_text = entity.getVehicle_text();
        if (vehicle_text != null) {
            stmt.bindString(10, vehicle_text);
        }
        // Example: vehicle_icon has position 10 in Properties, so it binds at index 11, the last
        // of the eleven slots.
        String vehicle_icon = entity.getVehicle_icon();
        if (vehicle_icon != null) {
            stmt.bindString(11, vehicle_icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NearByUserEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
        String signsound_show = entity.getSignsound_show();
        if (signsound_show != null) {
            stmt.bindString(4, signsound_show);
        }
        String photo_list = entity.getPhoto_list();
        if (photo_list != null) {
            stmt.bindString(5, photo_list);
        }
        String ext_json = entity.getExt_json();
        if (ext_json != null) {
            stmt.bindString(6, ext_json);
        }
        String cert_icon = entity.getCert_icon();
        if (cert_icon != null) {
            stmt.bindString(7, cert_icon);
        }
        String base_info = entity.getBase_info();
        if (base_info != null) {
            stmt.bindString(8, base_info);
        }
        String animation = entity.getAnimation();
        if (animation != null) {
            stmt.bindString(9, animation);
        }
        String vehicle_text = entity.getVehicle_text();
        if (vehicle_text != null) {
            stmt.bindString(10, vehicle_text);
        }
        String vehicle_icon = entity.getVehicle_icon();
        if (vehicle_icon != null) {
            stmt.bindString(11, vehicle_icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at offset
        // + 0. A NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NearByUserEntity readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument overload so that both read paths share one column
        // mapping.
        NearByUserEntity entity = new NearByUserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NearByUserEntity entity, int offset) {
        // Every field is overwritten, NULLs included, so a refilled entity keeps no stale values.
        // For example, with offset 3 the userid is read from cursor column 4.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignsound_show(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoto_list(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExt_json(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCert_icon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBase_info(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAnimation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVehicle_text(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVehicle_icon(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(NearByUserEntity entity, long rowId) {
        // rowId is the id SQLite returned for the insert. Storing it lets the same object be
        // updated or deleted by key afterwards.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NearByUserEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(NearByUserEntity entity) {
        // Unlike getKey, this requires a non-null entity. A false result means the entity carries
        // no id.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks the entity as mutable, so AbstractDao may set its key after insert
        // through updateKeyAfterInsert.
        return true;
    }
}
