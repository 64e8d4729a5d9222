package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.AccostEntityDao;
import com.rensavio.android.data.db.table.entity.AccostEntity;

import java.util.List;

/** The accosts the user sent from posts: when, on which post, to whom. */
public class AccostDao extends BaseDao<AccostEntity> {

    private final AccostEntityDao accostDao;

    public AccostDao(String name) {
        super(name);
        accostDao = daoSession.getAccostDao();
    }

    /** Records an accost sent at time (ms) from the post to the user. */
    public synchronized long insert(long time, String blogId, String userId) {
        return accostDao.insert(new AccostEntity(null, time, blogId, userId));
    }

    public synchronized List<AccostEntity> findAll() {
        return accostDao.queryBuilder().orderDesc(AccostEntityDao.Properties.Call_time).list();
    }

    /** The latest accost to the user, null when there is none. */
    public synchronized AccostEntity findByUserId(String userId) {
        List<AccostEntity> rows = accostDao.queryBuilder()
                .where(AccostEntityDao.Properties.User_id.eq(userId))
                .orderDesc(AccostEntityDao.Properties.Call_time)
                .limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized void delete(List<AccostEntity> entities) {
        accostDao.deleteInTx(entities);
    }
}
