/*
 * Describes one upload task: its id and type, the remote and local paths, how many files it has,
 * and whether it is a sound or status task. It also records results after the upload, such as the
 * returned netPath, file type and size, an upload state and picture dimensions. The seven-argument
 * constructor sets the task description. The result fields change only through their setters.
 * Every field starts with a non-null default, so getters return "" or 0 rather than null unless a
 * caller stores null.
 */
package com.obdario.dynamic.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

/**
 * 任务类
 */
public class TaskEntity extends ParserBase implements Serializable {
    public TaskEntity() {
        super();
    }

    /**
     * Field initializers run after super() and before this body, even though they are written
     * below it. So these assignments override the declared defaults. For example, taskUploadCount
     * becomes the passed value rather than staying 0.
     */
    public TaskEntity(int taskId, String taskType, String taskUploadPath,
                      int taskUploadCount, int isSoundTask, String soundTime,
                      int isFirstBlog) {
        super();
        this.taskId = taskId;
        this.taskType = taskType;
        this.taskUploadPath = taskUploadPath;
        this.taskUploadCount = taskUploadCount;
        this.isSoundTask = isSoundTask;
        this.soundTime = soundTime;
        this.isFirstBlog = isFirstBlog;
    }

    /**
     * Starts at 0 until the constructor or setTaskId assigns a real id.
     */
    private int taskId = 0;
    /**
     * 任务类型 up 普通上传 renzheng 认证照上传 gallery 私密相册
     */
    private String taskType = "";
    /**
     * 上传路径
     */
    private String taskUploadPath = "";
    /**
     * 本地存储路径
     */
    private String localPath = "";
    /**
     * 上传任务的张数
     */
    private int taskUploadCount = 0;
    /**
     * 是否是语音任务 0 否 1 是
     */
    private int isSoundTask = 0;
    /**
     * 语音时长
     */
    private String soundTime = "";
    /**
     * 是否是发状态消息 0 否 1 是
     */
    private int isFirstBlog = 0;
    /**
     * 发状态消息带的开始时间
     */
    private String blogStartTime = "0";
    /**
     * 文件大小 长度是blogs_mode =article, video, music, doc上传的文件大小
     */
    private String filelengh = "";
    /**
     * 文件类型 0-未定义1-图片2-声音3-视频4-文档
     *
     */
    private int filetype = 0;
    /**
     * 上传成功的返回值
     */
    private String netPath = "";
    /**
     * Starts at 0 and changes only through setUpState.
     */
    private int upState = 0;
    /**
     * Each task gets its own Pic_Size, so getPicture_size returns a usable object unless null is
     * stored through setPicture_size.
     */
    private Pic_Size picture_size = new Pic_Size();

    public String getBlogStartTime() {
        return blogStartTime;
    }

    public String getFilelengh() {
        return filelengh;
    }

    public int getFiletype() {
        return filetype;
    }

    public int getIsFirstBlog() {
        return isFirstBlog;
    }

    public int getIsSoundTask() {
        return isSoundTask;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getNetPath() {
        return netPath;
    }

    /**
     * Returns the stored object itself, so size changes made through it update this task.
     */
    public Pic_Size getPicture_size() {
        return picture_size;
    }

    public String getSoundTime() {
        return soundTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public int getTaskUploadCount() {
        return taskUploadCount;
    }

    public String getTaskUploadPath() {
        return taskUploadPath;
    }

    public int getUpState() {
        return upState;
    }

    public void setBlogStartTime(String blogStartTime) {
        this.blogStartTime = blogStartTime;
    }

    public void setFilelengh(String filelengh) {
        this.filelengh = filelengh;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public void setIsFirstBlog(int isFirstBlog) {
        this.isFirstBlog = isFirstBlog;
    }

    public void setIsSoundTask(int isSoundTask) {
        this.isSoundTask = isSoundTask;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public void setPicture_size(Pic_Size picture_size) {
        this.picture_size = picture_size;
    }

    public void setSoundTime(String soundTime) {
        this.soundTime = soundTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTaskUploadCount(int taskUploadCount) {
        this.taskUploadCount = taskUploadCount;
    }

    public void setTaskUploadPath(String taskUploadPath) {
        this.taskUploadPath = taskUploadPath;
    }

    public void setUpState(int upState) {
        this.upState = upState;
    }

    @Override
    public String toString() {
        // Prints only the fields the constructor sets, plus localPath and blogStartTime. netPath,
        // filetype, filelengh, upState and picture_size do not appear.
        return "TaskEntity [taskId=" + taskId + ", taskType=" + taskType
                + ", taskUploadPath=" + taskUploadPath + ", localPath="
                + localPath + ", taskUploadCount=" + taskUploadCount
                + ", isSoundTask=" + isSoundTask + ", soundTime=" + soundTime
                + ", isFirstBlog=" + isFirstBlog + ", blogStartTime="
                + blogStartTime + "]";
    }
}
