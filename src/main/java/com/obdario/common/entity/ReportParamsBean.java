package com.obdario.common.entity;

import android.content.Context;

/**
 * What a report is about, as the report screen takes it: the scene ("user", "blog", "album",
 * "avatar", "chat", "roomchat", "family", "msg_family", "msg_hall", ...), the user, and where it
 * applies the blog, comment, photo, room or family; made by the screen that opens the report,
 * which is kept to start the report screen from.
 */
public class ReportParamsBean {

    private final Context context;
    private String reportScene;
    private String userid;
    private String roomId;
    private String familyId;
    private long blogId;
    private String commentId;
    private long imageId;
    private String imageUrl;
    private String mid;

    public ReportParamsBean(Context context) {
        this.context = context;
    }

    /** The screen the report is opened from. */
    public Context getContext() {
        return context;
    }

    public String getReportScene() {
        return reportScene;
    }

    public void setReportScene(String reportScene) {
        this.reportScene = reportScene;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public long getBlogId() {
        return blogId;
    }

    public void setBlogId(long blogId) {
        this.blogId = blogId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The message id of a reported chat photo. */
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
