/*
 * Holds one locally recorded post task as plain fields: its text, publish time, audio, picture
 * count, video link and length, size, share value, topic link, and upload and retry counters. The
 * full constructor copies all seventeen values in one step. The no-arg constructor leaves every
 * field at its Java default, to be filled through the setters. No method derives, checks or
 * converts a value; each getter returns what was last stored.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class TaskBlogEntity extends DBEntity {
    /**
     * Boxed Long rather than long, so an unsaved or default-built instance reports null here,
     * while the int fields start at 0.
     */
    private Long _id;
    private String publictime;
    private String description;
    private String soundTime;//音频时长
    private String soundPath;//本地音频路径
    /**
     * Plain int with no range enforced in this class; any value passed to the setter or
     * constructor is stored as is.
     */
    private int upstate;
    private int retrytime;
    private int picnums;
    private String netBlogId;//分享时用
    /**
     * Width and height are kept as text, so callers parse them before any arithmetic, and null or
     * non-numeric text passes through unchanged.
     */
    private String width;
    private String height;
    private String share;
    private String video_url;
    private String video_time;
    private String taskBlogId;//本地记录id
    private String topicType;//1话题，2哇唧
    private String topicId;//哇唧和话题id

    /**
     * Arguments are assigned strictly by position; many neighbouring String parameters share one
     * type, so swapping two, such as width and height, still compiles but stores the wrong values.
     */
    public TaskBlogEntity(Long _id, String publictime, String description,
            String soundTime, String soundPath, int upstate, int retrytime,
            int picnums, String netBlogId, String width, String height,
            String share, String video_url, String video_time, String taskBlogId,
            String topicType, String topicId) {
        this._id = _id;
        this.publictime = publictime;
        this.description = description;
        this.soundTime = soundTime;
        this.soundPath = soundPath;
        this.upstate = upstate;
        this.retrytime = retrytime;
        this.picnums = picnums;
        this.netBlogId = netBlogId;
        this.width = width;
        this.height = height;
        this.share = share;
        this.video_url = video_url;
        this.video_time = video_time;
        this.taskBlogId = taskBlogId;
        this.topicType = topicType;
        this.topicId = topicId;
    }

    /**
     * Leaves every reference field null and upstate, retrytime and picnums at 0.
     */
    public TaskBlogEntity() {
    }

    public String getDescription() {
        return description;
    }

    public String getHeight() {
        return height;
    }

    public String getNetBlogId() {
        return netBlogId;
    }

    public int getPicnums() {
        return picnums;
    }

    public String getPublictime() {
        return publictime;
    }

    public int getRetrytime() {
        return retrytime;
    }

    public String getShare() {
        return share;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public String getSoundTime() {
        return soundTime;
    }

    public String getTaskBlogId() {
        return taskBlogId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicType() {
        return topicType;
    }

    public int getUpstate() {
        return upstate;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWidth() {
        return width;
    }

    /**
     * May return null for an instance that was never given an id.
     */
    public Long get_id() {
        return _id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNetBlogId(String netBlogId) {
        this.netBlogId = netBlogId;
    }

    public void setPicnums(int picnums) {
        this.picnums = picnums;
    }

    public void setPublictime(String publictime) {
        this.publictime = publictime;
    }

    /**
     * No lower or upper bound is applied, so a negative count is stored unchanged.
     */
    public void setRetrytime(int retrytime) {
        this.retrytime = retrytime;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public void setSoundTime(String soundTime) {
        this.soundTime = soundTime;
    }

    public void setTaskBlogId(String taskBlogId) {
        this.taskBlogId = taskBlogId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setUpstate(int upstate) {
        this.upstate = upstate;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
