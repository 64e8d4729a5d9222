/*
 * Registers IM SDK observers for SIP message status, incoming SIP messages and connection status,
 * and turns each event into a broadcast or an event-bus message. A status event has its response
 * body decoded and goes first to the optional receiver set by setReceiver. It then goes out as an
 * ACTION_SIP_STATUS broadcast. An incoming message goes out as ACTION_SIP_MESSAGE. Every broadcast
 * passes through sendIntent, which delivers it on the main thread. ApplicationBase.pageReady is
 * shared with this singleton as its once-only registration guard.
 */
package com.obdario.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.ObdaRioSipStatus;
import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.rensavio.im.service.ObserverMessage;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.broadcast.action.BroadcastActions;
import com.weihua.interfaces.RecevierMessageInterface;
import com.weihua.tools.Base64;
import com.weihua.tools.StringUtil;

public final class ImMessageManager {

    /**
     * Volatile, so that the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ImMessageManager instance;
    /**
     * Optional listener. While it is null, status events skip it and only produce the broadcast.
     */
    private RecevierMessageInterface receiver;

    public static ImMessageManager getInstance() {
        if(instance == null){
            synchronized (ImMessageManager.class) {
                if(instance == null){
                    instance = new ImMessageManager();
                }
            }
        }
        return instance;
    }

    public void setReceiver(RecevierMessageInterface receiver) {
        this.receiver = receiver;
    }

    public void attach(Context context) {}

    public void registerObservers() {
        // ApplicationBase.pageReady doubles as the registration flag. While it is true, later
        // calls return at once, so observers are not added a second time.
        if (ApplicationBase.pageReady) {
            return;
        }
        /* ************************************************
         * sip消息状态通知观察器
         *************************************************** */
        IMManager.getInstance().addSipStatusObserver(new ObserverMessage<ObdaRioSipStatus>() {
            @Override
            public void onEvent(ObdaRioSipStatus obdaRioSipStatus) {
                // A null status is logged and dropped before dispatch.
                if (obdaRioSipStatus == null) {
                    Logger.log("MSAppCommon", "收到消息状态,null");
                    return;
                }
                dispatchSipStatus(obdaRioSipStatus);
            }
        });

        /* ***********************************************
         * sip消息通知
         ************************************************ */
        IMManager.getInstance().addSipMessageObserver(new ObserverMessage<ObdaRioSipMessage>() {
            @Override
            public void onEvent(ObdaRioSipMessage obdaRioSipMessage) {
                Logger.log("MSAppCommon","收到消息");
                if (obdaRioSipMessage == null) {
                    return;
                }
                // The recipient is overwritten with the current user's id before broadcasting, so
                // the "to" extra is the logged-in user whatever the SDK supplied.
                obdaRioSipMessage.setTo(UserManager.getInstance().getUserId());
                Intent intent = new Intent(BroadcastActions.ACTION_SIP_MESSAGE);
                intent.putExtra("sipMessage", obdaRioSipMessage.getBody());
                intent.putExtra("from", obdaRioSipMessage.getFrom());
                intent.putExtra("to", obdaRioSipMessage.getTo());
                intent.putExtra("time", obdaRioSipMessage.getTimestr());
                Logger.log("MSAppCommon","收到消息内容:"+obdaRioSipMessage.toJson(false));
                ImMessageManager.this.sendIntent(intent);
            }
        });

        /* ************************************************
         * IM服务连接状态变化观察器
         ************************************************** */
        IMManager.getInstance().addUserStatusObserver(new ObserverMessage<ObdaRioUserStatus>() {
            @Override
            public void onEvent(ObdaRioUserStatus status) {
                if (status == null) {
                    return;
                }
                // Only statuses 2, 6, 11 and 7 are acted on, and any other value is ignored.
                // Statuses 2 and 6 are published under the same event key with the status as
                // payload, so subscribers tell them apart by the integer.
                if (status.getStatus() == 2) {
                    Logger.log("MSAppCommon","IM 网络连接断开");
                    EventMessage busEvent = new EventMessage<>("im_EVENT_CODE_CHAT_001", Integer.valueOf(2));
                    EventPublisher.getInstance().sendEvent(busEvent);

                }  else if (status.getStatus() == 6) {
                    Logger.log("MSAppCommon","IM 登录成功");
                    // SIP state is synced before event subscribers learn of the status that the
                    // log marks as a successful login.
                    IMManager.getInstance().syncSipState();
                    EventMessage busEvent = new EventMessage<>("im_EVENT_CODE_CHAT_001", Integer.valueOf(6));
                    EventPublisher.getInstance().sendEvent(busEvent);

                } else if (status.getStatus() == 11) {
                    //无效的密码
                    Logger.log("MSAppCommon","IM 密码错误，token失效，需要重新登录获取token");
                } else if (status.getStatus() == 7) {
                    Logger.log("MSAppCommon","IM 自动登录失败");
                    // The failure is reported only if the SDK still says it is connected at this
                    // point.
                    if (IMManager.getInstance().isImConnected()) {
                        CommonUtils.reportBuglyLog("云信登录", new StringBuilder("ObdaRioUserStatus-im_type:").append(IMManager.getInstance().getIMInfo2()).append(",自动登录失败").toString());
                    }
                }
            }
        });

        // Set only after all three observers have been added.
        ApplicationBase.pageReady = true;
    }

    private void dispatchSipStatus(ObdaRioSipStatus obdaRioSipStatus) {
        // A non-empty response body is replaced in place by its Base64-decoded text, with flag 2
        // passed to the decoder. The receiver, the log and the broadcast therefore all see the
        // decoded text. An empty body is left as it is.
        if (!StringUtil.stringEmpty(obdaRioSipStatus.getResbody())) {
            obdaRioSipStatus.setResbody(Base64.decodeStr(obdaRioSipStatus.getResbody(), 2));
        }
        if (null != this.receiver) {
            this.receiver.getMessgeContact(obdaRioSipStatus.getCall_id(), obdaRioSipStatus.getTo(), obdaRioSipStatus.getBody(), obdaRioSipStatus.getStatus(),obdaRioSipStatus.getScode(),obdaRioSipStatus.getResbody());
        }

        Logger.log("MSAppCommon", new StringBuilder("收到消息状态：").append(obdaRioSipStatus.toJsonStr()).toString());
        // Carries the same fields as the receiver call, plus intimacy.
        Intent intent = new Intent(BroadcastActions.ACTION_SIP_STATUS);
        intent.putExtra("call_id", obdaRioSipStatus.getCall_id());
        intent.putExtra("to", obdaRioSipStatus.getTo());
        intent.putExtra("body", obdaRioSipStatus.getBody());
        intent.putExtra("status", obdaRioSipStatus.getStatus());
        intent.putExtra("scode", obdaRioSipStatus.getScode());
        intent.putExtra("resbody", obdaRioSipStatus.getResbody());
        intent.putExtra("intimacy",obdaRioSipStatus.getIntimacy());
        sendIntent(intent);
    }

    /**
     * 发送intent广播，在主线程
     */
    private void sendIntent(final Intent intent) {
        // Off the main thread, the broadcast is posted to the main looper and sent later. On the
        // main thread it goes out at once. In the posted case, ApplicationBase.instance is read
        // when the send runs, not when it is posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ActivityManager2.getInstance().sendBroadcast(ApplicationBase.instance, intent);
                }
            });
        } else {
            Logger.logWithModule(0, "MSAppCommon", "云信IM","主线程，不需要线程切换");
            ActivityManager2.getInstance().sendBroadcast(ApplicationBase.instance, intent);
        }
    }
}
