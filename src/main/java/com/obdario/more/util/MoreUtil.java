/*
 * Reads and writes boolean flags in PrefsStore under fixed keys. The object holds no state of its
 * own, so separate instances see the same values. The two task dots default to true and show until
 * something saves false. The About dot defaults to false.
 */
package com.obdario.more.util;

import com.obdario.control.init.PrefsStore;
import com.obdario.more.entity.Upgrade;

/**
 * "更多"相关页面的小红点和状态标记，存在 PrefsStore 里，所以每处 new 一个即可
 */
public class MoreUtil {

    private static final String KEY_DAILY_RED_DOT = "more_daily_red_dot";
    private static final String KEY_NEWBIE_RED_DOT = "more_newbie_red_dot";
    private static final String KEY_ABOUT_DOT = "more_about_dot_shown";
    private static final String KEY_UPGRADE_NOTIFIED = "more_upgrade_notified";
    /**
     * setSharing, setFlag and refreshCounts only write these keys; nothing in this class reads
     * them back.
     */
    private static final String KEY_SHARING = "more_sharing";
    private static final String KEY_FLAG = "more_avatar_flag";
    private static final String KEY_REFRESH_COUNTS = "more_refresh_counts";

    /** 每日任务的小红点，领完奖励前一直显示 */
    public boolean isDailyRedDot() {
        return PrefsStore.getBoolean(KEY_DAILY_RED_DOT, true);
    }

    public void setDailyRedDot(boolean show) {
        PrefsStore.saveBoolean(KEY_DAILY_RED_DOT, show);
    }

    /** 新手任务的小红点，领完奖励前一直显示 */
    public boolean isNewbieRedDot() {
        return PrefsStore.getBoolean(KEY_NEWBIE_RED_DOT, true);
    }

    public void setNewbieRedDot(boolean show) {
        PrefsStore.saveBoolean(KEY_NEWBIE_RED_DOT, show);
    }

    /**
     * 有新版本时提示：设置页"关于"的小红点和升级通知都打开
     */
    public void showUpdate(boolean show) {
        PrefsStore.saveBoolean(KEY_ABOUT_DOT, show);
        // Both keys get the same value here, but setAboutDotShown and setUpgradeNotified each
        // change only their own key afterwards.
        PrefsStore.saveBoolean(KEY_UPGRADE_NOTIFIED, show);
    }

    /** "关于"的小红点：有新版本且还没点开过"关于" */
    public boolean hasNewAboutDot() {
        // The version check runs first, so when update is not 1 a stored true is ignored and the
        // dot stays hidden.
        return Upgrade.update == 1 && PrefsStore.getBoolean(KEY_ABOUT_DOT, false);
    }

    public void setAboutDotShown(boolean shown) {
        PrefsStore.saveBoolean(KEY_ABOUT_DOT, shown);
    }

    public void setUpgradeNotified(boolean notified) {
        PrefsStore.saveBoolean(KEY_UPGRADE_NOTIFIED, notified);
    }

    /** 开始了一次分享 */
    public void setSharing(boolean sharing) {
        PrefsStore.saveBoolean(KEY_SHARING, sharing);
    }

    /** 点过资料页的头像认证入口 */
    public void setFlag(boolean flag) {
        PrefsStore.saveBoolean(KEY_FLAG, flag);
    }

    /** 动态的评论、@我等计数是否需要重新拉取 */
    public void refreshCounts(boolean refresh) {
        PrefsStore.saveBoolean(KEY_REFRESH_COUNTS, refresh);
    }
}
