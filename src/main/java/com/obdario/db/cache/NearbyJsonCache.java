/*
 * Stores and reads JSON payloads in the app cache table through the appCacheDao inherited from
 * CacheDatabase, looked up by the entity's key. Saving goes through insertOrReplace, which
 * replaces an existing row with the same primary key. Both operations report exceptions as hints
 * rather than throwing.
 */
package com.obdario.db.cache;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;

import app.log.AppUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class NearbyJsonCache extends CacheDatabase {
    /**
     * 创建一个新的实例 NearbyJsonCache.
     *
     * @param dbName
     */
    public NearbyJsonCache(String dbName) {
        super( dbName );
    }

    public void saveJsonData(AppCacheEntity entity) {
        // A null entity is ignored without logging or touching the database.
        if (null == entity) {
            return;
        }
        Logger.log( "NearbyFactory", AppUtils.newStringBuilder( "json:" ).append( entity.getJson() ).toString() );
        Logger.log( "NearbyFactory", "jsonKey:" + entity.getKey() );
        try {
            appCacheDao.insertOrReplace( entity );
        } catch (Exception e) {
            CommonUtils.reportHint( AppUtils.newStringBuilder( "NearbyFactory insertJsonData" ).append( e.toString() ).toString() );
        }
        Logger.log( "NearbyFactory", "保存成功" );
    }

    public AppCacheEntity getJsonData(String key) {
        try {
            QueryBuilder<AppCacheEntity> qb = appCacheDao.queryBuilder();
            // Exact match on Key. Only the first result is returned, and null comes back both when
            // nothing matches and when the query throws.
            qb.where( AppCacheEntityDao.Properties.Key.eq( key ), new WhereCondition[0] );
            List<AppCacheEntity> queryResult = qb.list();
            if (CommonUtils.isNotEmpty( queryResult )) {
                return queryResult.get( 0 );
            }
        } catch (Exception e) {
            CommonUtils.reportHint( AppUtils.joinThree( "NearbyFactory getJsonData key:", key, "," ).append( e.toString() ).toString() );
        }
        return null;
    }
}
