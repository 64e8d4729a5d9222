/*
 * Maps RechentMessageEntity objects to and from a 29-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long _id. Most columns are nullable TEXT, but top, weight, newNum,
 * state, commType and flag are NOT NULL integers, and fileLength is a NOT NULL long. These
 * primitives are always bound and read without null checks. Nullable strings are bound only when
 * set and read back as null from NULL. Properties, the CREATE TABLE text and every bind and read
 * index share one column order, so an added or moved column must change in all of them together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.RechentMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_recent_message": maps RechentMessageEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class RechentMessageEntityDao extends AbstractDao<RechentMessageEntity, Long> {

    /**
     * Also written literally in createTable and dropTable; keep all three in step.
     */
    public static final String TABLENAME = "tab_recent_message";

    /** Properties of RechentMessageEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * The ordinal is the column position: readEntity reads offset + ordinal, and bindValues
         * writes ordinal + 1. Only _id is the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MsgID = new Property(1, String.class, "msgID", false, "msgID");
        public final static Property RoomID = new Property(2, String.class, "roomID", false, "roomID");
        public final static Property Isatme = new Property(3, String.class, "isatme", false, "isatme");
        /**
         * A primitive int property; its column is INTEGER NOT NULL, unlike the String columns
         * around it.
         */
        public final static Property Top = new Property(4, int.class, "top", false, "top");
        public final static Property Weight = new Property(5, int.class, "weight", false, "weight");
        public final static Property ShowName = new Property(6, String.class, "showName", false, "showName");
        public final static Property Gender = new Property(7, String.class, "gender", false, "gender");
        public final static Property NewNum = new Property(8, int.class, "newNum", false, "newNum");
        public final static Property Message = new Property(9, String.class, "message", false, "message");
        public final static Property State = new Property(10, int.class, "state", false, "state");
        public final static Property Distance = new Property(11, String.class, "distance", false, "distance");
        public final static Property CommType = new Property(12, int.class, "commType", false, "commType");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "createTime");
        public final static Property Userid = new Property(14, String.class, "userid", false, "userid");
        public final static Property MsgSendType = new Property(15, String.class, "msgSendType", false, "msgSendType");
        public final static Property LocalFileName = new Property(16, String.class, "localFileName", false, "localFileName");
        public final static Property AccostText = new Property(17, String.class, "accostText", false, "accostText");
        public final static Property GiftCancled = new Property(18, String.class, "giftCancled", false, "giftCancled");
        public final static Property FromUserid = new Property(19, String.class, "fromUserid", false, "fromUserid");
        public final static Property Flag = new Property(20, int.class, "flag", false, "flag");
        public final static Property UserExt = new Property(21, String.class, "userExt", false, "userExt");
        /**
         * The only primitive long besides the key. It is bound with bindLong and read back with
         * getLong, so values beyond the int range survive.
         */
        public final static Property FileLength = new Property(22, long.class, "fileLength", false, "fileLength");
        public final static Property MwStatus = new Property(23, String.class, "mwStatus", false, "mwStatus");
        public final static Property Saccost_girl_replay = new Property(24, String.class, "saccost_girl_replay", false, "saccost_girl_replay");
        public final static Property Saccost_boy_replay = new Property(25, String.class, "saccost_boy_replay", false, "saccost_boy_replay");
        public final static Property System_accost_tag = new Property(26, String.class, "system_accost_tag", false, "system_accost_tag");
        public final static Property Is_red_name_list = new Property(27, String.class, "is_red_name_list", false, "is_red_name_list");
        /**
         * The last column, position 28, which binds at index 29.
         */
        public final static Property ChatRoomType = new Property(28, String.class, "chatRoomType", false, "chatRoomType");
    }

    public RechentMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public RechentMessageEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated create harmless. Without it, SQLite errors when the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL integer columns have no DEFAULT, so every insert must supply them.
        // bindValues always does this for the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_recent_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"msgID\" TEXT,\"roomID\" TEXT,\"isatme\" TEXT,\"top\" INTEGER NOT NULL,\"weight\" INTEGER NOT NULL,\"showName\" TEXT,\"gender\" TEXT,\"newNum\" INTEGER NOT NULL,\"message\" TEXT,\"state\" INTEGER NOT NULL,\"distance\" TEXT,\"commType\" INTEGER NOT NULL,\"createTime\" TEXT,\"userid\" TEXT,\"msgSendType\" TEXT,\"localFileName\" TEXT,\"accostText\" TEXT,\"giftCancled\" TEXT,\"fromUserid\" TEXT,\"flag\" INTEGER NOT NULL,\"userExt\" TEXT,\"fileLength\" INTEGER NOT NULL,\"mwStatus\" TEXT,\"saccost_girl_replay\" TEXT,\"saccost_boy_replay\" TEXT,\"system_accost_tag\" TEXT,\"is_red_name_list\" TEXT,\"chatRoomType\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw. The table's rows are
        // discarded either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_recent_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RechentMessageEntity entity) {
        // Clears all 29 parameters to NULL, so any nullable field skipped below cannot inherit the
        // previous entity's value from a reused statement.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A null _id stays NULL, so SQLite assigns a new key. A non-null _id targets that exact
        // row.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }
        String roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindString(3, roomID);
        }
        String isatme = entity.getIsatme();
        if (isatme != null) {
            stmt.bindString(4, isatme);
        }
        // top and weight are primitives, so they are bound with no null check. Even a zero value
        // is written, which the NOT NULL columns require.
        stmt.bindLong(5, entity.getTop());
        stmt.bindLong(6, entity.getWeight());
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        // Example: newNum has position 8 in Properties and therefore binds at index 9.
        stmt.bindLong(9, entity.getNewNum());
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
        // state, position 10, binds at 11. Skipping it would leave NULL in a NOT NULL column and
        // make the insert fail.
        stmt.bindLong(11, entity.getState());
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(12, distance);
        }
        stmt.bindLong(13, entity.getCommType());
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(15, userid);
        }
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(16, msgSendType);
        }
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(17, localFileName);
        }
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(18, accostText);
        }
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(19, giftCancled);
        }
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(20, fromUserid);
        }
        // flag, position 20, binds at 21 among the surrounding nullable strings. Index order has
        // to follow the schema, not the grouping by type.
        stmt.bindLong(21, entity.getFlag());
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(22, userExt);
        }
        // fileLength is a long, so the full 64-bit value is stored; position 22 binds at 23.
        stmt.bindLong(23, entity.getFileLength());
        String mwStatus = entity.getMwStatus();
        if (mwStatus != null) {
            stmt.bindString(24, mwStatus);
        }
        String saccost_girl_replay = entity.getSaccost_girl_replay();
        if (saccost_girl_replay != null) {
            stmt.bindString(25, saccost_girl_replay);
        }
        String saccost_boy_replay = entity.getSaccost_boy_replay();
        if (saccost_boy_replay != null) {
            stmt.bindString(26, saccost_boy_replay);
        }
        String system_accost_tag = entity.getSystem_accost_tag();
        if (system_accost_tag != null) {
            stmt.bindString(27, system_accost_tag);
        }
        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(28, is_red_name_list);
        }
        String chatRoomType = entity.getChatRoomType();
        if (chatRoomType != null) {
            // chatRoomType takes index 29, the final parameter, matching the 29 columns in the
            // CREATE TABLE text.
            stmt.bindString(29, chatRoomType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RechentMessageEntity entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }
        String roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindString(3, roomID);
        }
        String isatme = entity.getIsatme();
        if (isatme != null) {
            stmt.bindString(4, isatme);
        }
        // As in the other overload, primitives are always bound, so a default zero is stored
        // rather than NULL.
        stmt.bindLong(5, entity.getTop());
        stmt.bindLong(6, entity.getWeight());
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        stmt.bindLong(9, entity.getNewNum());
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
        stmt.bindLong(11, entity.getState());
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(12, distance);
        }
        stmt.bindLong(13, entity.getCommType());
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(15, userid);
        }
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(16, msgSendType);
        }
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(17, localFileName);
        }
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(18, accostText);
        }
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(19, giftCancled);
        }
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(20, fromUserid);
        }
        stmt.bindLong(21, entity.getFlag());
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(22, userExt);
        }
        // Position 22 binds at 23 here as well; a mismatch would swap columns only on this write
        // path.
        stmt.bindLong(23, entity.getFileLength());
        String mwStatus = entity.getMwStatus();
        if (mwStatus != null) {
            stmt.bindString(24, mwStatus);
        }
        String saccost_girl_replay = entity.getSaccost_girl_replay();
        if (saccost_girl_replay != null) {
            stmt.bindString(25, saccost_girl_replay);
        }
        String saccost_boy_replay = entity.getSaccost_boy_replay();
        if (saccost_boy_replay != null) {
            stmt.bindString(26, saccost_boy_replay);
        }
        String system_accost_tag = entity.getSystem_accost_tag();
        if (system_accost_tag != null) {
            stmt.bindString(27, system_accost_tag);
        }
        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(28, is_red_name_list);
        }
        String chatRoomType = entity.getChatRoomType();
        if (chatRoomType != null) {
            stmt.bindString(29, chatRoomType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the start of this entity's block in the cursor, offset + 0. NULL is
        // returned as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RechentMessageEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the in-place reader, so both paths share
        // one mapping.
        RechentMessageEntity entity = new RechentMessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RechentMessageEntity entity, int offset) {
        // Nullable columns map NULL to null, which overwrites any earlier value when an existing
        // entity is refilled.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsatme(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The primitive columns are read with getInt and no isNull check, relying on their NOT
        // NULL constraint.
        entity.setTop(cursor.getInt(offset + 4));
        entity.setWeight(cursor.getInt(offset + 5));
        entity.setShowName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNewNum(cursor.getInt(offset + 8));
        entity.setMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        entity.setDistance(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // With offset 0, commType comes from column 12, matching position 12 in Properties and
        // bind index 13.
        entity.setCommType(cursor.getInt(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMsgSendType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalFileName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAccostText(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGiftCancled(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFromUserid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFlag(cursor.getInt(offset + 20));
        entity.setUserExt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // getLong keeps the full stored size; getInt would cut values above the int range.
        entity.setFileLength(cursor.getLong(offset + 22));
        entity.setMwStatus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSaccost_girl_replay(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSaccost_boy_replay(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSystem_accost_tag(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIs_red_name_list(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // The last column, offset + 28. A cursor built from a joined query must still expose all
        // 29 columns from offset onward.
        entity.setChatRoomType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    }

    @Override
    protected final Long updateKeyAfterInsert(RechentMessageEntity entity, long rowId) {
        // Copies SQLite's generated row id into the entity so that later updates and deletes can
        // address the row by key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RechentMessageEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(RechentMessageEntity entity) {
        // Requires a non-null entity, unlike getKey. A false result means the entity carries no
        // id.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao set generated keys on inserted entities through updateKeyAfterInsert.
        return true;
    }
}
