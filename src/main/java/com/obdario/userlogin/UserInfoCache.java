package com.obdario.userlogin;

import com.rensavio.android.data.db.dao.BlackUserRepository;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.UserDao;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

import java.util.List;

/**
 * The logged-in user's local cache of other users: their details (user table), the follow relation
 * with each (friend table: follow state, the date it began and the date it ended) and the blacklist.
 * Each call works on the database of the user logged in at that moment.
 */
public class UserInfoCache {

    private String loginUserId() {
        return UserManager.getInstance().getUserId();
    }

    private FriendDao friends() {
        return FriendDao.getInstance(loginUserId());
    }

    private UserDao users() {
        return UserDao.getInstance(loginUserId());
    }

    /**
     * The cached follow list: type "2" for the users I follow, "3" for my fans, newest first.
     */
    public List<UserBaseInfo> getFriendList(String type) {
        return friends().getFriendsByType(type);
    }

    /**
     * A user's cached details with the follow state towards them, or null when none are cached.
     */
    public UserInfo getUserInfo(String userid) {
        return friends().getUserInfo(userid);
    }

    public boolean saveUserInfo(UserInfo userInfo) {
        return users().saveUser(userInfo);
    }

    /**
     * Keeps a list entry's fields (the ones a cached list shows again) on the user's cached
     * details; the other cached details stay as they were.
     */
    public boolean saveUser(UserBaseInfo user) {
        if (user == null || user.getUserid() == null) {
            return false;
        }
        UserInfo info = users().getUser(user.getUserid());
        if (info == null) {
            info = new UserInfo();
            info.setUserid(user.getUserid());
        }
        info.setUsername(user.getUsername());
        info.setNickname(user.getNickname());
        info.setAvatar(user.getAvatar());
        info.setSigntext(user.getSigntext());
        info.setRemark(user.getRemark());
        info.setAge(user.getAge());
        info.setGender(user.getGender());
        info.setSignsound(user.getSignsound());
        info.setSignsoundtime(user.getSignsoundtime());
        info.setDistance(user.getDistance());
        info.setNobility_level(user.getNobility_level());
        info.setNobility_icon(user.getNobility_icon());
        return users().saveUser(info);
    }

    /**
     * Stores the follow state towards a user ("0" none, "1" both ways, "2" I follow, "3" follows
     * me) with the date the relation began.
     */
    public boolean saveFollowState(String userid, String follow, String date) {
        return friends().saveFriend(userid, follow, date);
    }

    /**
     * Stores the state left after a follow ended, with the date it ended; a user with no cached
     * relation is left alone.
     */
    public boolean saveUnfollowState(String userid, String follow, String date) {
        return friends().deleteFriend(userid, follow, date);
    }

    /**
     * Dates the cached relation with a user, keeping its follow state; a user with no cached
     * relation is left alone.
     */
    public boolean saveDateline(String userid, String dateline) {
        String follow = friends().getFollowState(userid);
        if (follow.length() == 0) {
            return false;
        }
        return friends().saveFriend(userid, follow, dateline);
    }

    /**
     * Stores how many users a user (the logged-in one, after a follow ended) now follows on their
     * cached details; a user with no cached details is left alone.
     */
    public boolean updateFollowingCount(String userid, String following) {
        UserInfo info = users().getUser(userid);
        if (info == null) {
            return false;
        }
        info.setFollowing(following);
        return users().saveUser(info);
    }

    public boolean removeFromBlacklist(String userid) {
        return new BlackUserRepository(loginUserId()).removeByUserId(userid);
    }
}
