/*
 * Hands out two lazily opened AlbumDatabase instances, each built and returned under its own lock.
 * One is a per-user instance tied to the logged-in user id; the other is a global instance built
 * with the flag true and no user id. AlbumDao uses only the global instance.
 */
package com.obdario.db.album;

import com.obdario.control.init.AppContextHolder;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.weihua.tools.SharePreferenceHelp;

public class AlbumDatabases {

    static final Object userLock = new Object();
    static final Object globalLock = new Object();

    static AlbumDatabase userDatabase;
    static AlbumDatabase globalDatabase;

    public static AlbumDatabase getUserDatabase() {
        synchronized (userLock) {
            if (userDatabase != null) {
                // A database opened for one user is closed and dropped when nobody is logged in or
                // the login's user id differs, so the next block reopens it for the new user.
                if (userDatabase.userId != null) {
                    // 登录用户不存在或已切换时关闭旧库
                    if (ApplicationBase.getUserLoginInfo() == null || !userDatabase.userId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                        if (userDatabase.userSqlite != null && userDatabase.userSqlite.isOpen()) {
                            userDatabase.helper.close();
                        }
                        if (userDatabase.globalSqlite != null && userDatabase.globalSqlite.isOpen()) {
                            userDatabase.helper.close();
                        }
                        userDatabase = null;
                    }
                }
            }

            // With no login info, null is returned; an empty login user id is first filled from
            // the stored userid preference.
            if (userDatabase == null && ApplicationBase.getUserLoginInfo() != null) {
                if (ApplicationBase.getUserLoginInfo() != null && StringUtil2.isEmpty(ApplicationBase.getUserLoginInfo().getUserid())) {
                    ApplicationBase.getUserLoginInfo().setUserid(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                }
                userDatabase = new AlbumDatabase(AppContextHolder.appInstance, false, ApplicationBase.getUserLoginInfo().getUserid());
                userDatabase.open();
            }

            return userDatabase;
        }
    }

    public static AlbumDatabase getGlobalDatabase() {
        synchronized (globalLock) {
            // Created and opened once, then reused by every caller.
            if (globalDatabase == null) {
                globalDatabase = new AlbumDatabase(AppContextHolder.appInstance, true, null);
                globalDatabase.open();
            }
            return globalDatabase;
        }
    }
}
