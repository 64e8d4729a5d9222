/*
 * Sends "entering" (typing indicator) messages to a peer, throttled by an interval taken from the
 * "chat_conf" preference. The constructor reads that config. sendEnteringOnce sends a start signal
 * (flag 1) at most once per interval. sendEnteringRepeat sends a stop signal (flag 0) only if a
 * start went out within the interval, then resets the timer. Sending requires the config's
 * is_enable and the caller's is_continue to both be "1". The typing and sending flags and the
 * handler are only stored here for callers to use.
 */
package com.obdario.chat.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.EnteringContentEntity;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.weihua.interfaces.WeihuaInterface;

import java.io.Serializable;

/**
 * 对方正在输入，发送消息控制
 */
public class EnteringHelper {

    private Gson gson = new Gson();

    private boolean sending;

    private boolean typing;

    private Handler handler = new Handler();

    private long lastSendTime;

    /**
     * Static, so the value parsed by any instance's constructor applies to every instance.
     */
    private static long intervalMillis = 10000; //默认发送时间间隔

    /**
     * The type of the last indicator sent, which sendEnteringRepeat reuses for its stop signal.
     */
    private int enteringType;

    private ChatConf chatConf;


    public EnteringHelper() {
        String chatConfJson = PrefsStore.getString("chat_conf", "");
        if (!TextUtils.isEmpty(chatConfJson)) {
            // Gson uses ChatConf's no-arg constructor, so a JSON without is_enable keeps the
            // default "1".
            chatConf = gson.fromJson(chatConfJson, ChatConf.class);
            if (chatConf != null && !TextUtils.isEmpty(chatConf.getInterval_time())) {
                // interval_time is in seconds: "5" gives 5000 ms.
                intervalMillis = Long.parseLong(chatConf.getInterval_time()) * 1000;
            }
        }
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
    }


    public void setSending(boolean sending) {
        this.sending = sending;
    }


    public boolean isSending() {
        return sending;
    }

    public Handler getHandler() {
        return handler;
    }


    public boolean isTyping() {
        return typing;
    }

    /**
     * 发送对方正在输入消息
     *
     * @param flag 0：停止对方正在输入    1：对方正在输入
     */
    public void sendEnteringMessage(int flag, int entering_type, String to_user_id, String is_continue) {
        if (chatConf != null && "1".equals(chatConf.getIs_enable()) && "1".equals(is_continue)) {
            enteringType = entering_type;
            if (ApplicationBase.getUserInfo() != null && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && !TextUtils.isEmpty(to_user_id)) {
                // A fixed id of the user id plus ten zeros, so every indicator from this user
                // carries the same message id.
                String msgID = ApplicationBase.getUserInfo().getUserid() + "0000000000";
                EnteringContentEntity contentEntity = new EnteringContentEntity();
                contentEntity.setFlag(flag);
                contentEntity.setEnteringType(entering_type);
                String body = gson.toJson(contentEntity);
                ChatMessage chatMessage = ChatMessageUtil.buildMessage(
                                ApplicationBase.getUserInfo().getUserid(),
                                to_user_id,
                                ApplicationBase.getUserInfo().getNickname(),
                                msgID,
                                body, 20, "", 0, 0, "send");
                String json = ChatMessageUtil.toClientMsgJson(chatMessage, "entering", "0");

                WeihuaInterface.sendMessageByType("entering", json, to_user_id);
            }
        }
    }

    /**
     * 设置最后一条消息发送时间，用于控制对方正在输入发送间隔控制
     */
    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public void sendEnteringRepeat(String to_user_id, String is_continue) {
        long curSendTime = System.currentTimeMillis();
        // With an interval of 10000, a start sent 4000 ms ago triggers a stop. If lastSendTime is
        // 0 the gap is the whole epoch time, so nothing is sent.
        if (curSendTime - lastSendTime < intervalMillis) {
            lastSendTime = curSendTime;
            sendEnteringMessage(0, enteringType, to_user_id, is_continue);
        }
        // Always reset, so the next sendEnteringOnce sends at once.
        lastSendTime = 0;
    }

    public long remainingInterval(long lastSendTime) {
        long currentSendTime = System.currentTimeMillis();
        // The remaining wait: with an interval of 10000 and 3000 ms elapsed the result is 7000;
        // with 15000 ms elapsed it is -5000.
        long timeInterval = intervalMillis - Math.abs(currentSendTime - lastSendTime);
        if (timeInterval > intervalMillis) {
            timeInterval = 0;
        }
        AppLogs.logWithLevel(5, "devtester", "TIME_INTERVAL==" + intervalMillis + " timeInterval==" + timeInterval);
        return timeInterval;
    }

    public void sendEnteringOnce(String to_user_id, String is_continue) {
        if (chatConf != null && "1".equals(chatConf.getIs_enable()) && "1".equals(is_continue)) {
            final long curTime = System.currentTimeMillis();
            // The comparison is strict, and a lastSendTime of 0 always passes, so the first call
            // sends.
            if (curTime - lastSendTime > intervalMillis) {
                lastSendTime = curTime;
                sendEnteringMessage(1, 1, to_user_id, is_continue);
            }
        }
    }

    /**
     * The Gson model of the "chat_conf" preference, with both fields kept as strings.
     */
    public static class ChatConf implements Serializable {
        private String interval_time;
        private String is_enable = "1";

        public String getInterval_time() {
            return interval_time;
        }

        public String getIs_enable() {
            return is_enable;
        }

        public void setInterval_time(String interval_time) {
            this.interval_time = interval_time;
        }

        public void setIs_enable(String is_enable) {
            this.is_enable = is_enable;
        }
    }
}
