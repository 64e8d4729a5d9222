/*
 * Shows incoming chat messages as an in-app notice: a banner view added to the current activity's
 * content frame or, on three specific screens, a popup dialog driven by server config. showMessage
 * is the entry point: it either takes the popup path or filters with isBlockedActivity and
 * shouldIgnore before showTopView attaches the banner. One shared instance keeps the banner's
 * message, its first show time and the activities it was attached to. hideOnActivity uses that
 * state to carry the banner onto another activity, or to remove it once dismissTopView or
 * clearLastMessage has dropped the message.
 */
package com.obdario.view.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.camera.CameraActivity;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.GameListActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.RecentmsgTopView;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.activity.GuardDialog2Activity;
import com.obdario.common.activity.GuardDialog3Activity;
import com.obdario.common.activity.InstallApkActivity;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.activity.SystemRedPacketShowActyivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.activity.XGTHMLGiftDialogActivity;
import com.obdario.common.asynctask.UserInfoAsyncTask;
import com.obdario.common.dialog.ChatTipDialog;
import com.obdario.common.entity.CDEBean;
import com.obdario.common.player.CallVideoManager;
import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.activity.DailySignLocalActivity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.game.activity.GameMatchLoadingActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.BindMobileActivity;
import com.obdario.view.activity.BindMobileActivityNew;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.PermissionsActivity;

import app.log.AppUtils;

import java.util.HashSet;
import java.util.List;

public class GlobalMessageManager {
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    private static volatile GlobalMessageManager instance;
    /**
     * Message of the active banner; set by showTopView and cleared by dismissTopView or
     * clearLastMessage, and its null or non-null state picks the branch in hideOnActivity.
     */
    private ChatMessage lastMessage;
    /**
     * At most one popup is referenced; showPopupDialog dismisses the previous one before replacing
     * it.
     */
    private ChatTipDialog popupDialog;
    /**
     * Activities the banner was attached to, keyed by each activity's toString() text, so
     * hideOnActivity can later tell which ones need their banner hidden.
     */
    private HashSet<String> shownActivities = new HashSet<>();
    /**
     * Set through setSuppressed; while true, isBlockedActivity blocks every activity.
     */
    private boolean suppressed = false;
    /**
     * Popups shown by this instance, compared against the config's rec_count cap in showMessage.
     */
    private int showCount = 0;
    /**
     * Time of the last popup in milliseconds; starting at 0 lets the first popup pass the interval
     * check.
     */
    private long lastPopupTime = 0;
    /**
     * Time the current banner was first shown, used to continue its countdown on other activities.
     */
    private long lastShowTime;
    /**
     * True while a sender lookup is running, so no second popup starts until one of the callbacks
     * clears it.
     */
    private boolean requestingUserInfo = false;

