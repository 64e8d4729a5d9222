/*
 * Keeps dynamic drafts in greenDAO behind a lazily built, per-database singleton. getInstance
 * binds the instance to the database name that UserManager reports when it is first called.
 * clearInstance drops it, so the next call builds one for the current database.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.DynamicDraftEntityDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DynamicDraftDao extends BaseDao<DynamicDraftEntity> {

    private DynamicDraftEntityDao dynamicDraftDao;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DynamicDraftDao instance;

    public DynamicDraftDao(String dbName) {
        super(dbName);
        dynamicDraftDao = DaoHelper.getHelper().getDynamicDraftDao();
    }

    public static DynamicDraftDao getInstance() {
        if (instance == null) {
            synchronized (DynamicDraftDao.class) {
                if (instance == null) {
                    // The database name is read only here, so the instance keeps using that
                    // database until clearInstance is called.
                    instance = new DynamicDraftDao(UserManager.getInstance().getDbName());
                }
            }
        }
        return instance;
    }

    public long insert(DynamicDraftEntity entity) {
        if (entity == null) {
            return 0;
        }

        // insertOrReplace returns the row id, and 0 marks a null argument.
        return dynamicDraftDao.insertOrReplace(entity);
    }

    public boolean saveDraft(DynamicDraftEntity entity) {
        if (entity == null) {
            // A null entity is not saved and reports false.
            return false;
        }
        super.save(entity);
        return false;
    }

    public DynamicDraftEntity findFirst() {
        QueryBuilder<DynamicDraftEntity> builder = dynamicDraftDao.queryBuilder();
        // All drafts are loaded with no ordering, and the first one in query order is returned, or
        // null if there are none.
        List<DynamicDraftEntity> entities = builder.build().list();

        if (CommonUtils.isNotEmpty(entities)) {
            return entities.get(0);
        }

        return null;
    }

    public void clearInstance(){
        instance=null;
    }
}
