package com.rensavio.android.data.db.store.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.TaskUpEntityDao;
import com.rensavio.android.data.db.table.entity.TaskUpEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The file upload tasks of the posts a user publishes (table of {@link TaskUpEntity}). A task's
 * taskType holds the local id of the post it belongs to; its row id is the task id.
 */
public class TaskUpDbHelper extends BaseDao<TaskUpEntity> {

    protected final TaskUpEntityDao taskUpDao;

    public TaskUpDbHelper(String dbName) {
        super(dbName);
        taskUpDao = daoSession.getTaskUpDao();
    }

    private TaskUpEntity findById(int taskId) {
        return taskUpDao.load((long) taskId);
    }

    /** Removes every task of the post. */
    public synchronized boolean deleteByBlogId(String blogId) {
        List<TaskUpEntity> rows = queryByBlogId(blogId);
        if (rows.isEmpty()) {
            return false;
        }
        taskUpDao.deleteInTx(rows);
        return true;
    }

    /** The tasks of the post, in the order they were added. */
    public synchronized List<TaskUpEntity> queryByBlogId(String blogId) {
        QueryBuilder<TaskUpEntity> builder = taskUpDao.queryBuilder();
        builder.where(TaskUpEntityDao.Properties.TaskType.eq(blogId));
        builder.orderAsc(TaskUpEntityDao.Properties._id);
        return builder.list();
    }

    public synchronized boolean insert(TaskUpEntity entity) {
        if (entity == null) {
            return false;
        }
        return taskUpDao.insert(entity) > 0;
    }

    /** Keeps the address the uploaded file got. */
    public synchronized boolean updateNetPath(int taskId, String netPath) {
        TaskUpEntity entity = findById(taskId);
        if (entity == null) {
            return false;
        }
        entity.setNetPath(netPath);
        taskUpDao.update(entity);
        return true;
    }

    public synchronized boolean updateState(int taskId, int upState) {
        TaskUpEntity entity = findById(taskId);
        if (entity == null) {
            return false;
        }
        entity.setUpstate(upState);
        taskUpDao.update(entity);
        return true;
    }
}
