/*
 * Handles event-bus messages for VideoChatService, dispatching on the integer event type. A time
 * update stores the time text and counters on the current call bean, then posts the label update
 * and the low-balance countdown refresh to the service's main handler. Other types finish the
 * call, keep or apply low-balance data, show the floating window, or refresh the ongoing-call
 * notification. The service field is package-visible so that those posted Runnables can reach the
 * service through this consumer.
 */
package com.obdario.common.service;

import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.player.CallVideoManager;
import app.log.AppUtils;
import io.reactivex.functions.Consumer;

class VideoChatEventConsumer implements Consumer {
    final VideoChatService service;

    VideoChatEventConsumer(VideoChatService service) {
        this.service = service;
    }

    @Override
    public void accept(@NonNull Object localObj) throws Exception {
        EventMsg eventMsg = (EventMsg) localObj;
        int type = eventMsg.getType();
        AppUtils.logIntPair("type:", type, "ChatCallVideoService");
        switch (type) {
            case 10001:
                // Any exception while applying a time update is printed and not rethrown from
                // accept.
                try {
                    if (eventMsg.getMsg() instanceof AVTimeData) {
                        AVTimeData avTimeData = (AVTimeData) eventMsg.getMsg();
                        if (service.getCurrentCallBean() != null)
                            service.getCurrentCallBean().setTimeStr(avTimeData.timeStr);
                        // The label and the countdown refresh are posted to mainHandler, and both
                        // are skipped when it is null; the bean fields are set here directly.
                        if (service.floatingView != null && service.floatingView.getTv_time() != null && service.mainHandler != null) {
                            service.mainHandler.post(new TimeTextUpdater(VideoChatEventConsumer.this, avTimeData));
                        }
                        // setTime gets only the helper's seconds field, while setRealTime gets the
                        // whole elapsed count.
                        if (CallVideoManager.getInstance().getNearbyHelper() != null && service.getCurrentCallBean() != null)
                            service.getCurrentCallBean().setTime(CallVideoManager.getInstance().getNearbyHelper().seconds);
                        if (service.getCurrentCallBean() != null)
                            service.getCurrentCallBean().setRealTime((int) avTimeData.callTime);
                        if (service.mainHandler != null) {
                            service.mainHandler.post(new VideoChatRefreshTask(VideoChatEventConsumer.this));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10003:
                service.finishCall(true);
                break;
            case 10002:
                if (eventMsg.getMsg() instanceof TalkTimeResult.NoMoneyData) {
                    service.noMoneyData = (TalkTimeResult.NoMoneyData) eventMsg.getMsg();
                }
                break;
            case 10004:
                service.showFloatingIfPermitted();
                break;
            case 10005:
                service.finishCall(false);
                break;
            case 10006:
                // Without a notification manager or builder, the event is dropped.
                if (service.notificationManager == null || service.notificationBuilder == null) {
                    return;
                }
                try {
                    service.notificationBuilder.setContentTitle(service.getDisplayName());
                    service.notificationBuilder.setSmallIcon(R.drawable.ms_notice_logo);
                    service.notificationBuilder.setContentText("视频通话中，轻击以继续");
                    // Posting with the fixed id 100010 replaces the previous notification instead
                    // of adding another.
                    service.notificationManager.notify(100010, service.notificationBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10007:
                if (eventMsg.getMsg() instanceof TalkTimeResult.NoMoneyData) {
                    service.noMoneyData = (TalkTimeResult.NoMoneyData) eventMsg.getMsg();
                    service.openChatActivity();
                }
                break;
            default:
                break;
        }
    }
}
