/*
 * Maps ChatMessageEntity objects to rows of a 23-column SQLite table and back, supplying the
 * per-table parts that greenDAO's AbstractDao needs for a Long primary key. On writes, the base
 * class hands an entity to bindValues, which fills a prepared statement column by column. After an
 * insert, updateKeyAfterInsert copies the row id that SQLite assigned into the entity. On reads,
 * each cursor row passes through readEntity, which sets every field. The Properties ordinals, the
 * CREATE TABLE column list, the bind indices and the cursor offsets follow one column order, so
 * adding, removing or moving a column means editing all of them, both bindValues overloads
 * included, in step.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.ChatMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_message": maps ChatMessageEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class ChatMessageEntityDao extends AbstractDao<ChatMessageEntity, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as literals.
     */
    public static final String TABLENAME = "tab_message";

    /** Properties of ChatMessageEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * Ordinal n is the column's 0-based position: it is read at cursor offset + n and bound at
         * 1-based index n + 1. For example, Body (ordinal 7) is bound at 8 and read at offset + 7.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MsgID = new Property(1, String.class, "msgID", false, "msgID");
        public final static Property RoomID = new Property(2, String.class, "roomID", false, "roomID");
        public final static Property Isatme = new Property(3, String.class, "isatme", false, "isatme");
        public final static Property ShowName = new Property(4, String.class, "showName", false, "showName");
        /**
         * The six int properties (state, commType, flowerNumber, ack, gameState, realRead) and the
         * four long ones (createTime, retractTime, fileLength, ackTime) map to NOT NULL INTEGER
         * columns. The twelve String properties map to nullable TEXT.
         */
        public final static Property State = new Property(5, int.class, "state", false, "state");
        public final static Property CommType = new Property(6, int.class, "commType", false, "commType");
        public final static Property Body = new Property(7, String.class, "body", false, "body");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "createTime");
        public final static Property RetractTime = new Property(9, long.class, "retractTime", false, "retractTime");
        public final static Property MsgSendType = new Property(10, String.class, "msgSendType", false, "msgSendType");
        public final static Property LocalFileName = new Property(11, String.class, "localFileName", false, "localFileName");
        public final static Property FileLength = new Property(12, long.class, "fileLength", false, "fileLength");
        public final static Property UserExt = new Property(13, String.class, "userExt", false, "userExt");
        public final static Property AccostText = new Property(14, String.class, "accostText", false, "accostText");
        public final static Property GiftCancled = new Property(15, String.class, "giftCancled", false, "giftCancled");
        public final static Property FlowerNumber = new Property(16, int.class, "flowerNumber", false, "flowerNumber");
        public final static Property FromUserid = new Property(17, String.class, "fromUserid", false, "fromUserid");
        public final static Property ToUserid = new Property(18, String.class, "toUserid", false, "toUserid");
        /**
         * Here the Java name ack differs in case from the column name ACK, which createTable also
         * uses. SQLite matches column names without regard to case, so queries built from this
         * Property still find the column.
         */
        public final static Property Ack = new Property(19, int.class, "ack", false, "ACK");
        public final static Property AckTime = new Property(20, long.class, "ackTime", false, "ackTime");
        public final static Property GameState = new Property(21, int.class, "gameState", false, "gameState");
        public final static Property RealRead = new Property(22, int.class, "realRead", false, "realRead");
    }

    public ChatMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists. True makes
        // repeated creation harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"msgID\" TEXT,\"roomID\" TEXT,\"isatme\" TEXT,\"showName\" TEXT,\"state\" INTEGER NOT NULL,\"commType\" INTEGER NOT NULL,\"body\" TEXT,\"createTime\" INTEGER NOT NULL,\"retractTime\" INTEGER NOT NULL,\"msgSendType\" TEXT,\"localFileName\" TEXT,\"fileLength\" INTEGER NOT NULL,\"userExt\" TEXT,\"accostText\" TEXT,\"giftCancled\" TEXT,\"flowerNumber\" INTEGER NOT NULL,\"fromUserid\" TEXT,\"toUserid\" TEXT,\"ACK\" INTEGER NOT NULL,\"ackTime\" INTEGER NOT NULL,\"gameState\" INTEGER NOT NULL,\"realRead\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, this fails if the table is missing. A successful drop deletes every
        // stored message.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageEntity entity) {
        // Clears values from an earlier entity when the statement is reused. Without this, any of
        // the twelve nullable String fields that is null now would keep the previous message's
        // value instead of becoming NULL.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A null _id is left unbound so the AUTOINCREMENT key takes a new row id on insert.
        // updateKeyAfterInsert copies that id into the entity.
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
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
        // Primitive fields are bound with no null check. The ints state and commType are widened
        // to long by bindLong, so the NOT NULL columns always receive a value.
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getCommType());
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(8, body);
        }
        // createTime and retractTime are already long and go in unchanged at indices 9 and 10.
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getRetractTime());
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(11, msgSendType);
        }
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(12, localFileName);
        }
        // fileLength sits between two TEXT columns. Binds mix strings and numbers purely by column
        // position, so this index must stay 13 unless the table layout changes.
        stmt.bindLong(13, entity.getFileLength());
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(14, userExt);
        }
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(15, accostText);
        }
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(16, giftCancled);
        }
        // flowerNumber is an int widened to long at index 17, between the text columns giftCancled
        // and fromUserid.
        stmt.bindLong(17, entity.getFlowerNumber());
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(18, fromUserid);
        }
        String toUserid = entity.getToUserid();
        if (toUserid != null) {
            stmt.bindString(19, toUserid);
        }
        // The last four binds fill indices 20 to 23. Index 23 equals the column count, so a column
        // appended to the table would be bound at 24 here, in the SQLiteStatement overload, and
        // read at offset + 23.
        stmt.bindLong(20, entity.getAck());
        stmt.bindLong(21, entity.getAckTime());
        stmt.bindLong(22, entity.getGameState());
        stmt.bindLong(23, entity.getRealRead());
    }

    /**
     * Mirrors the DatabaseStatement overload bind for bind, for a plain Android SQLiteStatement.
     * Any change to one must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageEntity entity) {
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
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getCommType());
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(8, body);
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getRetractTime());
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(11, msgSendType);
        }
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(12, localFileName);
        }
        stmt.bindLong(13, entity.getFileLength());
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(14, userExt);
        }
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(15, accostText);
        }
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(16, giftCancled);
        }
        stmt.bindLong(17, entity.getFlowerNumber());
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(18, fromUserid);
        }
        String toUserid = entity.getToUserid();
        if (toUserid != null) {
            stmt.bindString(19, toUserid);
        }
        stmt.bindLong(20, entity.getAck());
        stmt.bindLong(21, entity.getAckTime());
        stmt.bindLong(22, entity.getGameState());
        stmt.bindLong(23, entity.getRealRead());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, 0 for a query on this
        // table alone. A NULL key becomes a null Long because getLong alone cannot express a
        // missing value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessageEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity and fills it through the three-argument readEntity, so the 23-column
        // mapping exists in one place only.
        ChatMessageEntity entity = new ChatMessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageEntity entity, int offset) {
        // Nullable columns are checked with isNull before reading, so an SQL NULL always becomes a
        // Java null field.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsatme(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // NOT NULL INTEGER columns are read without an isNull check. Each uses getInt or getLong
        // to match the Java type of its field.
        entity.setState(cursor.getInt(offset + 5));
        entity.setCommType(cursor.getInt(offset + 6));
        entity.setBody(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // createTime, retractTime, fileLength and ackTime are read with getLong because their
        // fields are long.
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setRetractTime(cursor.getLong(offset + 9));
        entity.setMsgSendType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocalFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileLength(cursor.getLong(offset + 12));
        entity.setUserExt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAccostText(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGiftCancled(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFlowerNumber(cursor.getInt(offset + 16));
        entity.setFromUserid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setToUserid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Offsets 19 to 22 correspond to bind indices 20 to 23 above, always one less, and must
        // keep the same order.
        entity.setAck(cursor.getInt(offset + 19));
        entity.setAckTime(cursor.getLong(offset + 20));
        entity.setGameState(cursor.getInt(offset + 21));
        entity.setRealRead(cursor.getInt(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessageEntity entity, long rowId) {
        // Writes the row id into the entity and returns it boxed, so later updates or deletes by
        // key reach the inserted message.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(ChatMessageEntity entity) {
        // Unlike getKey, this requires a non-null entity. It is false until an insert has filled
        // in the row id.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
