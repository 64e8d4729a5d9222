/*
 * Holds one comment and, through item_data, its nested replies, so a reply tree is built from
 * instances of this one class. Most string fields start as "" so getters and toString return text
 * rather than null, while a few start as null. The constructor fills the twenty core text fields.
 * The private booleans and loadMorePage sit beside the comment's data and change only through
 * their setters. equals and hashCode both key on id, so lists and hash sets treat two instances
 * with the same id as one comment.
 */
package com.obdario.dynamic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 评论和二级嵌套评论共用一个类
 */
public class CommentsInfo implements Serializable {
    /**
     * Fixed at 1L: changing it makes Java serialization reject instances that were written with
     * the old value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to "", so two instances created with the no-argument constructor both have id ""
     * and equals treats them as the same comment until a real id is set.
     */
    public String id = "";
    public String blog_id = "";
    public String nickname = "";
    public String avatar = "";
    public String content = "";
    public String giftid = "";
    public String dynamicPicUrl = "";
    public String gifturl = "";
    public String giftname = "";
    public String level = "";
    public String hot = "";
    public String userid = "";
    public String replyto_userid = "";
    public String replyto_nickname = "";
    public String avatar_verify = "";
    public String gender = "";
    public String dateline = "";
    /**
     * The only text field that starts as "0" rather than "".
     */
    public String vip_level = "0";
    public String gifts = "";
    public String comments = "";
    /**
     * This field and the ones below it, up to the next initialized field, have no initializer and
     * stay null until assigned.
     */
    public String is_bloger;
    public String blog_comment_id;
    /**
     * 博主赞数
     */
    public String bloger_praises;
    public String my_praises;

    /**
     * Starts at 0. The constructor leaves it unchanged, so only setType or direct assignment
     * changes it.
     */
    public int type = 0;
    public String album_switch;
    /**
     * 嵌套评论item的总条数
     */
    public int item_count;
    /**
     * 嵌套评论item的数据
     */
    public List<CommentsInfo> item_data;
    /**
     * Private, unlike most fields here, so it is reachable only through its getter and setter.
     */
    private String is_logout_user;
    /**
     * 嵌套评论“共N条回复”的文字
     */
    public String item_look_more_text;
    public String nobility_icon;

    private String nickname_color;
    /**
     * 评论点赞数量
     */
    public String praises_num;
    /**
     * 评论是否点赞 0 无赞 1 有赞
     */
    public String praises;
    /**
     * This private flag and the ones below it start false or 0. They are not part of the
     * constructor or toString, so a printed comment does not show them.
     */
    private boolean measure;

    private int loadMorePage;

    private String vip_icon;

    private boolean canExpand;

    private boolean expand;

    public CommentsInfo() {

    }

