/*
 * Handles event-bus messages for the floating audio call overlay, mapping each integer event type
 * onto actions of FloatingAudioChatService. Whenever an IntentBean is present, each event first
 * records its type as the call state. Depending on the type, it then reopens the call activity,
 * updates the shown time and stored timings, keeps or applies low-balance data, ends the call
 * through AudioChatService's call helper, or finishes the overlay.
 */
package com.obdario.common.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.weihua.interfaces.WeihuaInterface;
import app.log.AppUtils;
import io.reactivex.functions.Consumer;

class FloatingEventConsumer implements Consumer {
    private final FloatingAudioChatService service;

    FloatingEventConsumer(FloatingAudioChatService service) {
        this.service = service;
    }

    @Override
    public void accept(@NonNull Object localObj) throws Exception {
        // Every bus object is cast to EventMsg, so any other type throws a ClassCastException out
        // of accept.
        EventMsg eventMsg = (EventMsg) localObj;
        int type = eventMsg.getType();
        AppUtils.logIntPair("type:", type, "FloatingAudioChatService");
        if (service.intentBean != null)
            service.intentBean.setCallState(type);
        switch (type) {
            case 10004:
                AudioChatActivity.IntentBean intentBean1 = service.intentBean;
                // Reopens the call screen only while the call is not yet connected, keeping
                // AudioChatService alive for it.
                if (intentBean1 != null && !intentBean1.isCalling()) {

                    final Intent intent = new Intent(service, AudioChatActivity.class);
                    intent.putExtra("KEY_CALL_OPERATE", "voip");
                    intent.putExtra("intentBean", service.intentBean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                    service.finishCall(true);

                }
                break;
            case 0:
            case 607:
            case 622:
                service.finishCall(false);
                break;
            case 3:
                if (service.intentBean.getVoip_switch() != 1) {
                    service.finishCall(false);
                }
                break;
            case 619: //余额用完
                AppHelper.showToast("余额不足");
                service.finishCall(false);
                break;
            case 10007:
                if (eventMsg.getMsg() instanceof TalkTimeResult.NoMoneyData) {
                    // Stored first because openCallScreen reads it to decide whether to pass it to
                    // the activity.
                    service.noMoneyData = (TalkTimeResult.NoMoneyData) eventMsg.getMsg();
                    service.openCallScreen();
                }
                break;
            case 9:
                // Marks the call as connected, which changes how 10004 and 10005 are handled
                // later.
                service.intentBean.setCalling(true);
                if (service.floatingView != null) {
                    service.floatingView.updateCallTime(true);
                }
                break;
            case 10001:
                if (eventMsg.getMsg() instanceof AVTimeData) {
                    AVTimeData avTimeData = (AVTimeData) eventMsg.getMsg();
                    service.intentBean.setTimeStr(avTimeData.timeStr);
                    if (service.floatingView != null && service.floatingView.getTv_time() != null) {
                        service.floatingView.getTv_time().setText(avTimeData.timeStr);
                    }
                    // The time field gets only the counter's seconds part, e.g. 1:02:05 gives 5,
                    // while realTime gets the full count, 3725.
                    if (service.audioChatService != null && service.audioChatService.getTimeCounter() != null) {
                        service.intentBean.setTime(service.audioChatService.getTimeCounter().seconds);
                    }
                    service.intentBean.setRealTime((int) avTimeData.callTime);
                }
                break;
            case 10002:
                if (eventMsg.getMsg() instanceof TalkTimeResult.NoMoneyData) {
                    service.noMoneyData = (TalkTimeResult.NoMoneyData) eventMsg.getMsg();
                }
                break;
            case 10005:
                // An incoming call not yet answered is rejected, and an outgoing one is cancelled.
                // A connected call is ended with its time text, falling back to 00:00 when none
                // was recorded, and the recent conversation is updated. Every path then finishes
                // the overlay and stops AudioChatService.
                if (!service.intentBean.isCallOut() && !service.intentBean.isCalling()) {
                    WeihuaInterface.answerCall(408, 1);
                    service.audioChatService.getCallHelper().rejectCall();
                } else {
                    WeihuaInterface.endCall(1);
                    if (service.intentBean.isCallOut() && !service.intentBean.isCalling()) {
                        service.audioChatService.getCallHelper().cancelCall();
                    } else if (service.intentBean.isCalling()) {
                        String timeStr;
                        if (TextUtils.isEmpty(service.intentBean.getTimeStr())) {
                            timeStr = "00:00";
                        } else {
                            timeStr = service.intentBean.getTimeStr();
                        }
                        service.audioChatService.getCallHelper().endCallWithMessage(timeStr);
                        AppHelper.updateRecentConversation(service.intentBean.getUserid(), 16, timeStr);
                    }
                }
                service.finishCall(false);
                break;
            case 4:
            case 5:
            case 6:
            case 8:
            case 10:
            case 11:
                service.finishCall(false);
                break;
            default:
                break;
        }
    }
}
