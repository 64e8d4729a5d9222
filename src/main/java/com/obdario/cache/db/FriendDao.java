/*
 * Reads and writes friend and follow records in a per-user SQLite store, along with joined
 * user-detail rows. Callers first go through getInstance with a user id. It builds or swaps the
 * shared FriendDao for that user's database and replaces the static table helper that the data
 * methods delegate to. Most write and lookup methods pass their arguments straight to that helper.
 * getFriendsByType, getUserInfo and searchFriends run raw SQL joins over tab_user_friend,
 * tab_user_detial and tab_user_black and map each cursor row into model objects, and addFriend
 * also publishes an event when a save succeeds.
 */
package com.obdario.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.entity.FriendEntity;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends BaseDao, whose database field getInstance compares against the current user's database
 * to decide whether to rebuild the singleton.
 */
@SuppressWarnings("all")
public class FriendDao extends BaseDao {
    /**
     * Shared singleton, reassigned by getInstance whenever the requested user's database object
     * differs from the one it was built with.
     */
    public static FriendDao instance;
    /**
     * Static helper behind every data method; getInstance replaces it on each call with one opened
     * on userid + "_users.db" (user "1001" gives "1001_users.db"), so it follows whichever user
     * was requested last, and it is null until getInstance has run once, so calling a data method
     * before then throws NullPointerException.
     */
    private static com.rensavio.android.data.db.dao.FriendDao table;
    /**
     * Serialises getInstance so two threads cannot both build an instance or interleave the table
     * swap; the data methods synchronize on the instance monitor, not on this lock.
     */
    public static Lock lock = new ReentrantLock();

    public FriendDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    /**
     * Returns the singleton for the given user, creating it on first use and rebuilding it when
     * UserDatabaseManager hands back a different database object (compared by reference, not by
     * path).
     */
    public static FriendDao getInstance(String userid) {
        lock.lock();
        try {
            if (instance == null) {
                instance = new FriendDao(UserDatabaseManager.getInstance().getDatabase(userid), ApplicationBase.instance);
            } else {
                // recreate when the user's database has changed
                if (instance.database != UserDatabaseManager.getInstance().getDatabase(userid)) {
                    instance = new FriendDao(UserDatabaseManager.getInstance().getDatabase(userid), ApplicationBase.instance);
                }
            }
            // Runs on every call, even when the instance is reused, so the helper is always
            // reopened for the requested user.
            table = new com.rensavio.android.data.db.dao.FriendDao(userid + "_users.db");
        } catch (Exception e) {
            // Failures are only printed; the previous instance is then returned unchanged, which
            // is null if the very first creation failed.
            e.printStackTrace();
        }
        // Reached after the catch block, so the lock is released for any Exception raised above.
        lock.unlock();
        return instance;
    }

    /**
     * Saves the follow relation through the helper and, only when that reports success, notifies
     * listeners.
     */
    public synchronized boolean addFriend(String user_id,String followed,String isfollowed){
        boolean flag = table.saveFollow(user_id,followed,isfollowed);
        if (flag) {
            // The event carries the target user id; a failed save publishes nothing.
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0070",user_id));
        }
        return flag;
    }

    /**
     * Same helper call as addFriend but without publishing any event.
     */
    public synchronized boolean saveFriend(String user_id, String followed, String isfollowed) {
        return table.saveFollow(user_id, followed, isfollowed);
    }

    /**
     * Delegates to the helper's insertRelation with the same three arguments and returns its
     * result unchanged.
     */
    public synchronized boolean updateFriend(String user_id,String followed,String isfollowed){
        return table.insertRelation(user_id,followed,isfollowed);
    }

    /**
     * Delegates to the helper's insertFollow and returns its boolean result.
     */
    public synchronized boolean updateFriendStatus(String user_id,String followed,String isfollowed){
        return table.insertFollow(user_id,followed,isfollowed);
    }

    /**
     * Delegates to the helper's updateFollow with all three arguments; no event is published here.
     */
    public synchronized boolean deleteFriend(String user_id,String followed,String isfollowed){
        return table.updateFollow(user_id,followed,isfollowed);
    }

