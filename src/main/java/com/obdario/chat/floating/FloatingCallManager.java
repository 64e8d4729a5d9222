/*
 * Decides whether a call screen opens as a floating window or as an ordinary activity, and holds a
 * PendingIntent plus user and room ids for callers. startFloatingCall builds a FloatingCallData
 * and asks FloatingWindowManager to show it. On success it starts AudioChatService or
 * VideoChatService with the "top" operation. In every other case it launches the given intent with
 * startActivity. The stored PendingIntent is fired at most once by sendPendingIntent, which clears
 * it afterwards.
 */
package com.obdario.chat.floating;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.model.bean.FloatingCallData;
import com.obdario.common.player.CallVideoManager;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.service.VideoChatService;
import com.obdario.control.init.ApplicationBase;

import app.log.AppUtils;

/**
 * 悬浮通话管理器
 *
 */
public class FloatingCallManager {
    private volatile static FloatingCallManager instance;

    private FloatingCallManager() {
    }

    public static FloatingCallManager getInstance() {
        if (instance == null) {
            synchronized (FloatingCallManager.class) {
                if (instance == null) {
                    instance = new FloatingCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Held until it is sent or cleared; setting a new one replaces the old without sending it.
     */
    private PendingIntent pendingIntent;

    /**
     * 设置PendingIntent
     * @param pendingIntent
     */
    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * Defaults to an empty string rather than null, so getUserId returns "" until setUserId is
     * called.
     */
    private String userId = "";

    private String roomId = "";

    public String getRoomId() {
        return roomId;
    }

    /**
     * 移除PendingIntent
     */
    public void clearPendingIntent() {
        pendingIntent = null;
    }

    /**
     * A failed send is swallowed. The finally block clears the intent even when send throws, so a
     * stored intent is attempted at most once.
     */
    public void sendPendingIntent() {
        try {
            if (pendingIntent != null) {
                pendingIntent.send();
            }
        } catch (Exception e) {

        } finally {
            pendingIntent = null;
        }
    }

    /**
     * 启动悬浮通话
     * @param context
     * @param intent
     * @param isAudio
     */
    public void startFloatingCall(Context context,String toUserId,Intent intent, boolean isAudio) {

        // The floating path needs the app in the foreground, a call config, and the flag for this
        // call type equal to "1". Because && binds tighter than ||, the bracketed group checks the
        // audio flag when isAudio is true and the video flag otherwise.
        if (!ActivityTracker.getInstance().isInBackground() && ApplicationBase.getAfterBean().getCall_config() != null && (isAudio&&"1".equals(ApplicationBase.getAfterBean().getCall_config().getFloating_audio()) || !isAudio&&"1".equals(ApplicationBase.getAfterBean().getCall_config().getFloating_video()))){
            FloatingCallData floatingCallData = new FloatingCallData();
            floatingCallData.setType(isAudio?"audio":"video");
            floatingCallData.setIntent(intent);
            floatingCallData.setUserId(toUserId);
            // If showFloatingCall returns false, neither branch returns, and control falls through
            // to startActivity below.
            boolean result = false;
            if (isAudio) {
                result = FloatingWindowManager.getInstance().showFloatingCall(floatingCallData);
                if (result) {
                    Intent serviceIntent = new Intent(context, AudioChatService.class);
                    // The bean may be null when the intent carries neither extra; it is still put
                    // on the service intent.
                    AudioChatActivity.IntentBean intentBean = getIntentBean(intent);
                    serviceIntent.putExtra("intentBean", intentBean);
                    serviceIntent.putExtra("KEY_CALL_OPERATE", "top");
                    context.startService(serviceIntent);
                    return;
                }
            } else {
                result = FloatingWindowManager.getInstance().showFloatingCall(floatingCallData);
                if (result) {
                    // For video, CallVideoManager is registered with the application instance and
                    // given the call intent before the service is started.
                    CallVideoManager.getInstance().register(ApplicationBase.instance);
                    CallVideoManager.getInstance().handleCallIntent(intent);
                    Intent serviceIntent = new Intent(context, VideoChatService.class);
                    serviceIntent.putExtra("KEY_CALL_OPERATE", "top");
                    context.startService(serviceIntent);
                    return;
                }
            }
        }

        // Reached when the floating conditions fail or the window could not be shown.
        context.startActivity(intent);
    }

    /**
     * 获取对象
     * @param intent
     */
    public AudioChatActivity.IntentBean getIntentBean(Intent intent) {
        // The serialized extra is tried first, and a JSON string extra is the fallback. The result
        // is null if neither is present or the JSON does not parse.
        AudioChatActivity.IntentBean intentBean = (AudioChatActivity.IntentBean) intent.getSerializableExtra("intentBean");
        if(intentBean == null){
            String intentBeanJson = intent.getStringExtra("intentBeanJson");
            if(CommonUtils.isNotBlank(intentBeanJson)){
                intentBean = AppUtils.parseJsonObject(intentBeanJson,AudioChatActivity.IntentBean.class);
            }
        }

        return intentBean;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
