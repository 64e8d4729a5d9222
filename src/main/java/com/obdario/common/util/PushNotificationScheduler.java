/*
 * Schedules local notifications at times given in a list of push entries, using one
 * java.util.Timer held by a lazily created singleton. Each schedulePushes call cancels every task
 * from the previous call, replaces the timer, and queues one task per future entry. When a task
 * fires on the timer thread, it posts to the main looper, which builds the notification and shows
 * it through ActivityManager2.
 */
package com.obdario.common.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.model.bean.LocalTimePushData;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.AppTagActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PushNotificationScheduler {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PushNotificationScheduler instance;
    private Timer timer;
    // 用于管理任务的植入
    private List<TimerTask> scheduledTasks = new ArrayList<>();

    private PushNotificationScheduler() {
    }

    public static PushNotificationScheduler getInstance() {
        if (instance == null) {
            synchronized (PushNotificationScheduler.class) {
                if (instance == null) {
                    instance = new PushNotificationScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 调度推送任务
     *
     * @param list 推送数据列表
     */
    public void schedulePushes(List<LocalTimePushData> list) {
        //清空植入的任务
        for (TimerTask timerTask : scheduledTasks){
            if(timerTask != null){
                timerTask.cancel();
            }
        }

        scheduledTasks.clear();

        if(timer != null){
            // A cancelled Timer cannot take new tasks, so a fresh one is created on every call.
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        long currentTime = System.currentTimeMillis();
        // An empty list still clears earlier schedules, leaving a new timer with no tasks.
        if (!CommonUtils.isNotEmpty(list)) return;
        for (LocalTimePushData push : list) {
            // Times are seconds since the epoch, scaled to millis; entries at or before the
            // current time are dropped without notice.
            long pushTime = StringUtils2.parseLongSafe(push.getTime()) * 1000; // 获取设置的时间
            final Message message = Message.obtain();
            message.obj = push;
            message.what = 0;
            if (currentTime < pushTime) {
                // 创建任务植入
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so the notification
                        // work is handed to the main thread.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            showNotification(push.getContent(), push.getTitle(), push.getTag());
                        });
                    }
                };
                scheduledTasks.add(task);
                timer.schedule(task, pushTime - currentTime); // 确保任务在正确的时间触发
            }
        }
    }

    /**
     * 显示通知
     *
     * @param content 通知内容
     * @param title   通知标题
     * @param tag     通知标签
     */
    private void showNotification(String content, String title, String tag) {
        ActivityManager2.getInstance().init();
        Intent intent = new Intent(ApplicationBase.instance, AppTagActivity.class);
        intent.putExtra("common_key_tag", CommonUtils.emptyIfNull(tag));
        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT cannot overwrite the tag extra of an earlier one.
        int requestCode = Math.abs(UUID.randomUUID().hashCode());
        // FLAG_IMMUTABLE stops receivers from changing the intent and supplies the mutability flag
        // that recent Android versions require.
        PendingIntent contentIntent = PendingIntent.getActivity(ApplicationBase.instance, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Null title or content become empty strings before the builder sees them.
        title = CommonUtils.emptyIfNull(title);
        content = CommonUtils.emptyIfNull(content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationBase.instance, ActivityManager2.NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(com.seldalia.jinzuan.R.drawable.ms_notice_logo);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.ms_logo80));
        builder.setContentInfo("");
        builder.setContentIntent(contentIntent);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        // Requests an LED blinking 200 ms on and 200 ms off; the first argument is the color.
        builder.setLights(0xff0000, 200, 200);
        NotificationHelper.applyCategory(builder);
        Notification notification = builder.build();
        ActivityManager2.getInstance().showNotification(notification);
    }
}
