package com.rensavio.android.data;

import com.rensavio.android.data.db.dao.DaoHelper;

import org.greenrobot.greendao.AbstractDao;

/**
 * The data layer's entry for the signed-in user's data. {@link #clear()} (at logout) drops the
 * entities the current database session holds in memory, so none of them is handed to the next
 * user.
 */
public class DataManager {

    private static volatile DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
        for (AbstractDao<?, ?> dao : DaoHelper.getHelper().getAllDaos()) {
            dao.detachAll();
        }
    }
}
