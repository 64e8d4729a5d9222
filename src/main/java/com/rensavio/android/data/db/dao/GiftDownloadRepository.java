package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * The gift animation downloads of one user database (table gift_downloads), one row per gift id.
 */
public class GiftDownloadRepository extends BaseDao<GiftDownloadEntity> {

    private final GiftDownloadEntityDao giftDownloadDao;

    public GiftDownloadRepository(String dbName) {
        super(dbName);
        giftDownloadDao = daoSession.getGiftDownloadDao();
    }

    /** Saves the download, over the row of the same gift when there is one. */
    public boolean saveEntity(GiftDownloadEntity entity) {
        if (entity == null) {
            return false;
        }
        GiftDownloadEntity stored = getByGiftId(entity.getGift_id());
        if (stored != null) {
            entity.set_id(stored.get_id());
        }
        return saveOrUpdate(entity);
    }

    /** Deletes the gift's rows; false when it had none. */
    public boolean deleteByGiftId(String giftId) {
        List<GiftDownloadEntity> rows = giftDownloadDao.queryBuilder()
                .where(GiftDownloadEntityDao.Properties.Gift_id.eq(giftId), new WhereCondition[0])
                .list();
        if (rows.isEmpty()) {
            return false;
        }
        giftDownloadDao.deleteInTx(rows);
        return true;
    }

    /** The gift's download row, null when it has none; the newest one when it has several. */
    public GiftDownloadEntity getByGiftId(String giftId) {
        if (giftId == null) {
            return null;
        }
        List<GiftDownloadEntity> rows = giftDownloadDao.queryBuilder()
                .where(GiftDownloadEntityDao.Properties.Gift_id.eq(giftId), new WhereCondition[0])
                .orderDesc(GiftDownloadEntityDao.Properties._id)
                .list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<GiftDownloadEntity> findAll() {
        return giftDownloadDao.loadAll();
    }

    /** Writes the type, animation file and download state of the gift's row; false when it has none. */
    public boolean updateState(String giftId, String type, String animName, int state) {
        GiftDownloadEntity entity = getByGiftId(giftId);
        if (entity == null) {
            return false;
        }
        entity.setGift_type(type);
        entity.setGift_anim_zip(animName);
        entity.setState(state);
        giftDownloadDao.update(entity);
        return true;
    }
}
