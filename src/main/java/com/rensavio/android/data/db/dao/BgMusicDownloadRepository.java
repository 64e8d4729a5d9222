/*
 * Stores background-music download records in a greenDAO table obtained from DaoHelper, one row
 * per track. Tracks arrive in two ways: addDownload records a file already at a local path with
 * state 1, and addDownloadWithUrl records a remote URL with state 0. updateDownloadState later
 * finds the row by music id and writes the path, URL and new state. Lookups by music id delete
 * duplicate rows when more than one matches, and the list queries filter on music type and return
 * an empty list on failure.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class BgMusicDownloadRepository  extends com.rensavio.android.data.db.BaseDao<BgMusicDownloadEntity> {

    /**
     * DAO for the download table, fetched once from the DaoHelper singleton in the constructor.
     * Queries and deletes here go through it, while saves go through BaseDao's saveChecked and
     * saveIfValid.
     */
    private com.rensavio.android.data.db.greendao.BgMusicDownloadEntityDao bgMusicDownloadDao;

    public BgMusicDownloadRepository(String userId) {
        super(userId);
        bgMusicDownloadDao = DaoHelper.getInstance().getBgMusicDownloadDao();
    }

    /**
     * 添加下载记录
     */
    public void addDownload(String name, String path) {
        // Only name and path come from the caller; id, type, URL and switch duration are fixed
        // literals. State 1 sets it apart from URL entries, which are added with state 0.
        BgMusicDownloadEntity entity = new BgMusicDownloadEntity();
        entity.setMusic_id("");
        entity.setMusic_type("");
        entity.setMusic_name(name);
        entity.setMusic_url("");
        entity.setMusic_path(path);
        entity.setSwitch_duration("");
        entity.setState(1);
        saveChecked(entity);
    }

    /**
     * 根据id查找下载记录
     */
    /** Deletes the download's row. */
    public void removeDownload(BgMusicDownloadEntity entity) {
        // A null entity is ignored, so a failed lookup's result can be passed straight in.
        if (entity != null) {
            bgMusicDownloadDao.delete(entity);
        }
    }

    public BgMusicDownloadEntity findByMusicId(String musicId) {
        // Blank ids return null without a query. Because the match uses LIKE with the raw id, any
        // % or _ inside it acts as an SQL wildcard.
        if (CommonUtils.isBlank(musicId)) {
            return null;
        }
        BgMusicDownloadEntity entity = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<BgMusicDownloadEntity> queryBuilder = bgMusicDownloadDao.queryBuilder();
            queryBuilder.where(com.rensavio.android.data.db.greendao.BgMusicDownloadEntityDao.Properties.Music_id.like(musicId), new org.greenrobot.greendao.query.WhereCondition[]{});
            // unique() returns null when nothing matches and throws DaoException when two or more
            // rows match, which sends control to the recovery branch below.
            entity = queryBuilder.build()
                    .unique();
        } catch (Exception e) {
            // Other exceptions are swallowed and null is returned. For duplicates, the rows are
            // reread in ascending _id order, the lowest-_id row is deleted and the highest
            // returned. With _ids 3, 8 and 12, row 3 is deleted, 12 is returned and 8 stays for a
            // later call to trim.
            if (e instanceof DaoException) {
                // 全量查询判断是否有多条
                org.greenrobot.greendao.query.QueryBuilder<BgMusicDownloadEntity> queryBuilder = bgMusicDownloadDao.queryBuilder();
                queryBuilder.where(com.rensavio.android.data.db.greendao.BgMusicDownloadEntityDao.Properties.Music_id.like(musicId), new org.greenrobot.greendao.query.WhereCondition[]{});
                queryBuilder.orderAsc(new org.greenrobot.greendao.Property[]{com.rensavio.android.data.db.greendao.BgMusicDownloadEntityDao.Properties._id});
                List<BgMusicDownloadEntity> entities = queryBuilder.build().list();
                if (DisplayUtils.isNotEmpty(entities) && entities.size() > 1) {
                    app.log.AppUtils.logExceptionLocalized(e, app.log.AppUtils.newStringBuilder("")
                            .append(entities.size()).append("").append(musicId).append(""), "");
                    // 删除第一个操作
                    bgMusicDownloadDao.deleteByKey(entities.get(0).get_id());
                    // 返回最后一条记录
                    entity = entities.get(entities.size() - 1);
                }
            }
        }
        return entity;
    }

    /**
     * 查看所有下载
     */
    public List<BgMusicDownloadEntity> findAllDownloads() {
        // Any failure is printed and turned into an empty list, so callers never get null.
        try {
            org.greenrobot.greendao.query.QueryBuilder<BgMusicDownloadEntity> queryBuilder = bgMusicDownloadDao.queryBuilder();
            queryBuilder.where(com.rensavio.android.data.db.greendao.BgMusicDownloadEntityDao.Properties.Music_type.like(""), new org.greenrobot.greendao.query.WhereCondition[]{});
            return queryBuilder.build().list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 添加配置URL下载
     */
    public void addDownloadWithUrl(String musicId, String musicName, String musicUrl, String duration) {
        // URL entry: the path stays a fixed literal and the state stays 0 until
        // updateDownloadState writes the real path and state.
        BgMusicDownloadEntity entity = new BgMusicDownloadEntity();
        entity.setMusic_id(musicId);
        entity.setMusic_type("");
        entity.setMusic_name(musicName);
        entity.setMusic_url(musicUrl);
        entity.setMusic_path("");
        entity.setSwitch_duration(duration);
        entity.setState(0);
        saveChecked(entity);
    }

    /**
     * 查看所有已下载
     */
    public List<BgMusicDownloadEntity> findAllDownloadItems() {
        try {
            org.greenrobot.greendao.query.QueryBuilder<BgMusicDownloadEntity> queryBuilder = bgMusicDownloadDao.queryBuilder();
            queryBuilder.where(com.rensavio.android.data.db.greendao.BgMusicDownloadEntityDao.Properties.Music_type.like(""), new org.greenrobot.greendao.query.WhereCondition[]{});
            return queryBuilder.build().list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 更新下载状态
     */
    public void updateDownloadState(String musicId, String musicPath, String musicUrl, int state) {
        // Goes through findByMusicId, so duplicates are trimmed first, and an unknown or blank id
        // makes this a no-op. All three fields are overwritten even when the caller passes null.
        BgMusicDownloadEntity entity = findByMusicId(musicId);
        if (entity == null) {
            return;
        }
        entity.setMusic_path(musicPath);
        entity.setMusic_url(musicUrl);
        entity.setState(state);
        saveIfValid(entity);
    }
}
