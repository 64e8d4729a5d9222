/*
 * Plain data holder for one upload task row, with eleven fields written by the all-argument
 * constructor or by setters after the no-arg constructor. Nothing here validates or converts a
 * value. width, height and filelengh are Strings, while upstate, filetype and taskUploadCount are
 * ints, so callers parse or format them.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A file upload of a dynamic being published. A row of table "tab_task_up".
 */
public class TaskUpEntity extends DBEntity {

    /**
     * Boxed Long that can be null; the four int fields start at 0 when the row is built without
     * arguments.
     */
    private Long _id;
    private String taskType;
    private String localPath;
    private String netPath;
    /**
     * An int with no range check; any value the caller passes is stored.
     */
    private int upstate;
    private int isFirstBlog;
    /**
     * Size values held as text, so arithmetic needs a parse first, and Integer.parseInt throws on
     * text that is not a number.
     */
    private String width;
    private String height;
    private int filetype;
    private String filelengh;
    /**
     * An int counter with no cap; setTaskUploadCount stores any value, negatives included.
     */
    private int taskUploadCount;

    public TaskUpEntity() {
    }

    /**
     * Assigns the eleven arguments in field order. The Strings taskType, localPath and netPath are
     * adjacent, as are the ints upstate and isFirstBlog, so swapping within either group compiles
     * and goes unnoticed.
     */
    public TaskUpEntity(Long _id, String taskType, String localPath, String netPath, int upstate, int isFirstBlog, String width, String height, int filetype, String filelengh, int taskUploadCount) {
        this._id = _id;
        this.taskType = taskType;
        this.localPath = localPath;
        this.netPath = netPath;
        this.upstate = upstate;
        this.isFirstBlog = isFirstBlog;
        this.width = width;
        this.height = height;
        this.filetype = filetype;
        this.filelengh = filelengh;
        this.taskUploadCount = taskUploadCount;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public int getUpstate() {
        return upstate;
    }

    public void setUpstate(int upstate) {
        this.upstate = upstate;
    }

    public int getIsFirstBlog() {
        return isFirstBlog;
    }

    public void setIsFirstBlog(int isFirstBlog) {
        this.isFirstBlog = isFirstBlog;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public String getFilelengh() {
        return filelengh;
    }

    public void setFilelengh(String filelengh) {
        this.filelengh = filelengh;
    }

    public int getTaskUploadCount() {
        return taskUploadCount;
    }

    public void setTaskUploadCount(int taskUploadCount) {
        this.taskUploadCount = taskUploadCount;
    }

}
