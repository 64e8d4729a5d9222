package com.rensavio.android.data.db.store.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.TaskBlogEntityDao;
import com.rensavio.android.data.db.table.entity.TaskBlogEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The posts a user is publishing (table of {@link TaskBlogEntity}): each row keeps its local id
 * (taskBlogId), its upload state, how many of its files are up, the server's id once published
 * and the retries made.
 */
public class TaskBlogDbHelper extends BaseDao<TaskBlogEntity> {

    protected final TaskBlogEntityDao taskBlogDao;

    public TaskBlogDbHelper(String dbName) {
        super(dbName);
        taskBlogDao = daoSession.getTaskBlogDao();
    }

    private TaskBlogEntity findByTaskBlogId(String taskBlogId) {
        QueryBuilder<TaskBlogEntity> builder = taskBlogDao.queryBuilder();
        builder.where(TaskBlogEntityDao.Properties.TaskBlogId.eq(taskBlogId));
        List<TaskBlogEntity> rows = builder.limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized boolean deleteByTaskBlogId(String taskBlogId) {
        QueryBuilder<TaskBlogEntity> builder = taskBlogDao.queryBuilder();
        builder.where(TaskBlogEntityDao.Properties.TaskBlogId.eq(taskBlogId));
        List<TaskBlogEntity> rows = builder.list();
        if (rows.isEmpty()) {
            return false;
        }
        taskBlogDao.deleteInTx(rows);
        return true;
    }

    public synchronized boolean insert(TaskBlogEntity entity) {
        if (entity == null) {
            return false;
        }
        return taskBlogDao.insert(entity) > 0;
    }

    /** Sets the publish time and the upload state of the post with the row id. */
    public synchronized boolean updateState(int taskId, String publictime, int upstate) {
        TaskBlogEntity entity = taskBlogDao.load((long) taskId);
        if (entity == null) {
            return false;
        }
        entity.setPublictime(publictime);
        entity.setUpstate(upstate);
        taskBlogDao.update(entity);
        return true;
    }

    /** Keeps the server's id of the published post and the retries made. */
    public synchronized boolean updatePath(String taskBlogId, String netBlogId, int retrytime) {
        TaskBlogEntity entity = findByTaskBlogId(taskBlogId);
        if (entity == null) {
            return false;
        }
        entity.setNetBlogId(netBlogId);
        entity.setRetrytime(retrytime);
        taskBlogDao.update(entity);
        return true;
    }

    /** Stores fileIndex as the post's picture count (picnums). */
    public synchronized boolean updateCount(String taskBlogId, int fileIndex) {
        TaskBlogEntity entity = findByTaskBlogId(taskBlogId);
        if (entity == null) {
            return false;
        }
        entity.setPicnums(fileIndex);
        taskBlogDao.update(entity);
        return true;
    }

    /** Every post, oldest first. */
    public synchronized List<TaskBlogEntity> queryAll() {
        QueryBuilder<TaskBlogEntity> builder = taskBlogDao.queryBuilder();
        builder.orderAsc(TaskBlogEntityDao.Properties._id);
        return builder.list();
    }

    /** The oldest post, null when there is none. */
    public synchronized TaskBlogEntity queryFirst() {
        List<TaskBlogEntity> rows = taskBlogDao.queryBuilder()
                .orderAsc(TaskBlogEntityDao.Properties._id).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
