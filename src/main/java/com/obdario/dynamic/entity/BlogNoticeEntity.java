package com.obdario.dynamic.entity;

/**
 * One entry of the blog notices (comments, replies and likes on the user's blogs), a comment with
 * the notice's own details: the comment and blog it is about (comment_id, blog_id, the blog's
 * author and classify), the blog's picture and the notice time. Sent empty or with the three
 * unread counts (at me, comments, likes) set to 0, it tells the notice entry to refresh. Two
 * notices with the same id are the same notice.
 */
public class BlogNoticeEntity extends CommentsInfo {
    private String comment_id;
    private String blog_userid;
    private String blog_have_userid;
    private String classify;
    private String picture;
    private String time;
    private int atMeNew;
    private int commtMeNew;
    private int likeMeNew;

    public String getComment_id() {
        return comment_id;
    }

    public String getBlog_userid() {
        return blog_userid;
    }

    public String getBlog_have_userid() {
        return blog_have_userid;
    }

    public String getClassify() {
        return classify;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAtMeNew(int atMeNew) {
        this.atMeNew = atMeNew;
    }

    public void setCommtMeNew(int commtMeNew) {
        this.commtMeNew = commtMeNew;
    }

    public void setLikeMeNew(int likeMeNew) {
        this.likeMeNew = likeMeNew;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlogNoticeEntity)) {
            return false;
        }
        String otherId = ((BlogNoticeEntity) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
