/*
 * Caches per-user settings as a Gson JSON string in PrefsStore, under a key built from the user
 * id. Each setter loads the whole UserSet, changes a few fields and writes it all back, so fields
 * it does not touch keep their stored values. Most setters act on the logged-in user;
 * saveSoundAndShake takes the id as a parameter.
 */
package com.obdario.usercenter.cache;

import com.google.gson.Gson;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.model.entity.UserSet;

/**
 * 用户设置（消息提醒、免打扰、声音震动、视频接听、私信收费等）的本地缓存，按用户 id 以 JSON 存在 PrefsStore 里
 */
public class UserCacheHelper {

    /**
     * Keys look like "user_set_1001" for user id 1001.
     */
    private static final String KEY_USER_SET = "user_set_";

    private UserCacheHelper() {
    }

    /**
     * 读取用户的设置；没有缓存时返回默认设置
     */
    public static UserSet getUserSet(String userId) {
        String json = PrefsStore.getString(KEY_USER_SET + userId, "");
        UserSet userSet = null;
        if (json != null && json.length() > 0) {
            try {
                // Corrupt or mismatched JSON makes Gson throw a runtime exception. It is treated
                // like a missing entry, so callers still get a usable default object.
                userSet = new Gson().fromJson(json, UserSet.class);
            } catch (RuntimeException e) {
                userSet = null;
            }
        }
        if (userSet == null) {
            userSet = new UserSet();
            // A null id is stored as "", so a later save of this object uses the key "user_set_"
            // and not one built from null.
            userSet.m_UserId = userId == null ? "" : userId;
        }
        return userSet;
    }

    /**
     * 保存设置，按设置里的 m_UserId 存
     */
    public static void saveUserSet(UserSet userSet) {
        if (userSet == null) {
            return;
        }
        // The key comes from the object itself, so a set read with getUserSet(id) is written back
        // under that same key.
        PrefsStore.saveString(KEY_USER_SET + userSet.m_UserId, new Gson().toJson(userSet));
    }

    private static String currentUserId() {
        // With no logged-in user this returns "", and the current-user setters then read and write
        // the key "user_set_".
        return ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid();
    }

    /**
     * 当前用户的免打扰：是否开启时段免打扰、全天免打扰开关、开始和结束时间（HH:mm）
     */
    public static void saveNotDisturb(int notDisturbStart, int notDisturbAll, String startTime, String endTime) {
        UserSet userSet = getUserSet(currentUserId());
        userSet.Not_Disturb_Start_Boolean = notDisturbStart;
        userSet.m_not_disturb_all = notDisturbAll;
        userSet.m_not_disturb_start = startTime;
        userSet.m_not_disturb_end = endTime;
        saveUserSet(userSet);
    }

    /**
     * 系统提示音和震动（0 关 1 开）
     */
    public static void saveSoundAndShake(String userId, int systemSound, int shake) {
        UserSet userSet = getUserSet(userId);
        userSet.m_system_sound = systemSound;
        userSet.m_shake = shake;
        saveUserSet(userSet);
    }

    /** 当前用户的私信收费开关（"1" 开 "0" 关） */
    public static void setMsgPriceEnable(String msgPriceEnable) {
        UserSet userSet = getUserSet(currentUserId());
        userSet.msg_price_enable = msgPriceEnable;
        saveUserSet(userSet);
    }

    /** 当前用户的视频接听开关（0 关 1 开） */
    public static void setVideoSwitch(int videoSwitch) {
        UserSet userSet = getUserSet(currentUserId());
        userSet.video_switch = videoSwitch;
        saveUserSet(userSet);
    }
}
