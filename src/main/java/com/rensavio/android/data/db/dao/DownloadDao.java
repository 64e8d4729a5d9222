/*
 * Stores download records, one per file URL, on top of greenDAO. saveDownload first calls
 * findByUrl, so a URL that is already stored updates its existing row, and a new URL gets a new
 * one. findByUrl also repairs duplicate rows for a URL: it deletes the earliest and returns the
 * newest.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.DownloadEntityDao;
import com.rensavio.android.data.db.table.entity.DownloadEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 下载记录数据表
 */
public class DownloadDao extends BaseDao<DownloadEntity> {

    private DownloadEntityDao downloadDao;

    public DownloadDao(String dbName) {
        super(dbName);
        downloadDao = DaoHelper.getHelper().getDownloadDao();
    }

    /**
     * 保存或更新下载记录
     */
    public void saveDownload(DownloadEntity downloadEntity) {
        if (downloadEntity == null) {
            return;
        }

        // Looking the row up by URL first means that insertOrReplace below reuses the found
        // entity's _id, so the existing row is replaced instead of a second row being added.
        DownloadEntity newEntity = findByUrl(downloadEntity.getFileUrl());
        if (newEntity == null) {
            newEntity = new DownloadEntity();
            Logger.log("DownloadsDBDao", "\u65b0\u5efa\u4e00\u6761\u4e0b\u8f7d\u8bb0\u5f55");
        } else {
            Logger.log("DownloadsDBDao", "\u66f4\u65b0\u4e00\u6761\u4e0b\u8f7d\u8bb0\u5f55");
        }

        // Only path, URL and download id are copied from the argument, so any other fields of an
        // existing row keep their stored values.
        newEntity.setFilePath(downloadEntity.getFilePath());
        newEntity.setFileUrl(downloadEntity.getFileUrl());
        newEntity.setDownloadId(downloadEntity.getDownloadId());

        // A failed write is reported through CommonUtils and then swallowed, so the caller cannot
        // tell whether the save happened.
        try {
            downloadDao.insertOrReplace(newEntity);
        } catch (Exception e) {
            CommonUtils.reportHint("DownloadsDBDao, updateDownload " + e.getMessage());
        }
    }

    public DownloadEntity findByUrl(String url) {
        if (CommonUtils.isBlank(url)) {
            return null;
        }

        DownloadEntity entity = null;

        try {
            QueryBuilder<DownloadEntity> queryBuilder = downloadDao.queryBuilder();
            queryBuilder.where(DownloadEntityDao.Properties.FileUrl.like(url));
            // greenDAO's unique() returns null when no row matches and throws DaoException when
            // more than one row matches, which sends duplicates to the catch below.
            entity = queryBuilder.build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // 存在重复记录时删除最早的一条，返回最新的一条
                QueryBuilder<DownloadEntity> queryBuilder = downloadDao.queryBuilder();
                queryBuilder.where(DownloadEntityDao.Properties.FileUrl.like(url));
                // Sorting by ascending _id puts the oldest row first and the newest last, which
                // the delete and the return below rely on.
                queryBuilder.orderAsc(DownloadEntityDao.Properties._id);
                List<DownloadEntity> list = queryBuilder.build().list();

                // Only one row is deleted per call: with matching ids 3, 7 and 9, row 3 is removed
                // and row 9 returned, and row 7 stays until a later lookup. If exactly one row is
                // left by the time of the re-query, null is returned.
                if (CollectionUtils.isNotEmpty(list) && list.size() > 1) {
                    CommonUtils.reportBuglyLog("", "" + list.size()
                            + "" + url + "},error:" + e.getLocalizedMessage());

                    downloadDao.deleteByKey(list.get(0).get_id());

                    entity = list.get(list.size() - 1);
                }
            }
        }
        return entity;
    }
}
