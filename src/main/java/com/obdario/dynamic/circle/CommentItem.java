/*
 * Serializable comment record holding an id, an author id, a reply-target user id and the text.
 * These are exposed both as public fields and through getters and setters.
 */
package com.obdario.dynamic.circle;

import java.io.Serializable;

public class CommentItem implements Serializable{

    /**
     * A fixed id keeps serialized instances readable by this class as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The no-arg constructor leaves id and content as "" but userid and replyto_userid as null;
     * the four-arg one overwrites all four, null included.
     */
    public String id = "";
    public String userid;
    public String replyto_userid;
    public String content = "";

    public CommentItem() {

    }

    public CommentItem(String id, String userid, String replyto_userid,
                       String content) {
        this.id = id;
        this.userid = userid;
        this.replyto_userid = replyto_userid;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getReplyto_userid() {
        return replyto_userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplyto_userid(String replyto_userid) {
        this.replyto_userid = replyto_userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Null fields print as "null", e.g. a default instance gives CommentItem [id=, userid=null,
     * replyto_userid=null, content=].
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append("CommentItem [id=").append(id).append(", userid=")
                .append(userid).append(", replyto_userid=")
                .append(replyto_userid).append(", content=")
                .append(content).append("]");
        return builder.toString();
    }

}
