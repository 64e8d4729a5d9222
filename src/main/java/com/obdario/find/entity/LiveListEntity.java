/*
 * Holds one entry of a live list reply as read-only fields, except list_type, which setList_type
 * can change after the entry is built. The list adapter calls getItemType to pick the entry's row
 * layout, so the last value stored in list_type decides how the entry is drawn.
 */
package com.obdario.find.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.nearby.entity.AdInfo;
import java.io.Serializable;
import java.util.List;

/**
 * One entry of a live list: a live room (anchor, room, stream address and mode, status, cover,
 * counts, badges and recommendation) or, with list_type 2, a row of adverts (ad_list). list_type is
 * the layout the list shows it in: 0 two columns, 1 one column, 2 the advert banner.
 */
public class LiveListEntity implements MultiItemEntity, Serializable {
    /**
     * Counts, flags, modes and status are all kept as the strings of the reply, so any code that
     * compares or adds them has to parse them itself.
     */
    private String roomid;
    private String roomname;
    private String userid;
    private String nickname;
    private String username;
    private String avatar;
    private String sex;
    private String age;
    private String address;
    private String pic;
    private String bgpic;
    private String activitypic;
    private String watermark;
    private String playurl;
    private String pull_method;
    private String live_model;
    private String status;
    private String fettle;
    private String usernum;
    private String is_recommend;
    private String recommend_level;
    private XingguanEntity xingguang;
    private List<LiveZhouxing> zhouxing;
    /**
     * Read for an advert row (list_type 2); a live room entry's row has no use for it.
     */
    private List<AdInfo> ad_list;
    /**
     * An int field is 0 unless the reply or setList_type gives another value, so an entry with no
     * type gets the two-column layout.
     */
    private int list_type;

    private static final long serialVersionUID = 1L;

    public String getRoomid() {
        return roomid;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getPic() {
        return pic;
    }

    public String getBgpic() {
        return bgpic;
    }

    public String getActivitypic() {
        return activitypic;
    }

    public String getWatermark() {
        return watermark;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getPull_method() {
        return pull_method;
    }

    public String getLive_model() {
        return live_model;
    }

    public String getStatus() {
        return status;
    }

    public String getFettle() {
        return fettle;
    }

    public String getUsernum() {
        return usernum;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getRecommend_level() {
        return recommend_level;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public List<LiveZhouxing> getZhouxing() {
        return zhouxing;
    }

    public List<AdInfo> getAd_list() {
        return ad_list;
    }

    /**
     * Lets the list code set the layout after parsing, for example storing 2 so that the entry is
     * drawn as the advert banner.
     */
    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    /**
     * Returns list_type unchanged, so the adapter must register view types 0, 1 and 2 for these
     * entries.
     */
    @Override
    public int getItemType() {
        return list_type;
    }
}
