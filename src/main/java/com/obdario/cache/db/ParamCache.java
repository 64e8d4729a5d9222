/*
 * Keeps app-wide parameters as strings in AppCacheDao: beans are turned into JSON with GsonParser
 * and stored under fixed keys, and any other key/value string can be stored directly. The getters
 * return the stored string without parsing it. A single instance is created lazily through
 * double-checked locking.
 */
package com.obdario.cache.db;

import android.text.TextUtils;

import com.rensavio.android.data.db.dao.AppCacheDao;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.common.entity.CDEBean;
import com.obdario.common.entity.ShareApiBean;

public class ParamCache {

    private final static String KEY_CDE_PARMEAR = "KEY_CDE_PARMEAR";
    private final static String KEY_SHAREAPI_PARMEAR = "KEY_SHAREAPI_PARMEAR";

    public static volatile ParamCache instance;
    /**
     * Static but assigned in the constructor, so each new ParamCache reassigns it to
     * AppCacheDao.getInstance().
     */
    private static AppCacheDao store;

    public ParamCache() {
        store = AppCacheDao.getInstance();
    }

    /**
     * If the constructor throws, the exception is swallowed, null is returned and the next call
     * tries again.
     */
    public static ParamCache getInstance() {
        try {
            if (instance == null) {
                synchronized (ParamCache.class) {
                    if (instance == null) {
                        instance = new ParamCache();
                    }
                }
            }
        } catch (Exception e) {
        }
        return instance;
    }

    /**
     * 保存cde参数
     */
    public boolean saveCdeParam(CDEBean cdeBean) {
        // Returns false for a null bean or blank JSON; otherwise it overwrites the value under the
        // fixed CDE key.
        if (cdeBean != null) {
            String cacheCdeParam = new GsonParser().toJson(cdeBean);
            if (CommonUtils.isBlank(cacheCdeParam)) {
                return false;
            }
            store.putJson(KEY_CDE_PARMEAR, cacheCdeParam);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取cde参数
     */
    public String getCdeParam() {
        return store.getJson(KEY_CDE_PARMEAR);
    }

    /**
     * 保存分享接口参数
     */
    public boolean saveShareApiParam(ShareApiBean bean) {
        // Same checks as saveCdeParam, stored under the share key.
        if (bean != null) {
            String cacheCdeParam = new GsonParser().toJson(bean);
            if (CommonUtils.isBlank(cacheCdeParam)) {
                return false;
            }
            store.putJson(KEY_SHAREAPI_PARMEAR, cacheCdeParam);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取分享Api接口参数
     */
    public String getShareApiParam() {
        return store.getJson(KEY_SHAREAPI_PARMEAR);
    }


    public void putString(String key, String value) {
        // An empty key or value is ignored, so storing "" leaves any earlier value in place.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            store.putJson(key, value);
        }
    }

    public String getString(String key) {
        // An empty key returns "" without touching the store.
        return !TextUtils.isEmpty(key) ? store.getJson(key) : "";
    }

}