    /**
     * Needs both config and message plus a current activity from both the tracker and
     * AppUtils.currentValue(); the count and timestamp are updated only after the dialog is shown.
     */
    private void showPopupDialog(CDEBean.MsgCfgBean.MsgCfgDataBean msgCfgDataBean, ChatMessage chatMessage) {
        Activity activity;
        if (msgCfgDataBean == null || chatMessage == null || ActivityTracker.getInstance().getCurrentActivity() == null || (activity = AppUtils.currentValue()) == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        ChatTipDialog chatTipDialog = this.popupDialog;
        // Closing the old dialog first keeps it from staying open once the field points to the new
        // one.
        if (chatTipDialog != null && chatTipDialog.isShowing()) {
            this.popupDialog.dismiss();
        }
        this.popupDialog = new ChatTipDialog(activity);
        this.popupDialog.setMsgCfgData(msgCfgDataBean);
        this.popupDialog.setChatMessage(chatMessage);
        this.popupDialog.show();
        this.showCount++;
        this.lastPopupTime = currentTimeMillis;
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from both
     * creating an instance.
     */
    public static GlobalMessageManager getInstance() {
        if (instance == null) {
            synchronized (GlobalMessageManager.class) {
                if (instance == null) {
                    instance = new GlobalMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the message without touching any attached views, so the next hideOnActivity call for
     * each recorded activity hides its banner.
     */
    public void clearLastMessage() {
        this.lastMessage = null;
    }

    /**
     * Does nothing unless a banner message is active; it only resets the banner's animation flags
     * in this activity and leaves it on screen.
     */
    public void collapseTopView(Activity activity) {
        if (activity == null || this.lastMessage == null || activity.getWindow() == null) {
            return;
        }
        RecentmsgTopView recentmsgTopView = (RecentmsgTopView) ((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content)).findViewById(R.id.id_global_message);
        if (recentmsgTopView != null) {
            recentmsgTopView.setAnimationFlags(false, false);
        }
    }

    /**
     * Hides the banner only on the current activity, but clears the message in every case, so
     * banners left on other recorded activities are removed by hideOnActivity.
     */
    public void dismissTopView() {
        Activity activity;
        if (ActivityTracker.getInstance().getCurrentActivity() != null && (activity = AppUtils.currentValue()) != null && activity.getWindow() != null) {
            RecentmsgTopView recentmsgTopView = (RecentmsgTopView) ((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content)).findViewById(R.id.id_global_message);
            // Hidden banners are left as they are.
            if (recentmsgTopView != null && recentmsgTopView.getVisibility() == View.VISIBLE) {
                recentmsgTopView.setAnimationFlags(false, false);
                recentmsgTopView.hideIfShown();
            }
        }
        this.lastMessage = null;
    }

    /**
     * With no active message, hides the banner on a recorded activity; with one, re-attaches the
     * banner to this activity unless it is MainTabActivity, blocked, or the message is ignored.
     */
    public void hideOnActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (this.lastMessage == null) {
            // remove returns true only for a recorded activity, so each one has its banner hidden
            // once and unrecorded ones are left alone.
            if (this.shownActivities.remove(activity.toString()) && activity.getWindow() != null) {
                RecentmsgTopView recentmsgTopView = (RecentmsgTopView) ((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content)).findViewById(R.id.id_global_message);
                if (recentmsgTopView != null) {
                    recentmsgTopView.hideIfShown();
                    return;
                }
                return;
            }
            return;
        }
        if ((activity instanceof MainTabActivity) || isBlockedActivity(activity) || getInstance().shouldIgnore(this.lastMessage)) {
            return;
        }
        if (activity.getWindow() != null) {
            FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            RecentmsgTopView recentmsgTopView2 = (RecentmsgTopView) frameLayout.findViewById(R.id.id_global_message);
            if (recentmsgTopView2 != null) {
                // A banner already visible here just gets its flags reset; its content and
                // countdown stay as they are.
                if (recentmsgTopView2.getVisibility() == View.VISIBLE) {
                    recentmsgTopView2.setAnimationFlags(false, true);
                    return;
                }
            } else {
                recentmsgTopView2 = new RecentmsgTopView(activity);
                recentmsgTopView2.setId(R.id.id_global_message);
                // Full width, content height, 33 dp below the top of the content frame, the same
                // layout as in showTopView.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DisplayUtils.dpToPx(ApplicationBase.instance, 33);
                frameLayout.addView(recentmsgTopView2, layoutParams);
            }
            // Re-attaching passes false as the first flag, where a fresh banner in showTopView
            // passes true.
            recentmsgTopView2.setAnimationFlags(false, true);
            // continue the banner's countdown from where it was first shown
            recentmsgTopView2.setCurrentShowTime(System.currentTimeMillis() - this.lastShowTime);
            recentmsgTopView2.setGlobal(true);
            recentmsgTopView2.setChatMessage(this.lastMessage);
            this.shownActivities.add(activity.toString());
        }
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * True for null, for comm type 20, or when the sender extension has a non-zero retract value;
     * a message with a null extension is not ignored. Example: type 1 with retract 0 is shown,
     * type 1 with retract 1 is not.
     */
    public boolean shouldIgnore(ChatMessage chatMessage) {
        if (chatMessage != null && chatMessage.getCommType() != 20) {
            return (chatMessage.getUserExt() != null && chatMessage.getUserExt().retract != 0);
        }
        return true;
    }

    /**
     * App-wide conditions come first and block even a null activity: teenage mode, three
     * ApplicationBase flags, suppression and a blank user id. Only after these does a null
     * activity count as not blocked.
     */
    private boolean isBlockedActivity(Activity activity) {
        if (PreferenceHelper.getInstance().getBoolean("login_KEY_IS_TEENAGES_MODEL", false)) {
            return true;
        } else if (ApplicationBase.weihuaReady) {
            return true;
        } else if (ApplicationBase.forceUpdate) {
            return true;
        } else if (ApplicationBase.debugPrint) {
            return true;
        } else if (this.suppressed) {
            return true;
        } else {
            if (CommonUtils.isBlank(UserManager.getInstance().getUserId())) {
                return true;
            }
            if (activity == null) {
                return false;
            }
            // An active audio chat blocks the banner unless the floating audio service is running.
            if (CommonUtils2.isAudioChatBusy(true) && !FloatingAudioChatService.running) {
                return true;
            }
            // Blocks when CommonUtils2.stopVoiceCallIfRunning(true) returns true and either the
            // small video window is off or the video chat activity is visible.
            if (CommonUtils2.stopVoiceCallIfRunning(true) && (!CallVideoManager.isSmallVideoWindowEnabled() || CallVideoManager.isVideoChatActivityVisible())) {
                return true;
            }
            // instanceof also matches subclasses of the listed activities.
            if ((activity instanceof NewChatActivity) || (activity instanceof RecentChatActivityNew) || (activity instanceof ChatRoomChatActivity) || (activity instanceof RTCStreamingActivity) || (activity instanceof VideoChatActivity) || (activity instanceof AudioChatActivity) || (activity instanceof BoyVideoTalkSearchingActivity) || (activity instanceof GameMatchLoadingActivity) || (activity instanceof BoySearchingActivity) || (activity instanceof SystemRedPacketShowActyivity) || (activity instanceof VersionUpgradeActivity) || (activity instanceof DailySignLocalActivity) || (activity instanceof MedalDialogActivity) || (activity instanceof GuardDialog2Activity) || (activity instanceof GuardDialog3Activity) || (activity instanceof PictureDialogActivity) || (activity instanceof AlertDialogActivity) || (activity instanceof InstallApkActivity) || (activity instanceof PermissionsActivity) || (activity instanceof XGTHMLGiftDialogActivity) || (activity instanceof MedalGiftDialogActivity) || (activity instanceof UpLoadingActivity) || (activity instanceof CameraActivity) || (activity instanceof CapStreamingPKActivity) || (activity instanceof GameListActivity) || (activity instanceof CommonDialogActivity) || (activity instanceof AppStartPager) || (activity instanceof BindMobileActivity) || (activity instanceof BindMobileActivityNew)) {
                return true;
            } else if ((activity instanceof PlaybackActivity) && (((PlaybackActivity) activity).isFinishing() || ((PlaybackActivity) activity).isLeaving() || ((PlaybackActivity) activity).pkStarted)) {
                return true;
            } else {
                if ((activity instanceof UserInfoDetailActivity) && ((UserInfoDetailActivity) activity).isFragmentFlag()) {
                    return true;
                }
                // activities listed by simple name in the server config
                String simpleName = activity.getClass().getSimpleName();
                // The match is exact and case-sensitive; with no off-site config or an empty list,
                // nothing is blocked here. Example: a filter of ["Foo"] blocks an activity whose
                // class is named Foo.
                if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
                    List<String> global_filter = ApplicationBase.getAfterBean().getOff_site_conf().getGlobal_filter();
                    if (DisplayUtils.isNotEmpty(global_filter)) {
                        for (String filterName : global_filter) {
                            if (TextUtils.equals(filterName, simpleName)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Any exception during routing is caught and dropped, so a failed notice never reaches the
     * caller.
     */
    public void showMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        try {
            if (chatMessage.getCommType() == 20) {
                return;
            }
            if (ActivityTracker.getInstance().getCurrentActivity() != null) {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
                if (activity != null) {
                    // Only these three screens can get a popup; all others, and these when the
                    // popup checks fail, fall through to the banner path.
                    if ((activity instanceof NearByActivityNew) || (activity instanceof MeActivity) || (activity instanceof DynamicListActivity)) {
                        CDEBean.Config config = ApplicationBase.getCdeBean().getConfig();
                        if (config != null && config.getMsg_cfg() != null) {
                            CDEBean.MsgCfgBean msg_cfg = config.getMsg_cfg();
                            // Gender "1" selects the boy config; any other value selects the girl
                            // config.
                            CDEBean.MsgCfgBean.MsgCfgDataBean msgCfgDataBean = "1".equals(ApplicationBase.getUserInfo().getGender()) ? msg_cfg.getBoy() : msg_cfg.getGirl();
                            // All checks must pass: show is "1", time_interval seconds have passed
                            // since the last popup, fewer than rec_count popups so far, and no
                            // lookup in flight. Example: time_interval "30" needs over 30000 ms
                            // since the last popup; rec_count "3" allows three popups.
                            if (msgCfgDataBean != null && "1".equals(msgCfgDataBean.getShow()) && System.currentTimeMillis() - this.lastPopupTime > StringUtils2.parseIntSafe(msgCfgDataBean.getTime_interval()) * 1000 && this.showCount < StringUtils2.parseIntSafe(msgCfgDataBean.getRec_count()) && !this.requestingUserInfo) {
                                // Show mode "1" shows the popup at once; other modes look up the
                                // sender first, or show directly when the message has no sender
                                // id.
                                if ("1".equals(msgCfgDataBean.getShow_mode())) {
                                    showPopupDialog(msgCfgDataBean, chatMessage);
                                } else {
                                    String fromUserid = chatMessage.getFromUserid();
                                    if (CommonUtils.isNotBlank(fromUserid)) {
                                        // Set before the task starts, so messages arriving
                                        // meanwhile fail the in-flight check above.
                                        this.requestingUserInfo = true;
                                        final CDEBean.MsgCfgBean.MsgCfgDataBean msgCfgDataBean2 = msgCfgDataBean;
                                        final ChatMessage chatMessage2 = chatMessage;
                                        // load the sender first; the popup is shown only for a passed user
                                        new UserInfoAsyncTask(new AsyncTaskCallback() {
                                            @Override
                                            public void doAfterAscTaskError(NetError netError) {
                                                // On error the flag is cleared and no popup is shown
                                                // for this message.
                                                GlobalMessageManager.this.requestingUserInfo = false;
                                            }

                                            @Override
                                            public void doAfterAscTaskSuccess(Object response) {
                                                UserInfo userInfo = (UserInfo) response;
                                                // The flag is cleared before the pass check so a
                                                // rejected sender does not block later popups.
                                                GlobalMessageManager.this.requestingUserInfo = false;
                                                if (userInfo == null || !"1".equals(userInfo.getPass_user())) {
                                                    return;
                                                }
                                                // The fetched user is logged and saved under the
                                                // "userid" key through AppUtils before the popup
                                                // appears.
                                                StringBuilder builder = AppUtils.newStringBuilder("=insertUserInfo=");
                                                AppUtils.logPrefValue(ApplicationBase.instance, "userid", builder, 5, "Dana");
                                                AppUtils.saveUserInfo(ApplicationBase.instance, "userid", userInfo);
                                                GlobalMessageManager.this.showPopupDialog(msgCfgDataBean2, chatMessage2);
                                            }
                                        }, fromUserid, "1").execute(new String[0]);
                                    } else {
                                        showPopupDialog(msgCfgDataBean, chatMessage);
                                    }
                                }
                                // Once the popup path is taken, no banner is shown, even while the
                                // sender lookup is still pending.
                                return;
                            }
                        }
                    }
                    // Banner path: blocked activities get no notice.
                    if (isBlockedActivity(activity)) {
                        return;
                    }
                    showTopView(activity, chatMessage);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Creates the banner view once per activity under a fixed id and reuses it; a visible banner
     * is never replaced, so a new message arriving then is dropped.
     */
    private void showTopView(Activity activity, ChatMessage chatMessage) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (getInstance().shouldIgnore(chatMessage)) {
            return;
        }
        if (activity.getWindow() != null) {
            FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            RecentmsgTopView recentmsgTopView = (RecentmsgTopView) frameLayout.findViewById(R.id.id_global_message);
            if (recentmsgTopView != null) {
                if (recentmsgTopView.getVisibility() == View.VISIBLE) {
                    return;
                }
            } else {
                recentmsgTopView = new RecentmsgTopView(activity);
                recentmsgTopView.setId(R.id.id_global_message);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DisplayUtils.dpToPx(ApplicationBase.instance, 33);
                frameLayout.addView(recentmsgTopView, layoutParams);
            }
            recentmsgTopView.setAnimationFlags(true, true);
            recentmsgTopView.setGlobal(true);
            recentmsgTopView.setChatMessage(chatMessage);
            // These three records are what hideOnActivity uses to re-attach or later hide the
            // banner.
            this.lastMessage = chatMessage;
            this.lastShowTime = System.currentTimeMillis();
            this.shownActivities.add(activity.toString());
        }
    }

    /**
     * Private so that getInstance is the only way to get the manager.
     */
    private GlobalMessageManager() {
    }
}