    /**
     * Copies the twenty arguments into the matching fields. The dynamicpicurl parameter goes to
     * dynamicPicUrl. Every other field keeps its declared default, for example type 0 and
     * is_bloger null. Passing null here replaces the "" default, and a null id makes equals fall
     * back to identity.
     */
    public CommentsInfo(String id, String blog_id, String nickname,
                        String avatar, String content, String giftid,
                        String dynamicpicurl, String gifturl, String giftname,
                        String level, String hot, String userid,
                        String replyto_userid, String replyto_nickname,
                        String avatar_verify, String gender, String dateline,
                        String vip_level, String gifts, String comments) {
        super();
        this.id = id;
        this.blog_id = blog_id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.content = content;
        this.giftid = giftid;
        this.dynamicPicUrl = dynamicpicurl;
        this.gifturl = gifturl;
        this.giftname = giftname;
        this.level = level;
        this.hot = hot;
        this.userid = userid;
        this.replyto_userid = replyto_userid;
        this.replyto_nickname = replyto_nickname;
        this.avatar_verify = avatar_verify;
        this.gender = gender;
        this.dateline = dateline;
        this.vip_level = vip_level;
        this.gifts = gifts;
        this.comments = comments;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public String getBlog_comment_id() {
        return blog_comment_id;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public String getBloger_praises() {
        return bloger_praises;
    }

    public String getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDynamicPicUrl() {
        return dynamicPicUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getGiftid() {
        return giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getGifts() {
        return gifts;
    }

    public String getGifturl() {
        return gifturl;
    }

    public String getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    public String getIs_bloger() {
        return is_bloger;
    }

    public String getIs_logout_user() {
        return is_logout_user;
    }

    public int getItem_count() {
        return item_count;
    }

    /**
     * May return null when no replies were assigned, so callers must check before iterating.
     */
    public List<CommentsInfo> getItem_data() {
        return item_data;
    }

    public String getItem_look_more_text() {
        return item_look_more_text;
    }

    public String getLevel() {
        return level;
    }

    public int getLoadMorePage() {
        return loadMorePage;
    }

    public String getMy_praises() {
        return my_praises;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickname_color() {
        return nickname_color;
    }

    public String getNobility_icon() {
        return nobility_icon;
    }

    public String getPraises() {
        return praises;
    }

    public String getPraises_num() {
        return praises_num;
    }

    public String getReplyto_nickname() {
        return replyto_nickname;
    }

    public String getReplyto_userid() {
        return replyto_userid;
    }

    public int getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getVip_icon() {
        return vip_icon;
    }

    public String getVip_level() {
        return vip_level;
    }

    public boolean isCanExpand() {
        return canExpand;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean isMeasure() {
        return measure;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public void setBlog_comment_id(String blog_comment_id) {
        this.blog_comment_id = blog_comment_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public void setBloger_praises(String bloger_praises) {
        this.bloger_praises = bloger_praises;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDynamicPicUrl(String dynamicPicUrl) {
        this.dynamicPicUrl = dynamicPicUrl;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_bloger(String is_bloger) {
        this.is_bloger = is_bloger;
    }

    public void setIs_logout_user(String is_logout_user) {
        this.is_logout_user = is_logout_user;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    /**
     * Stores the given reference without copying, so later changes to that list show up here.
     */
    public void setItem_data(List<CommentsInfo> item_data) {
        this.item_data = item_data;
    }

    public void setItem_look_more_text(String item_look_more_text) {
        this.item_look_more_text = item_look_more_text;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLoadMorePage(int loadMorePage) {
        this.loadMorePage = loadMorePage;
    }

    public void setMeasure(boolean measure) {
        this.measure = measure;
    }

    public void setMy_praises(String my_praises) {
        this.my_praises = my_praises;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNickname_color(String nickname_color) {
        this.nickname_color = nickname_color;
    }

    public void setNobility_icon(String nobility_icon) {
        this.nobility_icon = nobility_icon;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public void setPraises_num(String praises_num) {
        this.praises_num = praises_num;
    }

    public void setReplyto_nickname(String replyto_nickname) {
        this.replyto_nickname = replyto_nickname;
    }

    public void setReplyto_userid(String replyto_userid) {
        this.replyto_userid = replyto_userid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    @Override
    public String toString() {
        // Lists only the twenty fields the constructor sets. Replies, praise counts and the
        // private flags are left out.
        return "CommentsInfo [id=" + id + ", blog_id=" + blog_id
                + ", nickname=" + nickname + ", avatar=" + avatar
                + ", content=" + content + ", giftid=" + giftid
                + ", dynamicPicUrl=" + dynamicPicUrl + ", gifturl=" + gifturl
                + ", giftname=" + giftname + ", level=" + level + ", hot="
                + hot + ", userid=" + userid + ", replyto_userid="
                + replyto_userid + ", replyto_nickname=" + replyto_nickname
                + ", avatar_verify=" + avatar_verify + ", gender=" + gender
                + ", dateline=" + dateline + ", vip_level=" + vip_level
                + ", gifts=" + gifts + ", comments=" + comments + "]";
    }

    /**
     * Two comments are equal when this one has a non-null id equal to the other's, so List.contains,
     * indexOf and remove find the comment itself, not another one by the same user. If id is null,
     * only the same instance is equal.
     */
    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof CommentsInfo && id != null) {
            // If the other comment's id is null, this returns false.
            return id.equals(((CommentsInfo)anObject).id);
        }
        return super.equals(anObject);
    }

    @Override
    public int hashCode() {
        // Matches equals: instances with equal non-null ids hash the same, and a null id uses the
        // identity hash, just as equals then uses identity.
        return id != null ? id.hashCode() : super.hashCode();
    }

    /**
     * Static accessor for the fixed serialization constant; it always returns 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
