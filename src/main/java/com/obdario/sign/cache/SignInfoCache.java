/*
 * In-memory holder for the latest sign-in details, reached through a lazily created singleton.
 */
package com.obdario.sign.cache;

import com.obdario.daily.data.SignInfoResultBean;

/**
 * @Description:签到详情缓存
 */
public class SignInfoCache {

    private static volatile SignInfoCache instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance.
     */
    public static SignInfoCache getInstance() {
        if (instance == null) {
            synchronized (SignInfoCache.class) {
                if (instance == null) {
                    instance = new SignInfoCache();
                }
            }
        }
        return instance;
    }

    private SignInfoResultBean signInfo;

    public SignInfoResultBean getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfoResultBean signInfo) {
        this.signInfo = signInfo;
    }
}
