/*
 * Keeps one user's upload tasks, which are grouped by a blog id, by converting TaskEntity to and
 * from TaskUpEntity. Storage is delegated to the static TaskUpDbHelper in userDb. getInstance must
 * run first: it builds or replaces the shared instance by comparing database references and, when
 * nothing throws, sets a new helper over userid + "_users.db". Instance methods are synchronized
 * on the instance, and getInstance is serialized by the static dbLock.
 */
package com.obdario.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.store.dao.TaskUpDbHelper;
import com.rensavio.android.data.db.table.entity.TaskUpEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.entity.TaskEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TaskUploadDao extends BaseDao {

    public static TaskUploadDao instance;

    /**
     * Static and shared, so it is replaced by every getInstance call that gets past the instance
     * check.
     */
    public static TaskUpDbHelper userDb;

    public static Lock dbLock = new ReentrantLock();

    public TaskUploadDao(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    /**
     * Builds a new instance only when none exists or its database is a different object; any
     * exception leaves instance and userDb null, and null is returned.
     */
    public static TaskUploadDao getInstance(String userid) {
        dbLock.lock();
        try {
            if (null == instance) {
                instance = new TaskUploadDao(UserDatabaseManager.getInstance().getDatabase(userid),
                        ApplicationBase.instance);
            } else {
                if (instance.database != UserDatabaseManager.getInstance().getDatabase(userid)){
                    instance = new TaskUploadDao(UserDatabaseManager.getInstance().getDatabase(userid),
                            ApplicationBase.instance);
                }
            }
            userDb = new TaskUpDbHelper(userid+"_users.db");
        } catch (Exception e) {
            instance = null;
            userDb = null;
        }
        dbLock.unlock();
        return instance;
    }




    /**
     * With isAdd true, _id stays unset for an insert; with false, taskId becomes the row id.
     * getPicture_size must be non-null, since its width and height are read without a check.
     */
    public TaskUpEntity toTaskUp(TaskEntity info, boolean isAdd) {
        if (info == null) {
            return null;
        }
        TaskUpEntity taskUpEntity = new TaskUpEntity();
        if (!isAdd) {
            taskUpEntity.set_id(Long.valueOf(info.getTaskId()));
        }
        taskUpEntity.setTaskType(info.getTaskType());
        taskUpEntity.setLocalPath(info.getLocalPath());
        taskUpEntity.setNetPath(info.getNetPath());
        taskUpEntity.setUpstate(info.getUpState());
        taskUpEntity.setIsFirstBlog(info.getIsFirstBlog());
        taskUpEntity.setWidth(info.getPicture_size().getWidth());
        taskUpEntity.setHeight(info.getPicture_size().getHeight());
        taskUpEntity.setFiletype(info.getFiletype());
        taskUpEntity.setFilelengh(info.getFilelengh());
        taskUpEntity.setTaskUploadCount(info.getTaskUploadCount());
        return taskUpEntity;
    }



    public synchronized boolean deleteTask(String localid) {
        return userDb.deleteByBlogId(localid);
    }

    public synchronized ArrayList<TaskEntity> getTasks(String blogId) {
        // The cast holds because toTaskEntities always returns an ArrayList.
        return (ArrayList<TaskEntity>) toTaskEntities(userDb.queryByBlogId(blogId));
    }

    public List<TaskEntity> toTaskEntities(List<TaskUpEntity> data) {
        List<TaskEntity> taskEntities = new ArrayList<>();
        // Null or empty input gives an empty list. A null row becomes a null entry, so output
        // positions match the input.
        if (CommonUtils.isNotEmpty(data)){
            for (TaskUpEntity taskUpEntity : data) {
                TaskEntity taskEntity;
                if (taskUpEntity == null) {
                    taskEntity = null;
                } else {
                    taskEntity = new TaskEntity();
                    // Same rule as the row-id parse in BlogDao: a null _id or a value outside int
                    // range throws NumberFormatException.
                    taskEntity.setTaskId(Integer.parseInt(String.valueOf(taskUpEntity.get_id())));
                    taskEntity.setTaskType(taskUpEntity.getTaskType());
                    taskEntity.setLocalPath(taskUpEntity.getLocalPath());
                    taskEntity.setNetPath(taskUpEntity.getNetPath());
                    taskEntity.setUpState(taskUpEntity.getUpstate());
                    taskEntity.setIsFirstBlog(taskUpEntity.getIsFirstBlog());
                    taskEntity.setPicture_size(new Pic_Size(taskUpEntity.getWidth(), taskUpEntity.getHeight()));
                    taskEntity.setFiletype(taskUpEntity.getFiletype());
                    taskEntity.setFilelengh(taskUpEntity.getFilelengh());
                    taskEntity.setTaskUploadCount(taskUpEntity.getTaskUploadCount());
                }
                taskEntities.add(taskEntity);
            }
        }
        return taskEntities;
    }

    public synchronized boolean insertTask(TaskEntity taskEntity) {
        // Converts with isAdd true, so the stored row gets no id from taskEntity.
        return userDb.insert(toTaskUp(taskEntity, true));
    }

    public synchronized boolean updateTaskPath(int taskId, String netPath) {
        // Unlike the BlogDao updates, taskId is passed to the helper without a range check.
        return userDb.updateNetPath(taskId, netPath);
    }

    public synchronized boolean updateTaskState(int taskId, int upState) {
        // Passes taskId and upState straight through; the helper's result is returned unchanged.
        return userDb.updateState(taskId, upState);
    }



}
