/*
 * Handles the back key on the main screen and offers a few app-info and view helpers.
 * handleBackPressed walks the quit-popup list from ApplicationBase.getAfterBean() in order. The
 * first entry whose type is eligible and whose per-type cool-down has passed goes to
 * showQuitPopup, which stamps the show time in PreferenceHelper and builds one of three exit
 * dialogs. When no popup is shown, the static lastBackPressTime turns the press into a
 * double-press check: the first press shows a toast, and a second press within 2 seconds sends the
 * user to the home screen. Dialog buttons record an EventTracker event, then open a target screen
 * or go home, and then dismiss the dialog.
 */
package com.obdario.control.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.ExitGuideDialog;
import com.obdario.common.dialog.EnsureExitDialog;
import com.obdario.common.dialog.MessageExitDialog;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.AppContextHolder;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.view.activity.MainTabActivity;

import java.util.Collections;
import java.util.LinkedList;

public class AppUtils {

    /**
     * Time in milliseconds of the last press that showed the press-again toast; every call to
     * handleBackPressed in the process shares it. Because it starts at 0, the first press always
     * shows the toast, since the current time minus 0 is far above 2000.
     */
    private static long lastBackPressTime = 0;

    /**
     * Stores the current time under a key built from the popup type before any dialog is built, so
     * the cool-down checked in handleBackPressed starts when the popup is shown, not when it is
     * answered. The type picks the dialog: "other" gets EnsureExitDialog, "unread_messages" gets
     * MessageExitDialog with the given recentMessage, and any other type, including match_video
     * and match_voice, gets ExitGuideDialog. recentMessage is only used in the unread branch and
     * may be null elsewhere.
     */
    private static void showQuitPopup(final Activity activity, AfterBean.QuitPopup quitPopup, RecentMessage recentMessage) {

        //记录每个弹窗退出的时间
        PreferenceHelper.getInstance().putLong("nearby_KEY_QUIT_POPUP_TIME_INTERVAL_" + quitPopup.getType(), System.currentTimeMillis());
        if ("other".equals(quitPopup.getType())) {
            final EnsureExitDialog dialog = new EnsureExitDialog(activity);
            dialog.setQuitPopup(quitPopup);
            dialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<AfterBean.QuitPopup>() {
                @Override
                public void OnItemClick(View view, AfterBean.QuitPopup item) {
                    switch (view.getId()) {
                        case R.id.iv_top:
                        case R.id.tv_ok:
                            // iv_top and tv_ok share this case, so tapping the top image counts
                            // the same as the confirm button; here it only records the event
                            // before the dialog is dismissed.
                            EventTracker.onEvent("Exit_detain_go");
                            break;
                        case R.id.tv_cancel:
                            EventTracker.onEvent("Exit_detain_leave");
                            //关闭弹窗，并返回到桌面
                            try {
                                // ACTION_MAIN with CATEGORY_HOME opens the launcher without
                                // finishing the activity, and the intent carries NEW_TASK. A
                                // failed start is only logged, and the dialog is still dismissed
                                // below.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                AppLogs.logExceptionLocalized(e, "返回桌面异常", "返回桌面");
                            }
                            break;
                    }

                    // Runs after every click, whether or not the id matched a case, so any button
                    // closes the dialog.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        //未读消息
        else if ("unread_messages".equals(quitPopup.getType())) {
            final MessageExitDialog dialog = new MessageExitDialog(activity);
            dialog.setQuitPopup(quitPopup);
            dialog.setRecentMessage(recentMessage);
            dialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<AfterBean.QuitPopup>() {
                @Override
                public void OnItemClick(View view, AfterBean.QuitPopup item) {
                    switch (view.getId()) {
                        case R.id.iv_top:
                        case R.id.tv_ok:
                            EventTracker.onEvent("Exit_news_go");
                            // item is the QuitPopup the dialog passes back. Only an
                            // unread_messages item with a non-empty userid opens NewChatActivity,
                            // carrying that id in the "userid" extra.
                            if (item != null) {
                                switch (StringUtils2.emptyToDefault(item.getType())) {
                                    case "unread_messages":
                                        //跳转消息页面
                                        if (!StringUtil2.isEmpty(item.getUserid())) {
                                            Intent intent = new Intent(view.getContext(), NewChatActivity.class);
                                            intent.putExtra("userid", item.getUserid());
                                            view.getContext().startActivity(intent);
                                        }
                                        break;
                                }
                            }
                            break;
                        case R.id.tv_cancel:
                            EventTracker.onEvent("Exit_news_leave");
                            //关闭弹窗，并返回到桌面
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                AppLogs.logExceptionLocalized(e, "返回桌面异常", "返回桌面");
                            }
                            break;
                    }

                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Fallback for every other type. Confirming opens the matching deep link: the video
            // one for match_video, the voice one for match_voice. Cancelling records the type's
            // leave event and then goes home for any type, because the home intent sits outside
            // the inner switch.
            final ExitGuideDialog dialog = new ExitGuideDialog(activity);
            dialog.setQuitPopup(quitPopup);
            dialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<AfterBean.QuitPopup>() {
                @Override
                public void OnItemClick(View view, AfterBean.QuitPopup item) {
                    switch (view.getId()) {
                        case R.id.tv_ok:
                            if (item != null) {
                                switch (StringUtils2.emptyToDefault(item.getType())) {
                                    case "match_video":
                                        EventTracker.onEvent("Exit_video_go");
                                        //跳转视频约会
                                        DeepLinkHandler.handleUrl("obdario://randomVideoChat", activity);
                                        break;
                                    case "match_voice":
                                        EventTracker.onEvent("Exit_voice_go");
                                        //跳转随机匹配
                                        DeepLinkHandler.handleUrl("obdario://randomchat", activity);
                                        break;
                                }
                            }
                            break;
                        case R.id.tv_cancel:
                            if (item != null) {
                                switch (StringUtils2.emptyToDefault(item.getType())) {
                                    case "match_video":
                                        EventTracker.onEvent("Exit_video_leave");
                                        break;
                                    case "match_voice":
                                        EventTracker.onEvent("Exit_voice_leave");
                                        break;
                                }
                            }
                            //关闭弹窗，并返回到桌面
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                AppLogs.logExceptionLocalized(e, "返回桌面异常", "返回桌面");
                            }
                            break;
                    }

                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 处理返回到桌面
     */
    public static void handleBackPressed(Activity activity) {

        // A null activity makes the call do nothing, not even the toast. Popups are checked first,
        // and the method returns as soon as one is shown. So at most one popup appears per press,
        // and the double-press timer is left untouched on that press.
        if (activity != null) {

            //此处判断是否有符合条件的弹窗，有||没有
            if (CommonUtils.isNotEmpty(ApplicationBase.getAfterBean().getQuit_popup())) {
                // Entries are tried in list order, so earlier entries win when several are
                // eligible at once.
                for (int i = 0; i < ApplicationBase.getAfterBean().getQuit_popup().size(); i++) {
                    AfterBean.QuitPopup quitPopup = ApplicationBase.getAfterBean().getQuit_popup().get(i);
                    if (quitPopup != null) {
                        // Cool-down check on the next line: time_interval is in seconds and the
                        // stored stamp is in milliseconds. Example: time_interval "60" gives 60000
                        // ms, so a popup of that type last shown at 1000000 becomes eligible again
                        // once now exceeds 1060000. The found flag is reset for each entry, so an
                        // entry that does not show lets the loop move on to the next one.
                        boolean hasFindQuitPopup = false;
                        //距离上次弹窗超过设置的时间间隔
                        boolean isOverTimeInterval = System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("nearby_KEY_QUIT_POPUP_TIME_INTERVAL_" + quitPopup.getType()) > StringUtil2.parseLong(quitPopup.getTime_interval()) * 1000L;
                        //未读消息
                        if ("unread_messages".equals(quitPopup.getType())) {
                            // Besides the cool-down, the unread popup needs MainTabActivity's
                            // static instance to exist and to report a positive unread count.
                            if (MainTabActivity.instance != null && MainTabActivity.instance.unreadCount > 0) {
                                if (isOverTimeInterval) {
                                    // Loads the current user's recent conversations, sorts them by
                                    // RecentMessage's own ordering, and picks the first with
                                    // newNum above 0 and a userid that parses above 10000. For
                                    // example, "10001" qualifies and "9999" does not. If no
                                    // conversation qualifies, nothing is shown and the next popup
                                    // entry is tried.
                                    LinkedList<RecentMessage> recentMessages = RecentMessageDao.getInstance(UserManager.getInstance().getUserId()).queryRecentMessages(true);
                                    if (CommonUtils.isNotEmpty(recentMessages)) {
                                        Collections.sort(recentMessages);  //sort是排序
                                        for (int j = 0; j < recentMessages.size(); j++) {
                                            RecentMessage recentMessage = recentMessages.get(j);
                                            if (recentMessage != null && recentMessage.getNewNum() > 0 && StringUtils2.parseLongSafe(recentMessage.getUserid()) > 10000) {
                                                showQuitPopup(activity, quitPopup, recentMessage);
                                                hasFindQuitPopup = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //视频约会
                        else if ("match_video".equals(quitPopup.getType())) {
                            // match_video, match_voice and other need only the cool-down, and they
                            // pass no recent message.
                            if (isOverTimeInterval) {
                                showQuitPopup(activity, quitPopup, null);
                                hasFindQuitPopup = true;
                            }
                        }
                        //语音匹配
                        else if ("match_voice".equals(quitPopup.getType())) {
                            if (isOverTimeInterval) {
                                showQuitPopup(activity, quitPopup, null);
                                hasFindQuitPopup = true;
                            }
                        } else if ("other".equals(quitPopup.getType())) {
                            if (isOverTimeInterval) {
                                showQuitPopup(activity, quitPopup, null);
                                hasFindQuitPopup = true;
                            }
                        }

                        if (hasFindQuitPopup) {
                            return;
                        }
                    }
                }
            }

            //弹窗判断完毕后，确认退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // Double-press window: after the toast at time t, a second press at t+1500 ms
                // falls within 2000 and goes home. A press at t+2500 shows the toast again and
                // restarts the window. A failed home launch is only logged.
                ToastUtils.showToast("再按一次返回到桌面");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    AppLogs.logExceptionLocalized(e, "返回桌面异常", "返回桌面");
                }
            }
        }
    }

    /**
     * Returns an empty string instead of null when ApplicationBase.instance has not been set.
     */
    public static String getAppPackageName() {
        Application application = ApplicationBase.instance;
        return application != null ? application.getPackageName() : "";
    }

    /**
     * Bare versionName, without the android( ) wrapper or the V prefix.
     */
    public static String getVersionName() {
        return formatVersion(false, false);
    }

    /**
     * formatVersion:格式化版本号. <br/>
     *
     * @param isLableBand 是否包裹标
     * @param hasV        是否包含 V 大写字符
     * @return String 版本号
     */
    public static String formatVersion(boolean isLableBand, boolean hasV) {
        // Reads versionName for the app's own package from the PackageManager via
        // AppContextHolder.appInstance; any failure leaves it as the empty string. With
        // versionName X, (true, true) gives "android(VX)", (true, false) gives "android(X)", and a
        // false isLableBand returns X alone, ignoring hasV.
        String appVersion = "";
        try {
            appVersion = AppContextHolder.appInstance.getPackageManager().getPackageInfo(AppContextHolder.appInstance.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        if (isLableBand) {
            if (hasV) {
                return "android(V" + appVersion + ")";
            } else {
                return "android(" + appVersion + ")";
            }
        } else {
            return appVersion;
        }
    }

    /**
     * Loads the animation resource, attaches it to the view with setAnimation, makes the view
     * visible and returns the Animation. Any exception, such as Resources.NotFoundException for a
     * bad id, is logged and null is returned, so callers must check for null.
     */
    public static Animation startViewAnimation(Context context, View view, int anim) {
        try {
            Animation enlargeAnimation = AnimationUtils.loadAnimation(context, anim);
            view.setAnimation(enlargeAnimation);
            view.setVisibility(View.VISIBLE);
            return enlargeAnimation;
        } catch (Exception e) {
            AppLogs.logException(e);
        }
        return null;
    }
}
