/*
 * Turns an incoming call into the right screen, and also sends the app's call broadcasts.
 * dispatchCall records the call id, checks whether the call type is one of the two match types,
 * and brings the launcher activity forward unless needNotification2 asks for a notification
 * instead. It then builds an intent for the video call, chat, uploading or audio screen. Ordinary
 * calls go through routeCallIntent, which picks a floating call, a floating window or a
 * notification. Match calls are notified or started directly. Every decision reads shared static
 * state: IICallService.pendingCount, BoySearchingActivity.pendingRematch,
 * BoyVideoTalkSearchingActivity.isMatching and RTCStreamingActivity.currentInstance.
 */
package com.obdario.call;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.rensavio.android.data.db.dao.MessageIdDao;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.floating.FloatingCallManager;
import com.obdario.chat.floating.FloatingWindowManager;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.dao.UserDao;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.common.player.CallVideoManager;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.service.IICallService;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.AppStartPager;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

public class CallDispatcher {
    /**
     * Opens the chat screen for an outgoing call to the given user; userInfo must be non-null
     * because getUserid is read at once.
     */
    public static void startCallOutChat(UserInfo userInfo) {
        ApplicationBase.instance.startActivity(
                new Intent(ApplicationBase.instance, NewChatActivity.class)
                        .putExtra("userid", userInfo.getUserid())
                        .putExtra("callout", true)
                        .putExtra("fromOut", true)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    // On Android Q+ with the app in background, the call screen has to be raised through a notification
    private static boolean needNotification2() {
        // Returns true only when the SDK is above P and pendingCount is exactly 0. SDK 28 gives
        // false whatever the count, and SDK 29 with a count of 2 also gives false; both false
        // branches log the same message.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            AppLogs.logWithLevel(5, "CallBiz",
                    "needNotification() 条件不满足,当前版本是:" + Build.VERSION.SDK_INT
                            + "，在后台：" + IICallService.pendingCount + "，所以不需要触发通知拉起界面");
            return false;
        } else if (IICallService.pendingCount == 0) {
            AppLogs.logWithLevel(5, "CallBiz", "needNotification() Q并且应用在后台， 需要触发通知拉起界面");
            return true;
        } else {
            AppLogs.logWithLevel(5, "CallBiz",
                    "needNotification() 条件不满足,当前版本是:" + Build.VERSION.SDK_INT
                            + "，在后台：" + IICallService.pendingCount + "，所以不需要触发通知拉起界面");
            return false;
        }
    }

