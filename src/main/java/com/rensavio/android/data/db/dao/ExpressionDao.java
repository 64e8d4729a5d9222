/*
 * Caches expression records in greenDAO behind a per-database singleton keyed by expression id and
 * type. findByExpressId is the lookup that the other methods build on, and it also removes
 * duplicate rows for an id. updateAll calls it for each entry, so the pass can delete rows as a
 * side effect. Most bulk methods catch their own exceptions and still return true.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.table.entity.ExpressionEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

public class ExpressionDao extends BaseDao<ExpressionEntity> {

    private ExpressionEntityDao expressionDao;

    /**
     * volatile is needed by the double-checked locking in getInstance, and clearInstance resets it
     * so the next call rebinds to the current database name.
     */
    private static volatile ExpressionDao instance;

    private ExpressionDao(String dbName) {
        super(dbName);
        expressionDao = DaoHelper.getHelper().getExpressionDao();
    }

    public static ExpressionDao getInstance() {
        if (instance == null) {
            synchronized (ExpressionDao.class) {
                if (instance == null) {
                    instance = new ExpressionDao(UserManager.getInstance().getDbName());
                }
            }
        }
        return instance;
    }

    public long insert(ExpressionEntity entity) {
        if (entity == null) {
            return 0;
        }
        // A null entity returns 0, and otherwise the row id from insertOrReplace is returned.
        return expressionDao.insertOrReplace(entity);
    }

    public ExpressionEntity findByExpressId(String expressId) {
        if (CommonUtils.isBlank(expressId)) {
            return null;
        }

        ExpressionEntity entity = null;
        try {
            QueryBuilder<ExpressionEntity> queryBuilder = expressionDao.queryBuilder();
            queryBuilder.where(ExpressionEntityDao.Properties.ExpressId.like(expressId));

            // unique() throws DaoException when more than one row matches, which sends duplicates
            // to the catch below.
            entity = queryBuilder.build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {

                // 存在重复记录时删除最早的一条，返回最新的一条
                QueryBuilder<ExpressionEntity> queryBuilder = expressionDao.queryBuilder();
                queryBuilder.where(ExpressionEntityDao.Properties.ExpressId.like(expressId));
                // Ascending _id puts the oldest duplicate at index 0, which is the row deleted
                // below, and the newest at the end, which is the row returned.
                queryBuilder.orderAsc(ExpressionEntityDao.Properties._id);
                List<ExpressionEntity> list = queryBuilder.build().list();

                // Only one duplicate is removed per call, so three matching rows need two lookups
                // to collapse to one. If only one row remains at re-query time, null is returned.
                if (CollectionUtils.isNotEmpty(list) && list.size() > 1) {
                    // Builds a log fragment holding the creation times of the two oldest matching
                    // rows and sends it with the error report.
                    String t1 = "\u7b2c\u4e8c\u6761\u521b\u5efa\u65f6\u95f4:" + list.get(0).getCreateTime() + "\u7b2c\u4e00\u6761\u521b\u5efa\u65f6\u95f4:" + list.get(1).getCreateTime();
                    CommonUtils.reportBuglyLog("", "ExpressionDBDao findOnByExpressionId \u5f02\u5e38\u6570\u636e:" + list.size()
                            + "" + expressId + "}," + t1 + "error:" + e.getLocalizedMessage());

                    expressionDao.deleteByKey(list.get(0).get_id());

                    entity = list.get(list.size() - 1);
                }
            }
        }
        return entity;
    }

    public void saveAll(List<ExpressionEntity> expressionList) {
        if (CollectionUtils.isEmpty(expressionList)) {
            return;
        }
        // The whole list is written in one transaction, and rows with an existing key are
        // replaced.
        expressionDao.insertOrReplaceInTx(expressionList);
    }

    /**
     * Returns the rows of one type with the highest _id first, or null if the query throws.
     */
    public List<ExpressionEntity> findByType(int type) {
        try {
            QueryBuilder<ExpressionEntity> queryBuilder = expressionDao.queryBuilder();
            queryBuilder.where(ExpressionEntityDao.Properties.ExpressType.eq(type));
            queryBuilder.orderDesc(ExpressionEntityDao.Properties._id);

            return queryBuilder.list();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For each entry that is already stored, the loaded entity is detached from greenDAO's
     * identity scope, so a later load reads it from the database again. Nothing is written here.
     * The result is true for any non-empty list, even if a lookup throws.
     */
    public boolean updateAll(List<ExpressionEntity> expressionList) {
        if (CollectionUtils.isEmpty(expressionList)) {
            return false;
        }

        try {
            List<Long> ids = new ArrayList<>();

            for (ExpressionEntity entity : expressionList) {
                ExpressionEntity findEntity = findByExpressId(entity.getExpressId());
                if (findEntity != null) {
                    expressionDao.detach(findEntity);
                }
            }
        } catch (Exception e) {

        }
        return true;
    }

    public boolean deleteByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return false;
        }

        try {
            // All keys are deleted in one transaction. The result is true for any non-empty list,
            // whether or not the delete succeeded.
            expressionDao.deleteByKeyInTx(ids);
        } catch (Exception e) {

        }
        return true;
    }
    /**
     * Not static, so it has to be called on an instance, and the next getInstance then builds a
     * new one.
     */
    public void clearInstance(){
        instance=null;
    }

    /**
     * Rows of the given type are loaded and then deleted in one transaction. The result is always
     * true, including when the query or delete throws.
     */
    public boolean deleteByType(int expressionType) {
        try {
            QueryBuilder<ExpressionEntity> queryBuilder = expressionDao.queryBuilder();
            queryBuilder.where(ExpressionEntityDao.Properties.ExpressType.eq(expressionType));

            List<ExpressionEntity> list = queryBuilder.build().list();

            if (CollectionUtils.hasItems(list)) {
                expressionDao.deleteInTx(list);
            }
        } catch (Exception e) {

        }
        return true;
    }
}
