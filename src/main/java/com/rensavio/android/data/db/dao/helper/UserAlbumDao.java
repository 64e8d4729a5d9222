package com.rensavio.android.data.db.dao.helper;

import com.rensavio.android.data.db.dao.DaoHelper;
import com.rensavio.android.data.db.greendao.AvatarAlbumEntityDao;
import com.rensavio.android.data.db.table.entity.AvatarAlbumEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.List;

/**
 * A user's avatar album as JSON (table "tab_avatar_album"), one row per user: written when the
 * avatar list arrives, read to fill a profile header before the network answers.
 */
public class UserAlbumDao {

    private static volatile UserAlbumDao instance;

    public static UserAlbumDao getInstance() {
        if (instance == null) {
            synchronized (UserAlbumDao.class) {
                if (instance == null) {
                    instance = new UserAlbumDao();
                }
            }
        }
        return instance;
    }

    private AvatarAlbumEntityDao dao() {
        return DaoHelper.getInstance().getSession().getAvatarAlbumDao();
    }

    /** Replaces the stored album of userId with json. */
    public synchronized void save(String userId, String json) {
        if (CommonUtils.isBlank(userId)) {
            return;
        }
        AvatarAlbumEntityDao dao = dao();
        dao.queryBuilder().where(AvatarAlbumEntityDao.Properties.Userid.eq(userId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insert(new AvatarAlbumEntity(null, userId, json));
    }

    /** The stored album JSON of userId, or null. */
    public synchronized String get(String userId) {
        if (CommonUtils.isBlank(userId)) {
            return null;
        }
        List<AvatarAlbumEntity> rows = dao().queryBuilder()
                .where(AvatarAlbumEntityDao.Properties.Userid.eq(userId)).list();
        return rows.isEmpty() ? null : rows.get(0).getJson();
    }
}
