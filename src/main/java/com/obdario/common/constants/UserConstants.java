package com.obdario.common.constants;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.obdario.control.init.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-user values the app keeps in memory once the server has sent them.
 */
public class UserConstants {

    /** Ids of the official secretary accounts (小秘书): their chats open the plain chat screen. */
    public static List<String> secretaryID = new ArrayList<>();

    /** Watch (guard) title per watch level. */
    public static Map<String, String> userWatchName = new HashMap<>();

    /** Per user id: the gold text and the tip text of the guard dialog. */
    public static Map<String, String> userGuradGoldmap = new HashMap<>();
    public static Map<String, String> userGuradTipsmap = new HashMap<>();

    /** Question ids of the video chat questions already answered. */
    public static Map questionAsAnswer = new HashMap<>();

    /** Whether the user id is a system account: a secretary, or a four-digit id beginning with 9 (9001 visitors, 9005 news). */
    public static boolean CheckNumberIsMishu(String userId) {
        return userId != null && (secretaryID.contains(userId) || userId.length() == 4 && userId.charAt(0) == '9');
    }
    /** Calls of the video match are answered by themselves ("chat_mode" "auto", saved at sign-in). */
    public static boolean getchatMode() {
        return "auto".equals(PrefsStore.getString("chat_mode", ""));
    }

    /** The video match settings sent at sign-in ("video_match_cfg"); never null. */
    public static VideoMatchCfgBean getVideoMatchCfgBean() {
        String json = PrefsStore.getString("video_match_cfg", "");
        VideoMatchCfgBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                bean = new Gson().fromJson(json, VideoMatchCfgBean.class);
            } catch (RuntimeException ignored) {
                // Not JSON: the defaults apply.
            }
        }
        return bean == null ? new VideoMatchCfgBean() : bean;
    }

    /** How the video match connects: "auto" answers matched calls by themselves. */
    public static class VideoMatchCfgBean {

        private String mode;

        public String getMode() {
            return mode;
        }
    }
}
