/*
 * Pages through and trims dynamic notices stored with greenDAO, using a per-database singleton.
 * queryPage reads notices older than a time, newest first. findFirst and deleteRange work in
 * descending _id order.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DynamicNoticeDao extends BaseDao<DynamicNoticeEntity> {

    private DynamicNoticeEntityDao dynamicNoticeDao;

    /**
     * volatile is needed by the double-checked locking in getInstance. The static clearInstance
     * resets it so the next call rebinds to the current database name.
     */
    private static volatile DynamicNoticeDao instance;

    private DynamicNoticeDao(String dbName) {
        super(dbName);
        dynamicNoticeDao = DaoHelper.getHelper().getDynamicNoticeDao();
    }

    public static DynamicNoticeDao getInstance() {
         if (instance == null) {
             synchronized (DynamicNoticeDao.class) {
                 if (instance == null) {
                     instance = new DynamicNoticeDao(UserManager.getInstance().getDbName());
                 }
             }
         }
         return instance;
    }

    public static void clearInstance(){
        instance=null;
    }

    public List<DynamicNoticeEntity> queryPage(int page ,int count ,long time) {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dynamicNoticeDao.queryBuilder();
        // lt is strict, so a notice whose Time equals the time argument is left out.
        queryBuilder.where(DynamicNoticeEntityDao.Properties.Time.lt(time));
        // page is used directly as a row offset, not a page number: with page 20 and count 10, the
        // 20 newest notices before time are skipped and the next 10 are returned.
        queryBuilder.offset(page);
        queryBuilder.limit(count);
        queryBuilder.orderDesc(DynamicNoticeEntityDao.Properties.Time);
        return queryBuilder.build().list();
    }

    public DynamicNoticeEntity findFirst() {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dynamicNoticeDao.queryBuilder();
        queryBuilder.limit(1);
        // Descending _id with limit 1 picks the row with the highest _id, or null on an empty
        // table.
        queryBuilder.orderDesc(DynamicNoticeEntityDao.Properties._id);
        List<DynamicNoticeEntity> list = queryBuilder.list();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public void deleteRange(int begin, int end) {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dynamicNoticeDao.queryBuilder();
        // end is used as a row count, not as an end index: with begin 5 and end 10, the five
        // highest-_id rows are skipped and the next ten are deleted.
        queryBuilder.limit(end);
        queryBuilder.offset(begin);
        queryBuilder.orderDesc(DynamicNoticeEntityDao.Properties._id);
        List<DynamicNoticeEntity> list = queryBuilder.list();
        if (CollectionUtils.isNotEmpty(list)) {
            // All matched rows are deleted in one transaction.
            dynamicNoticeDao.deleteInTx(list);
        }
    }
}
