package com.obdario.live.entity;

import com.obdario.find.entity.XingguanEntity;
import com.obdario.ring.entity.RingInfoBean;
import java.io.Serializable;

/**
 * A user as a live room shows them: in the audience strip, the user card and the order lists. Besides
 * the profile (id, names, avatar, gender, age, location, signature) it carries the levels and honours
 * (vip, gold, nobility, wealth and charm icons and values, xingguang), the car and ring, the
 * guardian (watchuserid/watchavatar), the follow state, whether this user may manage the room
 * (iscontrol, room_role), and whether they only look on (isvisitant) or hide from rankings.
 */
public class LiveUsersEntity implements Serializable {
    private String userid;
    private String nickname;
    private String username;
    private String avatar;
    private String gender;
    private String age;
    private String location;
    private String signtext;
    private String friend_num;
    private String viplevel;
    private String goldlevel;
    private String nobility_level;
    private String tuhao_honor;
    private String tuhao_value;
    private String charm_value;
    private GradeIcon tuhao;
    private GradeIcon charm;
    private XingguanEntity xingguang;
    private LiveCar car;
    private RingInfoBean ring_info;
    private String watchuserid;
    private String watchavatar;
    private String isfollow;
    private String iscontrol;
    private String room_role;
    private String isvisitant;
    private String ranking_invisible;

    private static final long serialVersionUID = 1L;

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

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getSigntext() {
        return signtext;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public String getViplevel() {
        return viplevel;
    }

    public String getGoldlevel() {
        return goldlevel;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public String getTuhao_value() {
        return tuhao_value;
    }

    public String getCharm_value() {
        return charm_value;
    }

    public GradeIcon getTuhao() {
        return tuhao;
    }

    public GradeIcon getCharm() {
        return charm;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public LiveCar getCar() {
        return car;
    }

    public RingInfoBean getRing_info() {
        return ring_info;
    }

    public String getWatchuserid() {
        return watchuserid;
    }

    public String getWatchavatar() {
        return watchavatar;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getIscontrol() {
        return iscontrol;
    }

    public String getRoom_role() {
        return room_role;
    }

    public String getIsvisitant() {
        return isvisitant;
    }

    public String getRanking_invisible() {
        return ranking_invisible;
    }

    /**
     * The icon of a wealth (tuhao) or charm level.
     */
    public static class GradeIcon implements Serializable {
        private String icon;

        private static final long serialVersionUID = 1L;

        public String getIcon() {
            return icon;
        }
    }
}
