package com.obdario.common.luckydraw;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.NotificationHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.weihua.tools.Base64;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app-wide message listeners, the current user's settings and the notifications it has
 * posted; hands the IM broadcasts on to the listeners.
 */
public class ActivityManager2 {

    public static final String NOTIFICATION_CHANNEL_ID = "obdario_message";

    /** Screens, views and managers that want incoming messages and read receipts. */
    public static final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();

    /** The current user's settings; cleared on sign-out and password change. */
    public static UserSet cachedInfo;

    private static ActivityManager2 instance;

    private final List<Integer> notifyIds = new ArrayList<>();
    private int nextNotifyId = 200000;

    public interface ActivityListener {
        void onReceiveMessage(ChatMessage message);

        void onReadMessage(String msgId);
    }

    public static synchronized ActivityManager2 getInstance() {
        if (instance == null) {
            instance = new ActivityManager2();
        }
        return instance;
    }

    /** Creates the notification channel the posted notifications go to. */
    public void init() {
        NotificationManager nm = NotificationHelper.getNotificationManager(ApplicationBase.instance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null
                && nm.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "消息通知",
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public synchronized void showNotification(Notification notification) {
        int id = nextNotifyId++;
        notifyIds.add(id);
        NotificationHelper.getNotificationManager(ApplicationBase.instance).notify(id, notification);
    }

    /** Cancels the notifications posted through showNotification. */
    public synchronized void clearNotifyList() {
        for (Integer id : notifyIds) {
            NotificationHelper.cancelNotification(id);
        }
        notifyIds.clear();
    }

    /** Forgets the posted notifications without cancelling them. */
    public synchronized void clearNotifyCache() {
        notifyIds.clear();
        nextNotifyId = 200000;
    }

    /** While a call runs nothing of ours stays in the notification bar. */
    public void stopPush() {
        clearNotifyList();
    }

    public void sendBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * A received IM message (its ClientMsg in "sipMessage", Base64 as it travels, from its sender) is
     * stored with its conversation row, the message list and the unread counts are told, and it goes to every listener
     * (the chat screens find it stored: they update its state by id).
     */
    public void handleIntent(Context context, Intent intent) {
        if (!BroadcastActions.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        String body = intent.getStringExtra("sipMessage");
        if (body != null && !body.contains("{")) {
            body = Base64.decodeStr(body, android.util.Base64.NO_WRAP);
        }
        ChatMessage message = ChatMessageUtil.parseMessage(body, intent.getStringExtra("from"));
        if (message == null) {
            return;
        }
        ChatModuleManager.getInstance().storeMessage(message);
        EventBus.getDefault().post(RecentMsgFragment.class.getName(), new EventMsg<>(1001, new RecentmessageUpdate()));
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_UPDATE_UNREAD));
        for (ActivityListener listener : listeners) {
            listener.onReceiveMessage(message);
        }
    }

    public UserSet getUserSetting() {
        return cachedInfo;
    }

    public void updateUserSet(UserSet userSet) {
        cachedInfo = userSet;
    }

    public void saveUserSet(UserSet userSet) {
        cachedInfo = userSet;
        UserCacheHelper.saveUserSet(userSet);
    }

    /** Reloads the current user's settings from the cache. */
    public void refresh() {
        cachedInfo = UserCacheHelper.getUserSet(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
    }
}
