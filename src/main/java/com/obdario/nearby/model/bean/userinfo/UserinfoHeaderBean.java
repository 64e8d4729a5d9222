/*
 * Serializable holder for a user profile header: profile text, a sound signature, guard info,
 * album and honor lists, and cache and destroy flags, all read and written through plain
 * accessors. Only setZhouxing differs: it copies into its own list instead of storing the
 * argument. Empty-string defaults on a few text fields keep their getters non-null until they are
 * set to null.
 */
package com.obdario.nearby.model.bean.userinfo;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.model.binder.userinfo.UserinfoBase;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Serializable means every non-null field value, including UserInfo, UserGuardInfo,
 * UserHonor and LiveZhouxing items, must itself be serializable at runtime, or ObjectOutputStream
 * throws NotSerializableException.
 */
public class UserinfoHeaderBean extends UserinfoBase implements Serializable {

    /**
     * avatar_large, gender and distance start as empty strings, while avatar, nickname, userid,
     * flag, remark and the other references start as null.
     */
    private String    avatar_large = "";
    private String    gender = "";
    private UserInfo userInfo;                                  // 用户信息
    private String    avatar;                                   // 图像
    private String    nickname;                                 // 昵称
    private String    userid;
    private boolean   isFromCache;                              // 判断是否来自缓存
    private SignSoundBean signSoundBean;                        // 声音签名部分
    private String distance = "";                               // 距离
    private String    flag;
    private UserGuardInfo watch_angle;                          //守护信息

    private String remark; // 自己对用户的备注
    private List<UserAlbumInfo> photos; // 用户相册简略信息
    private String    albumSwitch;                              // 相册查阅权限
    /**
     * userHonors starts as an empty list, but setUserHonors stores the caller's list directly, so
     * passing null makes getUserHonors return null and later changes to the caller's list show
     * through here.
     */
    private List<UserHonor> userHonors = new ArrayList<>();         // 勋章列表
    /**
     * zhouxing is assigned only here, and setZhouxing refills this same list, so getZhouxing never
     * returns null.
     */
    private List<LiveZhouxing> zhouxing = new ArrayList<>();

    private String accostContent;   // 搭讪内容

    private ArrayList<UserAlbumInfo> userAlbumInfos;

    /**
     * Static and Serializable, so it serializes along with the header; soundsignpraise defaults to
     * "0", the other text fields to empty strings, and userid to null.
     */
    public static class SignSoundBean implements Serializable{
        private String        signsound = "";
        private String        signsoundtime = "";
        private String        soundsign_praised = "";
        private String        userid;
        private String        soundsignpraise = "0";
        private String        signsoundstatus = "";

        public String getSignsound() {
            return signsound;
        }

        public String getSignsoundstatus() {
            return signsoundstatus;
        }

        public String getSignsoundtime() {
            return signsoundtime;
        }

        public String getSoundsign_praised() {
            return soundsign_praised;
        }

        public String getSoundsignpraise() {
            return soundsignpraise;
        }

        public String getUserid() {
            return userid;
        }

        public void setSignsound(String signsound) {
            this.signsound = signsound;
        }

        public void setSignsoundstatus(String signsoundstatus) {
            this.signsoundstatus = signsoundstatus;
        }

        public void setSignsoundtime(String signsoundtime) {
            this.signsoundtime = signsoundtime;
        }

        public void setSoundsign_praised(String soundsign_praised) {
            this.soundsign_praised = soundsign_praised;
        }

        public void setSoundsignpraise(String soundsignpraise) {
            this.soundsignpraise = soundsignpraise;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    public String getAccostContent() {
        return accostContent;
    }

    public void setAccostContent(String accostContent) {
        this.accostContent = accostContent;
    }

    public String getAlbumSwitch() {
        return albumSwitch;
    }

    public void setAlbumSwitch(String albumSwitch) {
        this.albumSwitch = albumSwitch;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<UserAlbumInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<UserAlbumInfo> photos) {
        this.photos = photos;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public SignSoundBean getSignSoundBean() {
        return signSoundBean;
    }

    public void setSignSoundBean(SignSoundBean signSoundBean) {
        this.signSoundBean = signSoundBean;
    }

    public ArrayList<UserAlbumInfo> getUserAlbumInfos() {
        return userAlbumInfos;
    }

    public void setUserAlbumInfos(ArrayList<UserAlbumInfo> userAlbumInfos) {
        this.userAlbumInfos = userAlbumInfos;
    }

    public List<UserHonor> getUserHonors() {
        return userHonors;
    }

    public void setUserHonors(List<UserHonor> userHonors) {
        this.userHonors = userHonors;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public UserGuardInfo getWatch_angle() {
        return watch_angle;
    }

    public void setWatch_angle(UserGuardInfo watch_angle) {
        this.watch_angle = watch_angle;
    }

    /**
     * Returns the bean's own list, not a copy, so callers that add or remove items change the
     * bean.
     */
    public List<LiveZhouxing> getZhouxing() {
        return zhouxing;
    }

    /**
     * Clears the held list and then copies the argument's elements in, so a list obtained earlier
     * from getZhouxing stays valid and sees the new contents; if DisplayUtils.isNotEmpty rejects
     * the argument the list is left empty. Example: setting three items and then an empty list
     * leaves zero items.
     */
    public void setZhouxing(List<LiveZhouxing> zhouxing) {
        this.zhouxing.clear();
        if(DisplayUtils.isNotEmpty(zhouxing)){
            this.zhouxing.addAll(zhouxing);
        }
    }

    /**
     * destroy starts false and changes only through setDestroy.
     */
    private boolean destroy = false;

    public boolean isDestroy() {
        return destroy;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    /**
     * The setter name drops the "is" prefix, so it pairs with isFromCache as one bean property.
     */
    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }
}
