package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.RoomMessageEntityDao;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The room messages of a user database that the user has already heard (table of
 * {@link RoomMessageEntity}, one row per message id). {@link #getInstance()} is the table of the
 * signed-in user; the app trims it to its newest rows once a day.
 */
public class RoomMessageDao extends BaseDao<RoomMessageEntity> {

    private static volatile RoomMessageDao instance;

    protected final RoomMessageEntityDao roomMessageDao;

    public RoomMessageDao(String dbName) {
        super(dbName);
        roomMessageDao = daoSession.getRoomMessageDao();
    }

    /** The table of the signed-in user (a new one after the user changed). */
    public static RoomMessageDao getInstance() {
        String dbName = databaseName("");
        RoomMessageDao dao = instance;
        if (dao == null || !dao.dbName.equals(dbName)) {
            synchronized (RoomMessageDao.class) {
                dao = instance;
                if (dao == null || !dao.dbName.equals(dbName)) {
                    dao = new RoomMessageDao(dbName);
                    instance = dao;
                }
            }
        }
        return dao;
    }

    /** The row of a message id, null when it is not stored. */
    public synchronized RoomMessageEntity query(String msgId) {
        if (msgId == null) {
            return null;
        }
        QueryBuilder<RoomMessageEntity> builder = roomMessageDao.queryBuilder();
        builder.where(RoomMessageEntityDao.Properties.MsgId.eq(msgId));
        List<RoomMessageEntity> rows = builder.limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized void insert(RoomMessageEntity entity) {
        if (entity != null) {
            roomMessageDao.insert(entity);
        }
    }

    /** Every row, oldest first. */
    public synchronized List<RoomMessageEntity> queryAll() {
        QueryBuilder<RoomMessageEntity> builder = roomMessageDao.queryBuilder();
        builder.orderAsc(RoomMessageEntityDao.Properties._id);
        return builder.list();
    }

    /** Deletes the rows from index start (included) to end (excluded) of {@link #queryAll()}. */
    public synchronized void deleteRange(int start, int end) {
        List<RoomMessageEntity> rows = queryAll();
        int from = Math.max(0, start);
        int to = Math.min(rows.size(), end);
        if (from < to) {
            roomMessageDao.deleteInTx(rows.subList(from, to));
        }
    }
}
