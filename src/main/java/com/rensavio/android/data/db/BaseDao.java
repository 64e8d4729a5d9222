package com.rensavio.android.data.db;

import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DaoHelper;
import com.rensavio.android.data.db.greendao.AppDaoSession;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import org.greenrobot.greendao.AbstractDao;

/**
 * The base of the DAOs of one user database. The name given is a database file name
 * ("&lt;userid&gt;_users.db"), a user id (the file name is made from it) or blank for the database
 * of the signed-in user. Building a DAO opens that database and makes it the one
 * {@link DaoHelper#getInstance()} hands out.
 */
public class BaseDao<T> {

    /** The database file name of a user. */
    public static final String DB_SUFFIX = "_users.db";

    protected final String TAG = getClass().getSimpleName();

    /** The database file this DAO works on. */
    protected final String dbName;

    /** The greenDAO session of that database. */
    protected final AppDaoSession daoSession;

    public BaseDao(String name) {
        this.dbName = databaseName(name);
        this.daoSession = DaoHelper.open(dbName).getSession();
    }

    /** The database file name for a DAO name, see the class comment. */
    public static String databaseName(String name) {
        if (TextUtils.isEmpty(name)) {
            return UserManager.getInstance().getDbName();
        }
        return name.endsWith(".db") ? name : name + DB_SUFFIX;
    }

    /** The database file this DAO works on. */
    public String getDbName() {
        return dbName;
    }

    /** Runs the query on this DAO's database; the arguments fill its "?" in order. */
    public android.database.Cursor rawQuery(String sql, String[] args) {
        return daoSession.getDatabase().rawQuery(sql, args);
    }

    /** Inserts the row, or replaces the row with its key. */
    public void save(DBEntity entity) {
        if (entity != null) {
            daoSession.insertOrReplace(entity);
        }
    }

    /** Saves the row as {@link #save} does; false (and a log line) when it fails. */
    public boolean saveChecked(DBEntity entity) {
        if (entity == null) {
            return false;
        }
        try {
            daoSession.insertOrReplace(entity);
            return true;
        } catch (RuntimeException e) {
            Logger.error(TAG, "saveChecked: " + e.getMessage());
            return false;
        }
    }

    /** See {@link #saveChecked}. */
    public boolean saveIfValid(DBEntity entity) {
        return saveChecked(entity);
    }

    /** Updates the row with the entity's key, or inserts it when it has none yet. */
    public boolean saveOrUpdate(DBEntity entity) {
        if (entity == null) {
            return false;
        }
        try {
            daoOf(entity).save(entity);
            return true;
        } catch (RuntimeException e) {
            Logger.error(TAG, "saveOrUpdate: " + e.getMessage());
            return false;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private AbstractDao daoOf(DBEntity entity) {
        return daoSession.getDao(entity.getClass());
    }

    /** Writes the entity over the row with its key. */
    public void update(DBEntity entity) {
        if (entity != null) {
            daoSession.update(entity);
        }
    }
}
