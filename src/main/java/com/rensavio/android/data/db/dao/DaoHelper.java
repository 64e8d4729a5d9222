/*
 * Keeps one greenDAO session per database file name and tracks which one is current. open builds
 * the session on first use of a name (open helper, writable database, master, session), caches it
 * in a static map, and marks that helper current on every call. getInstance and getHelper read the
 * current helper and fall back to opening the default database name when none is set yet. The
 * per-entity accessors delegate to the session of the helper they are called on, so a helper kept
 * by a caller still points at its own database after another one becomes current.
 */
package com.rensavio.android.data.db.dao;

import android.content.Context;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.RensaVioOpenHelper;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.greendao.AppDaoMaster;
import com.rensavio.android.data.db.greendao.AppDaoSession;
import com.rensavio.android.data.db.greendao.BgMusicDownloadEntityDao;
import com.rensavio.android.data.db.greendao.BlackUserEntityDao;
import com.rensavio.android.data.db.greendao.CallRightEntityDao;
import com.rensavio.android.data.db.greendao.ChatMessageEntityDao;
import com.rensavio.android.data.db.greendao.FriendEntityDao;
import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.greendao.LocalMessageIdEntityDao;
import com.rensavio.android.data.db.greendao.MessageCountEntityDao;
import com.rensavio.android.data.db.greendao.MessageIdEntityDao;
import com.rensavio.android.data.db.greendao.NearByUserEntityDao;
import com.rensavio.android.data.db.greendao.UserBehaviorEntityDao;
import com.rensavio.android.data.db.greendao.UserEntityDao;
import com.rensavio.android.data.db.greendao.UserGuardEntityDao;
import com.rensavio.android.data.db.greendao.UserInfoDetailEntityDao;
import com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao;
import com.rensavio.android.sdk.app.base.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the greenDAO DAOs of a user database. There is one helper per database file; the
 * helper of the database opened last (by building a DAO on it) is the current one, the one
 * {@link #getInstance()} returns; before any is opened that is the signed-in user's database.
 */
public class DaoHelper {

    /**
     * Keyed by database file name and only touched inside the synchronized open, so two threads
     * opening the same name end up with one helper and one session.
     */
    private static final Map<String, DaoHelper> helpers = new HashMap<>();

    /**
     * Volatile so getInstance can read it without the lock; only open writes it.
     */
    private static volatile DaoHelper current;

    private final String dbName;

    /**
     * Created once per helper and reused by all of its DAO accessors.
     */
    private final AppDaoSession session;

    private DaoHelper(String dbName, AppDaoSession session) {
        this.dbName = dbName;
        this.session = session;
    }

    /** Opens (once) the database file and makes its helper the current one. */
    public static synchronized DaoHelper open(String dbName) {
        // A name seen before reuses its existing session; nothing is reopened.
        DaoHelper helper = helpers.get(dbName);
        if (helper == null) {
            Context context = AppContext.context;
            // Only checked on the first open of a name, since a cached helper needs no context.
            if (context == null) {
                throw new IllegalStateException("AppContext.context is not set, the database " + dbName + " cannot be opened");
            }
            RensaVioOpenHelper openHelper = RensaVioOpenHelper.getInstance(context, dbName);
            // The session wraps the writable database, so the DAOs it hands out can read and
            // write.
            AppDaoSession session = new AppDaoMaster(openHelper.getWritableDb()).newSession();
            helper = new DaoHelper(dbName, session);
            helpers.put(dbName, helper);
        }
        // Set on every call, also for a cached helper, so opening an already open name switches
        // back to it.
        current = helper;
        return helper;
    }

    /** The helper of the current database. */
    public static DaoHelper getInstance() {
        // Read once into a local so the null test and the return see the same value even if
        // another thread calls open in between.
        DaoHelper helper = current;
        // With no current helper this goes through the synchronized open, which also makes the
        // fallback database current.
        return helper != null ? helper : open(BaseDao.databaseName(""));
    }

    /** The session of the current database. */
    public static AppDaoSession getHelper() {
        // Returns the current database's session, not a helper; the lookup runs on each call, so a
        // result kept by a caller does not follow a later switch of database.
        return getInstance().session;
    }

    public String getDbName() {
        return dbName;
    }

    public AppDaoSession getSession() {
        return session;
    }

    /**
     * Like every accessor below, this returns the DAO of this helper's own session, whichever
     * database is current at the time.
     */
    public AppCacheEntityDao appCacheDao() {
        return session.getAppCacheDao();
    }

    public FriendEntityDao friendDao() {
        return session.getFriendDao();
    }

    public FriendNewEntityDao friendNewDao() {
        return session.getFriendNewDao();
    }

    public GiftDownloadEntityDao giftDownloadDao() {
        return session.getGiftDownloadDao();
    }

    public LocalMessageIdEntityDao localMessageIdDao() {
        return session.getLocalMessageIdDao();
    }

    public MessageCountEntityDao messageCountDao() {
        return session.getMessageCountDao();
    }

    public MessageIdEntityDao messageIdDao() {
        return session.getMessageIdDao();
    }

    public NearByUserEntityDao nearByUserDao() {
        return session.getNearByUserDao();
    }

    public ChatMessageEntityDao getChatMessageEntityDao() {
        return session.getChatMessageDao();
    }

    public BgMusicDownloadEntityDao getBgMusicDownloadDao() {
        return session.getBgMusicDownloadDao();
    }

    public BlackUserEntityDao getBlackUserDao() {
        return session.getBlackUserDao();
    }

    public CallRightEntityDao getCallRightDao() {
        return session.getCallRightDao();
    }

    public UserEntityDao getUserDao() {
        return session.getUserDao();
    }

    public UserBehaviorEntityDao getUserBehaviorDao() {
        return session.getUserBehaviorDao();
    }

    public UserGuardEntityDao getUserGuardDao() {
        return session.getUserGuardDao();
    }

    public UserInfoDetailEntityDao getUserInfoDetailDao() {
        return session.getUserInfoDetailDao();
    }

    public UserMsgConfigEntityDao getUserMsgConfigDao() {
        return session.getUserMsgConfigDao();
    }
}