    /**
     * Lists non-blacklisted friends for a numeric list type, mapping each joined row into a
     * UserBaseInfo; only the values 2 and 3 build a query.
     */
    public synchronized List<UserBaseInfo> getFriendsByType(String type) {
        List<UserBaseInfo> userBaseInfoList = new ArrayList<>();
        Cursor cursor;
        String sql = "";
        // A null or non-numeric type throws NumberFormatException before any query runs.
        if (Integer.parseInt(type) == 2) {
            // Type 2 keeps follow states 1 or 2, newest first by fromdate.
            sql = "select u.*,f.follow from tab_user_friend as f left join tab_user_detial as u on u.userid = f.userid where (f.follow =1 or f.follow =2) and f.userid NOT IN (SELECT b.userid FROM tab_user_black as b) order by f.fromdate desc;";
        } else if (Integer.parseInt(type) == 3) {
            // Type 3 keeps follow states 1 or 3, newest first by todate, the other date column of
            // the friend row.
            sql = "select u.*,f.follow from tab_user_friend as f left join tab_user_detial as u on u.userid = f.userid where (f.follow =1 or f.follow =3) and f.userid NOT IN (SELECT b.userid FROM tab_user_black as b) order by f.todate desc;";
        }
        // No placeholders are bound because both queries are fully literal.
        cursor = table.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The left join keeps friend rows with no detail row, in which case every u.*
                // field read here comes back null while follow is still set.
                UserBaseInfo userBaseInfo = new UserBaseInfo();
                userBaseInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                userBaseInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                userBaseInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                userBaseInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                userBaseInfo.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                userBaseInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                // Follow state comes from the friend table alias f, not from the user detail
                // columns.
                userBaseInfo.setIsfollowed(cursor.getString(cursor.getColumnIndex("follow")));
                userBaseInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                userBaseInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                userBaseInfo.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                userBaseInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                userBaseInfo.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                userBaseInfo.setNobility_icon(cursor.getString(cursor.getColumnIndex("nobility_icon")));
                userBaseInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                userBaseInfoList.add(userBaseInfo);
                // Per-row logging of the nickname happens only in debug builds.
                if (AppContext.isDebug) {
                    AppLogs.logWithLevel(5, "Casey", "nickname==" + userBaseInfo.getNickname());
                }
            }
            // Closed only on the normal path; there is no finally block in this method.
            cursor.close();
        }
        return userBaseInfoList;
    }

    /**
     * Loads one user's full profile, joining the follow state and handle_notice from the friend
     * table; returns null for a null or empty id or when no detail row exists.
     */
    public synchronized UserInfo getUserInfo(String userid) {
        if (StringUtils2.isNullOrEmpty(userid))
            return null;
        // The join runs from the detail table, so a user with no friend row still matches and
        // follow is null.
        String sql = "select u.*,f.follow,f.handle_notice from tab_user_detial as u left join tab_user_friend as f on u.userid=f.userid where u.userid =? ";
        UserInfo userInfo = null;
        Cursor cursor = null;
        try {
            cursor = table.rawQuery(sql, new String[]{userid});
            // Only the first matching row is mapped even if the join yields several.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                userInfo = new UserInfo();
                userInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                userInfo.setRegistertime(StringUtils2.parseLongSafe(cursor.getString(cursor.getColumnIndex("registertime"))));
                userInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                userInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                // A missing friend row (null follow) is reported as "0".
                userInfo.setIsfollowed(cursor.getString(cursor.getColumnIndex("follow")) == null ? "0" : cursor.getString(cursor.getColumnIndex("follow")));
                userInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                userInfo.setAvatar_large(cursor.getString(cursor.getColumnIndex("avatar_large")));
                userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                userInfo.setFriendly_icon_show(cursor.getString(cursor.getColumnIndex("friendly_icon_show")));
                userInfo.setFriendly_url(cursor.getString(cursor.getColumnIndex("friendly_url")));
                // The nested message tips object is assembled from three flat columns of the same
                // row.
                UserInfo.MessageTips message_tips = new UserInfo.MessageTips();
                message_tips.setContent(cursor.getString(cursor.getColumnIndex("message_tips_content")));
                message_tips.setImage(cursor.getString(cursor.getColumnIndex("message_tips_image")));
                message_tips.setTag(cursor.getString(cursor.getColumnIndex("message_tips_tag")));
                userInfo.setMessage_tips(message_tips);
                // Nobility fields are stored twice: here in the nested MyNobilityInfo and again as
                // top-level fields further down.
                MyNobilityInfo nobilityInfo = new MyNobilityInfo();
                nobilityInfo.setNobility_icon(cursor.getString(cursor.getColumnIndex("nobility_icon")));
                nobilityInfo.setImg_info(cursor.getString(cursor.getColumnIndex("img_info")));
                nobilityInfo.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                nobilityInfo.setNobility_page(cursor.getString(cursor.getColumnIndex("nobility_page")));
                nobilityInfo.setNobility_name(cursor.getString(cursor.getColumnIndex("nobility_name")));
                userInfo.setNobility_info(nobilityInfo);
                userInfo.setBadge_invisible_status(cursor.getString(cursor.getColumnIndex("badge_invisible_status")));
                userInfo.setMsglist_redheart_show(cursor.getString(cursor.getColumnIndex("msglist_redheart_show")));
                userInfo.setMsglist_friendly(cursor.getString(cursor.getColumnIndex("msglist_friendly")));
                // Several columns hold JSON; Gson returns null for a null column, and malformed
                // JSON throws, which the catch below swallows.
                userInfo.setInvisible_list(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("invisible_list")), new TypeToken<ArrayList<Privacy>>() {
                }.getType()));
                userInfo.setWatch_angle(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("watch_angle")), new TypeToken<UserGuardInfo>() {
                }.getType()));
                userInfo.setCharminfo_url(cursor.getString(cursor.getColumnIndex("charminfo_url")));
                userInfo.setRichinfo_url(cursor.getString(cursor.getColumnIndex("richinfo_url")));
                userInfo.setReal_position(cursor.getString(cursor.getColumnIndex("real_position")));
                userInfo.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                userInfo.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                userInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                userInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                userInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                userInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                userInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                userInfo.setSignsoundstatus(cursor.getString(cursor.getColumnIndex("signsoundstatus")));
                userInfo.setCharm(cursor.getString(cursor.getColumnIndex("charm")));
                userInfo.setFollowers(cursor.getString(cursor.getColumnIndex("followers")));
                userInfo.setFollowing(cursor.getString(cursor.getColumnIndex("following")));
                userInfo.setPictrues(cursor.getString(cursor.getColumnIndex("pictrues")));
                userInfo.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                userInfo.setJob(cursor.getString(cursor.getColumnIndex("job")));
                userInfo.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
                userInfo.setGift_num(cursor.getString(cursor.getColumnIndex("gift_num")));
                userInfo.setTuhao_value(cursor.getString(cursor.getColumnIndex("tuhao_value")));
                userInfo.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
                userInfo.setSoundsign_praised(cursor.getString(cursor.getColumnIndex("soundsign_praised")));
                userInfo.setSoundsignpraise(cursor.getString(cursor.getColumnIndex("soundsignpraise")));
                userInfo.setSignsound_verify(cursor.getString(cursor.getColumnIndex("signsound_verify")));
                userInfo.setDuration_verify(cursor.getString(cursor.getColumnIndex("duration_verify")));
                userInfo.setIsliveing(cursor.getString(cursor.getColumnIndex("isliveing")));
                userInfo.setPlayurl(cursor.getString(cursor.getColumnIndex("playurl")));
                userInfo.setRoomid(cursor.getString(cursor.getColumnIndex("roomid")));
                // Honor, car, family and xingguang columns are each decoded as a single JSON
                // object into their own classes.
                userInfo.setTuhao_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("tuhao_honor")), UserHonor.class));
                userInfo.setCharm_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("charm_honor")), UserHonor.class));
                userInfo.setCar(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("user_livecar")), LiveCar.class));
                userInfo.setFamily(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("family")), FamilyInfo.class));
                userInfo.setHeight(cursor.getString(cursor.getColumnIndex("height")));
                userInfo.setEducation(cursor.getString(cursor.getColumnIndex("education")));
                // Decoded as a JSON array into a list of LiveZhouxing.
                userInfo.setZhouxing(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("zhouxing")), new TypeToken<ArrayList<LiveZhouxing>>() {
                }.getType()));
                userInfo.setIsliver(cursor.getString(cursor.getColumnIndex("isliver")));
                userInfo.setXingguang(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("xingguang")), XingguanEntity.class));
                userInfo.setFriendly(cursor.getString(cursor.getColumnIndex("friendly")));
                userInfo.setCrown(cursor.getString(cursor.getColumnIndex("crown")));
                userInfo.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                userInfo.setHandle_notice(cursor.getString(cursor.getColumnIndex("handle_notice")));
                // Writes avatar_verify a second time with the same column value.
                userInfo.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
                userInfo.setTruenameverify(cursor.getString(cursor.getColumnIndex("truenameverify")));
                userInfo.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                userInfo.setNobility_icon(cursor.getString(cursor.getColumnIndex("nobility_icon")));
                userInfo.setCar_icon(cursor.getString(cursor.getColumnIndex("car_icon")));
                userInfo.setIs_red_name_list(cursor.getString(cursor.getColumnIndex("is_red_name_list")));
                userInfo.setShow_tree(cursor.getString(cursor.getColumnIndex("show_tree")));
                userInfo.setVideo_redpoint(cursor.getString(cursor.getColumnIndex("video_redpoint")));
                userInfo.setMsglist_hollow_show(cursor.getString(cursor.getColumnIndex("msglist_hollow_show")));
                userInfo.setLove_crystal_icon(cursor.getString(cursor.getColumnIndex("love_crystal_icon")));
                userInfo.setLove_looks_icon(cursor.getString(cursor.getColumnIndex("love_looks_icon")));
                userInfo.setMedal_position(cursor.getString(cursor.getColumnIndex("medal_position")));
                userInfo.setGift_expire(cursor.getString(cursor.getColumnIndex("gift_expire")));
                userInfo.setNewslist_heart_icon(cursor.getString(cursor.getColumnIndex("newslist_heart_icon")));
                userInfo.setLight_icon(cursor.getString(cursor.getColumnIndex("light_icon")));
                userInfo.setWings_level(cursor.getString(cursor.getColumnIndex("wings_level")));
                userInfo.setVoice_price_tips(cursor.getString(cursor.getColumnIndex("voice_price_tips")));
                userInfo.setVideo_price_tips(cursor.getString(cursor.getColumnIndex("video_price_tips")));
                userInfo.setJob_industry(cursor.getString(cursor.getColumnIndex("job_industry")));
                String user_title_new_json = cursor.getString(cursor.getColumnIndex("user_title_new"));
                // Parsed only when the column is not blank, so a blank value leaves the field at
                // whatever UserInfo defaults it to.
                if (CommonUtils.isNotBlank(user_title_new_json))
                    userInfo.setUser_title_new(new Gson().fromJson(user_title_new_json, new TypeToken<ArrayList<UserInfo.UserTitle>>() {
                    }.getType()));
                userInfo.setUserinfo_switch(cursor.getString(cursor.getColumnIndex("userinfo_switch")));
                userInfo.setAlbum_switch(cursor.getString(cursor.getColumnIndex("album_switch")));
                userInfo.setIs_friend(cursor.getString(cursor.getColumnIndex("is_friend")));
                userInfo.setView_detail_switch(cursor.getString(cursor.getColumnIndex("view_detail_switch")));
                userInfo.setUser_title_icon(cursor.getString(cursor.getColumnIndex("user_title_icon")));
                userInfo.setAgent_icon(cursor.getString(cursor.getColumnIndex("agent_icon")));
                userInfo.setMatch_maker_icon(cursor.getString(cursor.getColumnIndex("match_maker_icon")));
                userInfo.setWechat(cursor.getString(cursor.getColumnIndex("wechat")));
                userInfo.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                userInfo.setAccost_content(cursor.getString(cursor.getColumnIndex("accost_content")));
                userInfo.setIs_logout_user(cursor.getString(cursor.getColumnIndex("is_logout_user")));
                userInfo.setReal_city(cursor.getString(cursor.getColumnIndex("real_city")));
                userInfo.setReal_province(cursor.getString(cursor.getColumnIndex("real_province")));
                userInfo.setVehicle_icon(cursor.getString(cursor.getColumnIndex("vehicle_icon")));
                userInfo.setVehicle_text(cursor.getString(cursor.getColumnIndex("vehicle_text")));
                userInfo.setNickname_color(cursor.getString(cursor.getColumnIndex("nickname_color")));
                // The column name is vip_icons while the setter is setVip_icon.
                userInfo.setVip_icon(cursor.getString(cursor.getColumnIndex("vip_icons")));
            }
        } catch (Exception e) {
            // Any exception is reported, not rethrown; since userInfo is created before mapping
            // starts, a failure mid-row returns a partly filled object rather than null.
            CommonUtils.reportBuglyLog("DBDAO", "FriendDao selectUserInfoById查询异常:" + e.getLocalizedMessage());
        } finally {
            // The finally block closes the cursor on success and on exception alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return userInfo;
    }

    /**
     * Returns the helper's getFollowCode result for the user unchanged.
     */
    public synchronized int countFriends(String user_id) {
        return table.getFollowCode(user_id);
    }

    /**
     * Delegates to the helper's saveBlogList with the user id and the given value.
     */
    public synchronized boolean setFriendFlag(String user_id, String isfollowed) {
        return table.saveBlogList(user_id, isfollowed);
    }

    /**
     * Returns whatever string the helper's getBlogGeneral yields for the user.
     */
    public synchronized String getFriendStatus(String user_id) {
        return table.getBlogGeneral(user_id);
    }


    /**
     * Returns the helper's getBlogList result for the user.
     */
    public synchronized String getFriendRemark(String user_id) {
        return table.getBlogList(user_id);
    }

    /**
     * Returns the helper's hasFriend result for the user.
     */
    public synchronized boolean removeFriend(String user_id) {
        return table.hasFriend(user_id);
    }
    /**
     * Returns the stored follow value, or "" when no entity exists or its follow is empty; unlike
     * its neighbours this method is not synchronized.
     */
    public String getFollowState(String userId){
        FriendEntity entity=table.findByUserId(userId);
        if(entity!=null&&!TextUtils.isEmpty(entity.getFollow())){
            return entity.getFollow();
        }
        return "";
    }

    /**
     * Passes the remark text to the helper's saveHandleNotice and returns its result.
     */
    public synchronized boolean updateRemark(String user_id, String remarkName) {
        return table.saveHandleNotice(user_id, remarkName);
    }

    /**
     * Passes all four values to the helper's insertFollowWithDates.
     */
    public synchronized boolean saveFriendDetail(String user_id, String follow, String fan, String handle_notice) {
        return table.insertFollowWithDates(user_id, follow, fan, handle_notice);
    }

    /**
     * Passes the user id and name to the helper's saveBlogGeneral.
     */
    public synchronized boolean saveFriendRecord(String user_id, String blog_name) {
        return table.saveBlogGeneral(user_id, blog_name);
    }


    /**
     * Searches non-blacklisted friends whose remark or nickname contains the keyword, filtered by
     * is_friend states given as comma-separated ids.
     */
    public synchronized List<SearchItemInfoBean> searchFriends(String ids, String keyword, int limit) {
        List<SearchItemInfoBean> list = new ArrayList<>();
        // Null or empty ids return an empty list without touching the database.
        if (TextUtils.isEmpty(ids)) {
            return list;
        }
        Cursor cursor;
        // ids is a comma separated list of is_friend states (one or two values)
        String is_friend_state = "";
        // For example ids "1" gives "u.is_friend =1", and ids "1,2" gives "(+u.is_friend =1 or
        // u.is_friend =2)"; the values are concatenated into the SQL, not bound.
        if (ids.split(",").length > 0) {
            String[] states = ids.split(",");
            if (states.length == 1) {
                is_friend_state = "u.is_friend =" + states[0];
            } else if (states.length == 2) {
                is_friend_state = "(+u.is_friend =" + states[0] + " or u.is_friend =" + states[1] + ")";
            }
        } else {
            is_friend_state = "u.is_friend =" + ids;
        }
        String limit_str = "";
        // A limit of zero or below adds no LIMIT clause; limit 20 appends "limit 20".
        if (limit > 0) {
            limit_str = "limit " + limit;
        }
        // Wrapping in % makes LIKE match the keyword anywhere in the text; a null keyword becomes
        // the literal "%null%".
        String keyword1 = "%" + keyword + "%";
        // Results are ordered by the friend row's fromdate, newest first, with the LIMIT applied
        // last.
        String sql = "select u.nickname,u.avatar,u.remarkName,u.userid,u.nobility_level,u.nobility_icon,u.is_logout_user,u.userid from tab_user_friend as f left join tab_user_detial as u on u.userid = f.userid where (remarkName like ? or nickname like ?) and " + is_friend_state + " and not exists (SELECT * FROM tab_user_black as b where f.userid = b.userid) order by f.fromdate desc " + limit_str + ";";
        // The full statement is logged on every search, not only in debug builds.
        AppLogs.logWithLevel(5, "Casey", "mysql==" + sql);
        // The same pattern is bound to both LIKE placeholders, so a match in either remarkName or
        // nickname qualifies.
        cursor = table.rawQuery(sql, new String[]{keyword1, keyword1});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchItemInfoBean bean = new SearchItemInfoBean();
                bean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                bean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                bean.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                bean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                bean.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                bean.setNobility_icon(cursor.getString(cursor.getColumnIndex("nobility_icon")));
                bean.setIs_logout_user(cursor.getString(cursor.getColumnIndex("is_logout_user")));
                // Each result keeps the raw keyword, without the % wrapping.
                bean.setSearchField(keyword);
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }
}
