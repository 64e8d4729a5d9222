/*
 * Keeps one user's locally stored posts by converting between the screen-side BlogEntity and the
 * table-side TaskBlogEntity. Every read and write goes through the static TaskBlogDbHelper in
 * userDb. getInstance must be called first for a user id: it builds or replaces the shared
 * instance and, when nothing throws, builds a new helper over userid + "_users.db". Instance
 * methods therefore use whichever helper the latest getInstance call set. Lookups by local id or
 * row id scan queryAll and then update the first row that matches.
 */
package com.obdario.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.store.dao.TaskBlogDbHelper;
import com.rensavio.android.data.db.table.entity.TaskBlogEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.Pic_Size;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 动态Dao
 *
 */
public class BlogDao extends BaseDao{
    /**
     * Shared instance: replaced when getInstance gets a user whose database differs from the one
     * it holds, and set to null if building fails.
     */
    public static BlogDao instance;

    /**
     * Static, so every BlogDao shares it, and each getInstance call that gets past the instance
     * check replaces it.
     */
    public static TaskBlogDbHelper userDb;

    /**
     * Guards only getInstance; the instance methods synchronize on the instance instead.
     */
    public static Lock dbLock = new ReentrantLock();

    public BlogDao(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    /**
     * The instance is reused only when its database is the same object, compared by reference, as
     * the manager returns for userid. Any exception clears both instance and userDb, so the caller
     * gets null back and must check for it.
     */
    public static BlogDao getInstance(String userid) {
        dbLock.lock();
        try {
            if (null == instance) {
                instance = new BlogDao(UserDatabaseManager.getInstance().getDatabase(userid),
                        ApplicationBase.instance);
            } else {
                if (instance.database != UserDatabaseManager.getInstance().getDatabase(userid)){
                    instance = new BlogDao(UserDatabaseManager.getInstance().getDatabase(userid),
                            ApplicationBase.instance);
                }
            }
            userDb = new TaskBlogDbHelper(userid+"_users.db");
        } catch (Exception e) {
            instance = null;
            userDb = null;
        }
        dbLock.unlock();
        return instance;
    }



    /**
     * With isAdd true, _id stays unset for a new row; with false, taskId becomes the row id so the
     * entity matches an existing row. The publish time is stored as text, so 1700 becomes "1700".
     * Width and height are copied only when a picture size is present.
     */
    public TaskBlogEntity toTaskBlog(BlogEntity blogEntity, boolean isAdd) {
        if (blogEntity == null) {
            return null;
        }
        TaskBlogEntity taskBlogEntity = new TaskBlogEntity();
        if (!isAdd) {
            taskBlogEntity.set_id(Long.valueOf(blogEntity.getTaskId()));
        }
        taskBlogEntity.setTaskBlogId(blogEntity.getLocalid());
        taskBlogEntity.setPublictime(blogEntity.getPublictime() + "");
        taskBlogEntity.setVideo_url(blogEntity.getVideo_url());
        taskBlogEntity.setVideo_time(blogEntity.getVideo_time());
        taskBlogEntity.setDescription(blogEntity.getDescription());
        taskBlogEntity.setSoundTime(blogEntity.getSoundtime());
        taskBlogEntity.setSoundPath(blogEntity.getSoundPath());
        taskBlogEntity.setUpstate(blogEntity.getIsUploadSuccess());
        taskBlogEntity.setPicnums(blogEntity.getPic_nums());
        taskBlogEntity.setRetrytime(blogEntity.getRetrytime());
        taskBlogEntity.setNetBlogId(blogEntity.getId());
        taskBlogEntity.setNetBlogId(blogEntity.getId());
        taskBlogEntity.setTopicId(blogEntity.getTopicId());
        if (null != blogEntity.getPicture_size()) {
            taskBlogEntity.setWidth(blogEntity.getPicture_size().getWidth());
            taskBlogEntity.setHeight(blogEntity.getPicture_size().getHeight());
        }
        taskBlogEntity.setShare(blogEntity.getSharetotal());
        return taskBlogEntity;
    }


    public synchronized boolean deleteBlog(String localid) {
        return userDb.deleteByTaskBlogId(localid);
    }

    /**
     * taskId is parsed from the decimal text of the Long _id, so a null _id ("null") or a value
     * outside int range throws NumberFormatException. The stored publish time must also parse as a
     * long.
     */
    public BlogEntity toBlogEntity(TaskBlogEntity taskBlogEntity) {
        if (taskBlogEntity == null) {
            return null;
        }
        BlogEntity blogEntity = new BlogEntity();
        blogEntity.setTaskId(Integer.parseInt(String.valueOf(taskBlogEntity.get_id())));
        blogEntity.setLocalid(taskBlogEntity.getTaskBlogId());
        blogEntity.setPublictime(Long.parseLong(taskBlogEntity.getPublictime()));
        blogEntity.setVideo_url(taskBlogEntity.getVideo_url());
        blogEntity.setVideo_time(taskBlogEntity.getVideo_time());
        blogEntity.setDescription(taskBlogEntity.getDescription());
        blogEntity.setSoundtime(taskBlogEntity.getSoundTime());
        blogEntity.setSoundPath(taskBlogEntity.getSoundPath());
        blogEntity.setIsUploadSuccess(taskBlogEntity.getUpstate());
        blogEntity.setPic_nums(taskBlogEntity.getPicnums());
        blogEntity.setRetrytime(taskBlogEntity.getRetrytime());
        blogEntity.setId(taskBlogEntity.getNetBlogId());
        blogEntity.setPicture_size(new Pic_Size(taskBlogEntity.getWidth(), taskBlogEntity.getHeight()));
        blogEntity.setSharetotal(taskBlogEntity.getShare());
        blogEntity.setTopicId(taskBlogEntity.getTopicId());
        return blogEntity;
    }

    /**
     * Converts with isAdd true, so any taskId already set on info is ignored.
     */
    public synchronized boolean insertBlog(BlogEntity info) {
        return userDb.insert(toTaskBlog(info, true));
    }

    public synchronized boolean updateBlogState(int taskId, String publictime, int upstate) {
        // A zero or negative taskId returns false without touching the store.
        if (taskId > 0) {
            //在所有动态中更新状态
            return userDb.updateState(taskId, publictime, upstate);

        } else {
            return false;
        }
    }

    public synchronized boolean updateBlogPath(String localid, String bloger, int retrytime) {
        if (StringUtils2.isNotNullOrEmpty(localid)) {
            return userDb.updatePath(localid, bloger, retrytime);
        }
        return false;
    }

    /** Sets the publish time and the retries made of the post with the local id (taskBlogId). */
    public synchronized boolean updateRetry(String localid, String publictime, int retrytime) {
        if (StringUtils2.isNotNullOrEmpty(localid)) {
            // Linear scan over every stored post; the first matching local id wins, and false
            // means no post matched.
            for (TaskBlogEntity entity : userDb.queryAll()) {
                if (localid.equals(entity.getTaskBlogId())) {
                    return updateRetry(entity, publictime, retrytime);
                }
            }
        }
        return false;
    }

    /** Sets the publish time and the retries made of the post with the row id. */
    public synchronized boolean updateRetry(int taskId, String publictime, int retrytime) {
        if (taskId > 0) {
            for (TaskBlogEntity entity : userDb.queryAll()) {
                // Rows with a null id are skipped before unboxing, so the comparison with taskId
                // cannot throw.
                if (entity.get_id() != null && entity.get_id() == taskId) {
                    return updateRetry(entity, publictime, retrytime);
                }
            }
        }
        return false;
    }

    /**
     * Returns true whatever userDb.update does, since its result is never read.
     */
    private boolean updateRetry(TaskBlogEntity entity, String publictime, int retrytime) {
        entity.setPublictime(publictime);
        entity.setRetrytime(retrytime);
        userDb.update(entity);
        return true;
    }

    public synchronized boolean updateBlogCount(String taskBlogId, int fileIndex) {
        // A null or empty id returns false; otherwise fileIndex is passed through to the helper
        // unchanged.
        if (StringUtils2.isNotNullOrEmpty(taskBlogId)) {
            return userDb.updateCount(taskBlogId, fileIndex);
        }
        return false;
    }

    /**
     * fileIndex is not read. When upState is 1, each post is stamped with the current user's
     * profile and zeroed counters so it can be listed like a server post; any other value returns
     * the bare converted posts.
     */
    public synchronized ArrayList<BlogEntity> getBlogs(int fileIndex, int upState) {
        List<TaskBlogEntity> data = userDb.queryAll();
        ArrayList<BlogEntity> blogEntitys = new ArrayList<BlogEntity>();
        for (TaskBlogEntity taskBlogEntity : data) {
            BlogEntity blogEntity = toBlogEntity(taskBlogEntity);
            if (upState == 1) {
                // Only in the upState 1 branch does a null row become an empty entity; otherwise a
                // null entry stays in the list.
                if (blogEntity == null) {
                    blogEntity = new BlogEntity();
                }
                blogEntity.setUserid(ApplicationBase.getUserInfo().getUserid());
                blogEntity.setAge(ApplicationBase.getUserInfo().getAge());
                blogEntity.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                blogEntity.setNickname(ApplicationBase.getUserInfo().getNickname());
                blogEntity.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
                blogEntity.setGender(ApplicationBase.getUserInfo().getGender());
                blogEntity.setGifts("0");
                blogEntity.setDateline("刚刚");
                blogEntity.setComments("0");
                blogEntity.setHot("0");
            }
            blogEntitys.add(blogEntity);
        }
        return blogEntitys;
    }

    /**
     * Returns null when the helper's queryFirst returns null, because toBlogEntity passes null
     * through.
     */
    public synchronized BlogEntity getFirstBlog() {
        return toBlogEntity(userDb.queryFirst());
    }

    /**
     * Sets the upload state (BlogEntity.isUploadSuccess: 1 uploading, 2 failed) of the stored post
     * with this local id, keeping its publish time. False when no stored post has the id.
     */
    public synchronized boolean updateUploadStatus(String localid, int upstate) {
        if (!StringUtils2.isNotNullOrEmpty(localid)) {
            return false;
        }
        for (TaskBlogEntity taskBlogEntity : userDb.queryAll()) {
            // Rows without an id are skipped because updateBlogState needs an int. The first match
            // decides the result, and that result is whatever updateBlogState returns.
            if (localid.equals(taskBlogEntity.getTaskBlogId()) && taskBlogEntity.get_id() != null) {
                return updateBlogState(taskBlogEntity.get_id().intValue(), taskBlogEntity.getPublictime(), upstate);
            }
        }
        return false;
    }
}
