package com.obdario.common.constants;

// Members of com.obdario.common.constants.UserConstants that cannot compile yet: they read
// PrefsStore, which is not in the build. Move them into src/main/java's UserConstants once it is.

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.control.init.PrefsStore;

public class UserConstants {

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
