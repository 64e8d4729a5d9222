/*
 * Reads and writes the prompt rows of the database named at construction, through a greenDAO DAO
 * taken from the inherited session. The per-sender methods filter on FromUserid: update goes
 * through listByUserId, so it rewrites every row of that sender, while findByUserId returns only
 * the row with the highest _id.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.NewchatTopMessageEntityDao;
import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * The floating new-message prompts of one user database, one per sender (fromUserid).
 */
public class NewchatTopMessageRepository extends BaseDao<NewchatTopMessageEntity> {

    private final NewchatTopMessageEntityDao topMessageDao;

    public NewchatTopMessageRepository(String dbName) {
        super(dbName);
        // daoSession is an inherited field, and the super constructor has already run by this
        // line.
        topMessageDao = daoSession.getNewchatTopMessageDao();
    }

    public boolean save(NewchatTopMessageEntity entity) {
        return saveOrUpdate(entity);
    }

    /** The sender's prompts show the new body. */
    public void update(String fromUserid, String body) {
        List<NewchatTopMessageEntity> rows = listByUserId(fromUserid);
        for (NewchatTopMessageEntity row : rows) {
            row.setBody(body);
        }
        // A sender with no rows starts no transaction; otherwise all the rows are written in one
        // transaction.
        if (!rows.isEmpty()) {
            topMessageDao.updateInTx(rows);
        }
    }

    public void deleteById(Long id) {
        // A null id deletes nothing.
        if (id != null) {
            topMessageDao.deleteByKey(id);
        }
    }

    /** The sender's newest prompt, null when there is none. */
    public NewchatTopMessageEntity findByUserId(String fromUserid) {
        // Sorting by _id descending puts the highest key first: for rows 4 and 9 of one sender,
        // row 9 is returned.
        List<NewchatTopMessageEntity> rows = topMessageDao.queryBuilder()
                .where(NewchatTopMessageEntityDao.Properties.FromUserid.eq(fromUserid), new WhereCondition[0])
                .orderDesc(NewchatTopMessageEntityDao.Properties._id)
                .list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<NewchatTopMessageEntity> listByUserId(String fromUserid) {
        // No ordering is applied, so the rows come back in whatever order the query yields.
        return topMessageDao.queryBuilder()
                .where(NewchatTopMessageEntityDao.Properties.FromUserid.eq(fromUserid), new WhereCondition[0])
                .list();
    }
}
