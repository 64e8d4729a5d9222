/*
 * Stores a per-user integer level and a flicked flag, keyed by user id, through a repository
 * opened on the current user's database name when the DAO is built. Saving always builds a fresh
 * entity. Updating and deleting first look the record up by user id and do nothing when none is
 * found.
 */
package com.obdario.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.CallRightRepository;
import com.rensavio.android.data.db.dao.DaoHelper;
import com.rensavio.android.data.db.table.entity.CallRightEntity;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.dao.BaseDao;

public class CallRightDao extends BaseDao {

    public CallRightRepository callRightStore;

    public CallRightDao(SQLiteDatabase database, Context context) {
        super(database, context);
        // The repository is bound to the database name current at construction, so a later change
        // of user is not seen by this instance.
        callRightStore = new CallRightRepository(UserManager.getInstance().getDbName());
    }

    /**
     * 根据id保存电话权限等级
     */
    public void saveRight(String id, int level) {
        CallRightEntity callRight = new CallRightEntity();
        callRight.setUserid(id);
        callRight.setRight(level);
        callRightStore.save(callRight);
    }

    /**
     * 根据id更新闪光状态
     */
    public void updateFlicked(String id, int flicked) {
        CallRightRepository repository = callRightStore;
        CallRightEntity callRight = repository.findByUserId(id);
        if (null != callRight) {
            callRight.setIfFlicked(flicked);
            repository.updateRight(callRight);
        }
    }

    public void deleteRight(String id) {
        CallRightRepository call = callRightStore;
        CallRightEntity callRight = call.findByUserId(id);
        if (null != callRight) {
            // Deletion goes through the shared DaoHelper's call-right DAO rather than
            // callRightStore, using the entity found by the lookup above.
            DaoHelper.getInstance().getCallRightDao().delete(callRight);
        }
    }
}