    /**
     * Carries no extras, only the action.
     */
    public static void sendCallRefreshBroadcast() {
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CALL_REFRESH));
    }

    /**
     * Receivers read the value from the calling_net_state extra; sendCallStateBroadcast uses the
     * same pattern with calling_state.
     */
    public static void sendCallingNetStateBroadcast(int state) {
        Intent intent = new Intent(BroadcastActions.ACTION_CALLING_NET_STATE);
        intent.putExtra("calling_net_state", state);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * userId goes into every call intent and callId travels as KEY_CALL_ID or inside the audio
     * intent bean. callType picks the branch, and a null or empty type ends up on the ordinary
     * audio path.
     */
    public static void dispatchCall(String userId, String callId, String callType) {
        UserDao userDao;
        boolean isMatchCall;
        AppLogs.logWithLevel(Log.WARN, "Jordan", "callType==" + callType);
        // With the preference unset or "0", the call id goes to the UserDao of the user stored
        // under "userid". With any other value, a non-blank id is inserted into MessageIdDao only
        // when it is not already stored, so a repeated callId is inserted once.
        if ("0".equals(PreferenceHelper.getInstance().getStringOr("common_KEY_CHECK_NEW_MESSAGE_ID", "0"))) {
            userDao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            if (!StringUtils2.isNullOrEmpty(callId) && !userDao.hasUser(callId)) {
                userDao.exists(callId);
            }
        } else if (!CommonUtils.isBlank(callId) && !MessageIdDao.getInstance().existsByMessageId(callId)) {
            MessageIdDao.getInstance().insertByMessageId(callId);
        }
        // Only a non-empty callType equal to the AUDIO_MATCH or VIDEO_MATCH enum value counts as a
        // match call; null, empty or any other value takes the ordinary path.
        if (StringUtils2.isNullOrEmpty(callType) || (!CallTypeEnum.AUDIO_MATCH.getValue().equals(callType) && !CallTypeEnum.VIDEO_MATCH.getValue().equals(callType))) {
            isMatchCall = false;
        } else {
            isMatchCall = true;
        }
        // Unless a notification is needed, the launcher activity is started first with
        // RESET_TASK_IF_NEEDED, so the app's task comes forward before any call screen is started
        // on top of it.
        if (!needNotification2()) {
            ComponentName componentName = new ComponentName(ApplicationBase.instance.getPackageName(), AppStartPager.class.getName());
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(componentName);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ApplicationBase.instance.startActivity(intent);
        }
        // Ordinary calls: exactly "video" takes the video route, and every other type, null
        // included, opens the audio screen.
        if (!isMatchCall) {
            if ("video".equals(callType)) {
                boolean screenOn = DensityUtil.isScreenOn("obdario:tag_" + CallVideoManager.getCallActivityClass().getName());
                // Without a local beauty model the call goes to the video call activity or the
                // chat screen, chosen by screenOn; with one, UpLoadingActivity is opened with
                // index 2 instead.
                if (!BeautyModelDownloader.getInstance().hasLocalModel()) {
                    if (screenOn) {
                        Intent videoIntent = new Intent(ApplicationBase.instance, CallVideoManager.getCallActivityClass());
                        videoIntent.putExtra("called_userid", userId);
                        videoIntent.putExtra("call_out", false);
                        videoIntent.putExtra("role", 1);
                        videoIntent.putExtra("KEY_CALL_ID", callId);
                        videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        routeCallIntent(videoIntent, userId, callType);
                        // Returning here keeps the chat intent below from being built for the same
                        // call.
                        return;
                    }
                    // Reached only with the screen off, so screenOn is false here; a report log
                    // entry is written after routing.
                    Intent chatIntent = new Intent(ApplicationBase.instance, NewChatActivity.class);
                    chatIntent.putExtra("userid", userId);
                    chatIntent.putExtra("screenOn", screenOn);
                    chatIntent.putExtra("KEY_CALL_ID", callId);
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    routeCallIntent(chatIntent, userId, callType);
                    CommonUtils.reportBuglyLog("音视频通话", "用户当前处于锁屏状态，接到视频通话");
                } else {
                    Intent uploadingIntent = new Intent(ApplicationBase.instance, UpLoadingActivity.class);
                    uploadingIntent.putExtra("index", 2);
                    uploadingIntent.putExtra("call_out", false);
                    uploadingIntent.putExtra("called_userid", userId);
                    uploadingIntent.putExtra("KEY_CALL_ID", callId);
                    uploadingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    routeCallIntent(uploadingIntent, userId, callType);
                }
            } else {
                Intent audioIntent = new Intent(ApplicationBase.instance, AudioChatActivity.class);
                audioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                intentBean.setUserid(userId);
                intentBean.setCallId(callId);
                intentBean.setCallOut(false);
                // The audio screen takes its arguments as one JSON string under intentBeanJson,
                // serialized from the bean, not as separate extras.
                audioIntent.putExtra("intentBeanJson", new GsonParser().toJson(intentBean));
                AppLogs.logWithLevel(5, "CallBiz", "语音输入");
                routeCallIntent(audioIntent, userId, callType);
            }
        } else if (BoySearchingActivity.pendingRematch) {
            Intent matchAudioIntent = new Intent(ApplicationBase.instance, AudioChatActivity.class);
            matchAudioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AudioChatActivity.IntentBean matchIntentBean = new AudioChatActivity.IntentBean();
            matchIntentBean.setUserid(userId);
            matchIntentBean.setCallId(callId);
            matchIntentBean.setCallOut(false);
            matchIntentBean.setFromMatch(true);
            matchAudioIntent.putExtra("intentBeanJson", new GsonParser().toJson(matchIntentBean));
            // When a notification is needed, only the incoming-call notification is shown, and the
            // return skips both auto-answer and the direct start.
            if (needNotification2()) {
                NotificationHelper.showIncomingCallNotification(ApplicationBase.instance, matchAudioIntent, "星途", "收到一个语音呼叫，请打开星途接听", "chat_0x8");
                return;
            }
            String chatMode = PrefsStore.getString("chat_mode", "");
            // Auto-answer runs only when the stored chat_mode is exactly "auto"; a missing value
            // defaults to "" and skips answerCall, which otherwise runs before the screen starts.
            boolean autoAnswer = !StringUtils2.isNullOrEmpty(chatMode) && chatMode.equals("auto");
            if (autoAnswer) {
                WeihuaInterface.answerCall(200, 1);
            }
            ApplicationBase.instance.startActivity(matchAudioIntent);
        } else if (BoyVideoTalkSearchingActivity.isMatching && RTCStreamingActivity.currentInstance == null) {
            // Same beauty-model split as the ordinary video path, but each intent carries
            // fromMatch and bypasses routeCallIntent.
            if (!BeautyModelDownloader.getInstance().hasLocalModel()) {
                Intent matchVideoIntent = new Intent(ApplicationBase.instance, CallVideoManager.getCallActivityClass());
                matchVideoIntent.putExtra("called_userid", userId);
                matchVideoIntent.putExtra("call_out", false);
                matchVideoIntent.putExtra("role", 1);
                matchVideoIntent.putExtra("fromMatch", true);
                matchVideoIntent.putExtra("KEY_CALL_ID", callId);
                matchVideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (needNotification2()) {
                    NotificationHelper.showIncomingCallNotification(ApplicationBase.instance, matchVideoIntent, "星途", "收到一个视频呼叫，请打开星途接听", "chat_0x8");
                } else {
                    ApplicationBase.instance.startActivity(matchVideoIntent);
                }
            } else {
                Intent matchUploadingIntent = new Intent(ApplicationBase.instance, UpLoadingActivity.class);
                matchUploadingIntent.putExtra("index", 2);
                matchUploadingIntent.putExtra("call_out", false);
                matchUploadingIntent.putExtra("called_userid", userId);
                matchUploadingIntent.putExtra("fromMatch", true);
                matchUploadingIntent.putExtra("KEY_CALL_ID", callId);
                matchUploadingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (needNotification2()) {
                    NotificationHelper.showIncomingCallNotification(ApplicationBase.instance, matchUploadingIntent, "星途", "收到一个视频呼叫，请打开星途接听", "chat_0x8");
                } else {
                    ApplicationBase.instance.startActivity(matchUploadingIntent);
                }
            }
        }
    }

    /**
     * Video and audio follow the same ladder and differ only in the last startFloatingCall
     * argument (false for video, true for audio) and in the notification text. If canStartCallUi
     * holds, the floating call starts at once. Otherwise FloatingWindowManager is tried, then a
     * notification when needNotification2 holds, and finally startFloatingCall.
     */
    private static void routeCallIntent(Intent intent, String userId, String callType) {
        if ("video".equals(callType)) {
            if (canStartCallUi()) {
                FloatingCallManager.getInstance().startFloatingCall(ApplicationBase.instance, userId, intent, false);
                return;
            }
            boolean showCallFloating = FloatingWindowManager.getInstance().showCallFloating(userId, callType, intent);
            if (!showCallFloating && needNotification2()) {
                NotificationHelper.showIncomingCallNotification(ApplicationBase.instance, intent, "星途", "收到一个视频呼叫，请打开星途接听", "chat_0x8");
            } else if (showCallFloating) {
            } else {
                // Reached when no floating window was shown and no notification is needed.
                FloatingCallManager.getInstance().startFloatingCall(ApplicationBase.instance, userId, intent, false);
            }
        } else if (canStartCallUi()) {
            FloatingCallManager.getInstance().startFloatingCall(ApplicationBase.instance, userId, intent, true);
        } else {
            boolean showAudioCallFloating = FloatingWindowManager.getInstance().showCallFloating(userId, callType, intent);
            if (!showAudioCallFloating && needNotification2()) {
                NotificationHelper.showIncomingCallNotification(ApplicationBase.instance, intent, "星途", "收到一个语音呼叫，请打开星途接听", "chat_0x8");
            } else if (showAudioCallFloating) {
            } else {
                FloatingCallManager.getInstance().startFloatingCall(ApplicationBase.instance, userId, intent, true);
            }
        }
    }

    // Below Q or while not in background the call screen can be started directly
    private static boolean canStartCallUi() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P || !ActivityTracker.getInstance().isInBackground()) {
            return true;
        }
        // Above P and in background, the answer rests on hasBackgroundStartPermission from the
        // app's own CommonUtils, not the imported SDK class of the same name.
        return com.obdario.common.util.CommonUtils.hasBackgroundStartPermission();
    }

    public static void sendCallStateBroadcast(int state) {
        Intent intent = new Intent(BroadcastActions.ACTION_CALLING_STATE);
        intent.putExtra("calling_state", state);
        ApplicationBase.instance.sendBroadcast(intent);
    }
}
