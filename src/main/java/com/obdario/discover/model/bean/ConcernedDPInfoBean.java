package com.obdario.discover.model.bean;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.control.init.PrefsStore;

import java.io.Serializable;

/**
 * Holds no fields. Every getter and setter reads or writes PrefsStore under a key ending in the
 * current user id, so values last across instances and are kept apart per user.
 */
public class ConcernedDPInfoBean implements Serializable {

    public int getNewDynamicCount() {
        return PrefsStore.getInt("new_dynamic_count" + UserManager.getInstance().getUserId(), 0);
    }

    public void setNewDynamicCount(int newCount) {
        PrefsStore.saveInt("new_dynamic_count" + UserManager.getInstance().getUserId(), newCount);
    }

    public void addNewDynamicCount() {
        // A missing key reads as 0, so the first call stores 1.
        PrefsStore.saveInt("new_dynamic_count" + UserManager.getInstance().getUserId(), PrefsStore.getInt("new_dynamic_count" + UserManager.getInstance().getUserId(), 0)+1);
    }

    public int getNewCount() {
        return PrefsStore.getInt("blog_new_count" + UserManager.getInstance().getUserId(), 0);
    }

    public void setNewCount(int newCount) {
        PrefsStore.saveInt("blog_new_count" + UserManager.getInstance().getUserId(), newCount);
    }

    public void addNewCount() {
        PrefsStore.saveInt("blog_new_count" + UserManager.getInstance().getUserId(), PrefsStore.getInt("blog_new_count" + UserManager.getInstance().getUserId(), 0) + 1);
    }

    public String getAvatar() {
        return PrefsStore.getString("dynamic_new_avatar"+UserManager.getInstance().getUserId(), "");
    }

    public void setAvatar(String avatar) {
        PrefsStore.saveString("dynamic_new_avatar"+UserManager.getInstance().getUserId(), avatar);

    }

    /**
     * Clears both the plain avatar key and the per-user one, and drops the follow flag, so
     * isShowRedDot returns false afterwards.
     */
    public void clearDiscoverAvatarRedPoint() {
        PrefsStore.saveString("dynamic_new_avatar", "");
        PrefsStore.saveString("dynamic_new_avatar"+UserManager.getInstance().getUserId(), "");
        PrefsStore.saveBoolean("newfollow" + UserManager.getInstance().getUserId(), false);
    }

    public boolean isShowRedDot() {
        // True only when the follow flag is set and the stored avatar for this user is not blank.
        return PrefsStore.getBoolean("newfollow" + UserManager.getInstance().getUserId(), false) && CommonUtils.isNotBlank(getAvatar());
    }

    public void setShowRedDot(boolean showRedDot) {
        PrefsStore.saveBoolean("newfollow" + UserManager.getInstance().getUserId(), showRedDot);

    }

    /**
     * Writes straight to PrefsStore and replaces the current user's stored avatar and flag. The
     * no-argument constructor writes nothing.
     */
    public ConcernedDPInfoBean(String avatar, boolean isShowRedPoint) {

        PrefsStore.saveString("dynamic_new_avatar"+UserManager.getInstance().getUserId(), avatar);
        PrefsStore.saveBoolean("newfollow" + UserManager.getInstance().getUserId(), isShowRedPoint);
    }

    public ConcernedDPInfoBean() {
    }
}
