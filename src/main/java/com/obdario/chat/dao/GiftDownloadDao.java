/*
 * Persists gift animation download records (id, type, zip name, timestamp and state) and returns
 * them as LiveAnimBean objects. Callers get the DAO through getInstance(uid), which holds a static
 * lock and builds a new instance when none exists or when the user database for uid differs from
 * the cached one. On every call it also replaces the static repository with one opened on uid +
 * "_users.db". The data methods are synchronized on the instance and all use that static
 * repository, so getInstance must run once before any of them, and a later call for another uid
 * redirects even an older instance's calls.
 */
package com.obdario.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.GiftDownloadRepository;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveAnimBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GiftDownloadDao extends BaseDao {

    private static GiftDownloadDao instance = null;
    private static Lock lock = new ReentrantLock();
    /**
     * Static and shared by every instance; it stays null until the first getInstance call.
     */
    private static GiftDownloadRepository giftStore;

    public GiftDownloadDao(SQLiteDatabase database, Context context) {
        super(database, context);
    }

    public static GiftDownloadDao getInstance(String uid) {
        lock.lock();
        try {
            if (instance == null) {
                instance = new GiftDownloadDao(UserDatabaseManager.getInstance().getDatabase(uid),
                        ApplicationBase.instance);
            } else if (instance.database != UserDatabaseManager.getInstance().getDatabase(uid)) {
                instance = new GiftDownloadDao(UserDatabaseManager.getInstance().getDatabase(uid),
                        ApplicationBase.instance);
            }
            giftStore = new GiftDownloadRepository(uid + "_users.db");

        } catch (Exception e) {
            // Any exception while building is logged at level 5 and swallowed, and the method then
            // returns whatever instance was set before, possibly null.
            AppLogs.logWithLevel(5, "Morgan", "e---" + e.getLocalizedMessage());
        }
        lock.unlock();
        return instance;
    }

    /**
     * 保存礼物
     */
    public synchronized boolean saveGift(String id, String type, String anim_zip, String time_stamp, int state) {
        GiftDownloadEntity e = new GiftDownloadEntity();
        e.setGift_id(id);
        e.setGift_type(type);
        e.setGift_anim_zip(anim_zip);
        e.setTime_stamp(time_stamp);
        e.setState(state);
        return giftStore.saveEntity(e);
    }

    /**
     * 删除礼物
     */
    public synchronized boolean deleteGift(String id){
        return giftStore.deleteByGiftId(id);
    }

    /**
     * 查找礼物
     */
    public synchronized LiveAnimBean findGift(String id) {
        return toBean(giftStore.getByGiftId(id));
    }

    /**
     * A null entity maps to null; otherwise gift_id becomes id, gift_anim_zip becomes anim_zip and
     * gift_type becomes type, with state and time_stamp copied as is.
     */
    public LiveAnimBean toBean(GiftDownloadEntity entity) {
        if (entity == null) {
            return null;
        }
        LiveAnimBean bean = new LiveAnimBean();
        bean.id = entity.getGift_id();
        bean.anim_zip = entity.getGift_anim_zip();
        bean.state = entity.getState();
        bean.time_stamp = entity.getTime_stamp();
        bean.type = entity.getGift_type();
        return bean;
    }

    /**
     * 查询礼物列表
     */
    public synchronized ArrayList<LiveAnimBean> listGifts() {
        List<GiftDownloadEntity> entities = giftStore.findAll();
        ArrayList<LiveAnimBean> beans = new ArrayList<>();
        // The returned list is created before the check, so callers always get a non-null list;
        // entries are added only when the repository result passes the non-empty check.
        if (CommonUtils.isNotEmpty(entities)) {
            for (GiftDownloadEntity e : entities) {
                beans.add(toBean(e));
            }
        }
        return beans;
    }

    /**
     * 修改下载状态
     */
    public synchronized boolean updateGift(String id ,String type, String animName, int state) {
        return giftStore.updateState(id, type, animName, state);
    }

}
