package com.obdario.ranking.entity;

import com.obdario.ring.entity.RingInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a user ranking list. For the love ranking a row is a pair: from_userid/from_avatar
 * (from_nickname) is the giver and userid/avatar (nickname) the receiver, with the ring they share; love_tag, when set, is a
 * link that taps on the row open instead of the profiles. signsound is the user's voice sign and
 * song_list the songs the row can play.
 */
public class RankingUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userid;
    private String avatar;
    private String from_userid;
    private String from_avatar;
    private String nickname;
    private String from_nickname;
    private String love_tag;
    private String signsound;
    private RingInfoBean ring;
    private List<Object> song_list;

    public String getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public String getLove_tag() {
        return love_tag;
    }

    public String getSignsound() {
        return signsound;
    }

    public RingInfoBean getRing() {
        return ring;
    }

    public List<Object> getSong_list() {
        return song_list;
    }
}
