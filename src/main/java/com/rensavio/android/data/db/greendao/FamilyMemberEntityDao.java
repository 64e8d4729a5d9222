/*
 * Converts FamilyMemberEntity objects to and from rows of a seventeen-column table for greenDAO's
 * AbstractDao: an AUTOINCREMENT key, fifteen nullable text fields and a required numeric
 * timestamp. bindValues writes statement slots 1 to 17 for inserts and updates, readEntity copies
 * cursor columns offset to offset + 16 back into an entity, and updateKeyAfterInsert stores the
 * row id SQLite assigns. Positions, not names, connect these steps, so any column change must be
 * made in createTable, Properties, both bindValues overloads and readEntity together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_family_member": maps FamilyMemberEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class FamilyMemberEntityDao extends AbstractDao<FamilyMemberEntity, Long> {

    public static final String TABLENAME = "tab_family_member";

    /** Properties of FamilyMemberEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * The ordinal is the 0-based cursor column relative to offset, and the statement slot is
         * ordinal + 1. For example, Role_name at ordinal 4 binds to slot 5.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Roomid = new Property(1, String.class, "roomid", false, "roomid");
        public final static Property Userid = new Property(2, String.class, "userid", false, "userid");
        public final static Property Role = new Property(3, String.class, "role", false, "role");
        public final static Property Role_name = new Property(4, String.class, "role_name", false, "role_name");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "avatar");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "nickname");
        public final static Property Gender = new Property(7, String.class, "gender", false, "gender");
        /**
         * Age is declared String over a TEXT column, so conditions on it compare strings, not
         * numbers. As a string, "10" sorts before "9".
         */
        public final static Property Age = new Property(8, String.class, "age", false, "age");
        public final static Property Tuhao_honor = new Property(9, String.class, "tuhao_honor", false, "tuhao_honor");
        public final static Property Charm_honor = new Property(10, String.class, "charm_honor", false, "charm_honor");
        public final static Property Xingguang_icon = new Property(11, String.class, "xingguang_icon", false, "xingguang_icon");
        /**
         * This is also TEXT, so levels sort as strings.
         */
        public final static Property Xingguang_level = new Property(12, String.class, "xingguang_level", false, "xingguang_level");
        public final static Property Dedicate = new Property(13, String.class, "dedicate", false, "dedicate");
        public final static Property Reason = new Property(14, String.class, "reason", false, "reason");
        public final static Property Status = new Property(15, String.class, "status", false, "status");
        /**
         * The only non-key property with a primitive type, matching its NOT NULL column.
         */
        public final static Property Timestamp = new Property(16, long.class, "timestamp", false, "timestamp");
    }

    public FamilyMemberEntityDao(DaoConfig config) {
        super(config);
    }

    public FamilyMemberEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only timestamp is NOT NULL. Every text column accepts NULL, which is what a skipped bind
        // leaves.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_family_member\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"roomid\" TEXT,\"userid\" TEXT,\"role\" TEXT,\"role_name\" TEXT,\"avatar\" TEXT,\"nickname\" TEXT,\"gender\" TEXT,\"age\" TEXT,\"tuhao_honor\" TEXT,\"charm_honor\" TEXT,\"xingguang_icon\" TEXT,\"xingguang_level\" TEXT,\"dedicate\" TEXT,\"reason\" TEXT,\"status\" TEXT,\"timestamp\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_family_member\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamilyMemberEntity entity) {
        // Runs first because greenDAO reuses the statement. If this member's nickname is null,
        // slot 7 is skipped, and without the clear it would still hold the previous member's
        // nickname.
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves slot 1 unbound, so on insert SQLite assigns the key.
            stmt.bindLong(1, _id);
        }
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(2, roomid);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(4, role);
        }
        String role_name = entity.getRole_name();
        if (role_name != null) {
            stmt.bindString(5, role_name);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(9, age);
        }
        String tuhao_honor = entity.getTuhao_honor();
        if (tuhao_honor != null) {
            stmt.bindString(10, tuhao_honor);
        }
        String charm_honor = entity.getCharm_honor();
        if (charm_honor != null) {
            stmt.bindString(11, charm_honor);
        }
        String xingguang_icon = entity.getXingguang_icon();
        if (xingguang_icon != null) {
            stmt.bindString(12, xingguang_icon);
        }
        String xingguang_level = entity.getXingguang_level();
        if (xingguang_level != null) {
            stmt.bindString(13, xingguang_level);
        }
        String dedicate = entity.getDedicate();
        if (dedicate != null) {
            stmt.bindString(14, dedicate);
        }
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(15, reason);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(16, status);
        }
        // Bound unconditionally: a primitive long cannot be null, and the column forbids NULL.
        stmt.bindLong(17, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FamilyMemberEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(2, roomid);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(4, role);
        }
        String role_name = entity.getRole_name();
        if (role_name != null) {
            stmt.bindString(5, role_name);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(9, age);
        }
        String tuhao_honor = entity.getTuhao_honor();
        if (tuhao_honor != null) {
            stmt.bindString(10, tuhao_honor);
        }
        String charm_honor = entity.getCharm_honor();
        if (charm_honor != null) {
            stmt.bindString(11, charm_honor);
        }
        String xingguang_icon = entity.getXingguang_icon();
        if (xingguang_icon != null) {
            stmt.bindString(12, xingguang_icon);
        }
        String xingguang_level = entity.getXingguang_level();
        if (xingguang_level != null) {
            stmt.bindString(13, xingguang_level);
        }
        String dedicate = entity.getDedicate();
        if (dedicate != null) {
            stmt.bindString(14, dedicate);
        }
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(15, reason);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(16, status);
        }
        stmt.bindLong(17, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at offset + 0 and returns null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FamilyMemberEntity readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity and lets the three-argument overload fill every field.
        FamilyMemberEntity entity = new FamilyMemberEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamilyMemberEntity entity, int offset) {
        // The offset lets the entity be read from a row where its columns do not start at 0. With
        // offset 3, _id is column 3 and timestamp is column 19.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRole(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTuhao_honor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCharm_honor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setXingguang_icon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setXingguang_level(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDedicate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReason(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // status was bound at slot 16 and is read at offset + 15, one lower because cursor columns
        // count from 0.
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // No isNull check is needed, as the NOT NULL column always holds a value.
        entity.setTimestamp(cursor.getLong(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(FamilyMemberEntity entity, long rowId) {
        // rowId is the key SQLite chose. Storing it lets a later update or delete of this object
        // reach its row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FamilyMemberEntity entity) {
        // Returns null for a null entity or for one that has no key yet.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(FamilyMemberEntity entity) {
        // Needs a non-null entity, since it calls get_id directly.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for these entities.
        return true;
    }
}
