/*
 * Builds, shows and cancels the app's notifications and creates its notification channels. The
 * incoming call notification uses the fixed id 100007. cancelChatNotification cancels that id and
 * also clears the call's pending intent held by FloatingCallManager. showChatNotification reuses
 * one static builder across calls. Channels are created only on Android O and later, and local
 * channels get ids of the form baseId_belongId with one of four sound and vibration presets.
 */
package com.obdario.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.floating.FloatingCallManager;
import com.obdario.chat.floating.FloatingWindowManager;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pushlib.RomUtils;

public class NotificationHelper {

    /**
     * Created on the first showChatNotification call and reused afterwards, so values set by one
     * call stay on the builder for the next.
     */
    static NotificationCompat.Builder cachedBuilder;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns false only for the "sys_oppo" and "sys_miui" ROM types reported by RomUtils. Any
     * other value, null included, gives true.
     */
    public static boolean isNotOppoOrMiui() {
        String romType = RomUtils.getRomType();
        if ("sys_oppo".equals(romType) || "sys_miui".equals(romType)) {
            return false;
        } else {
            return true;
        }
    }

    public static String getChannelIdVersion() {
        return PreferenceHelper.getInstance().getStringOr("chat_KEY_LOCAL_NOTIFICATION_CHANNEL_ID_VERSION", "1");
    }

    public static void cancelChatNotification() {
        // Removes the notification with the incoming call id. It also drops the stored call
        // pending intent and dismisses every floating window.
        getNotificationManager(ApplicationBase.instance).cancel(100007);
        FloatingCallManager.getInstance().clearPendingIntent();
        FloatingWindowManager.getInstance().dismissAll();
    }


    public static NotificationCompat.Builder buildNotification(int notifID, String title, String content, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationBase.instance,
                ActivityManager2.NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ms_notice_logo);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // notifID is decoded as a drawable resource for the large icon and is not used as the
        // notification id, so callers must pass a drawable id. The caller also has to post the
        // returned builder.
        Bitmap icon_bitmap = BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), notifID);
        builder.setLargeIcon(icon_bitmap);
        builder.setContentInfo("");
        builder.setContentIntent(intent);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setLights(0xFF0000, 200, 200);
        applyCategory(builder);
        return builder;
    }

    public static void cancelNotification(int id) {
        try {
            NotificationManager nm = (NotificationManager) ApplicationBase.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(id);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showChatNotification(int id, String title, Bitmap header, String userId) {
        if (cachedBuilder == null) {
            // Created once, on the app's notification channel.
            cachedBuilder = new NotificationCompat.Builder(ApplicationBase.instance,
                    ActivityManager2.NOTIFICATION_CHANNEL_ID);
        }
        cachedBuilder.setSmallIcon(R.drawable.ms_notice_logo);
        cachedBuilder.setContentTitle("正在嗨聊中..");
        cachedBuilder.setTicker("正在嗨聊中..");
        cachedBuilder.setContentText(title);
        // With no avatar, the app icon is used as the large icon.
        if (header == null) {
            Bitmap icon_bitmap = BitmapFactory.decodeResource(ApplicationBase.instance.getResources(),
                    R.drawable.icon_app);
            header = icon_bitmap;
        }
        cachedBuilder.setLargeIcon(header);
        cachedBuilder.setOngoing(true);
        cachedBuilder.setAutoCancel(true);
        Intent notificationIntent = new Intent(ApplicationBase.instance, NewChatActivity.class);
        notificationIntent.putExtra("userid", userId);
        PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationBase.instance, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        cachedBuilder.setContentIntent(pendingIntent);
        Notification notification = cachedBuilder.build();
        // This assignment replaces every flag the builder set, auto-cancel included, with
        // FLAG_ONGOING_EVENT alone. The icon field is overwritten after build in the same way.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ms_logo40;
        getNotificationManager(ApplicationBase.instance).notify(id, notification);
    }

    public static void showIncomingCallNotification(
            Context context,
            Intent fullScreenIntent,
            String title,
            String content,
            String channelId
    ) {
        Logger.log("NotifyUtil", "Sample-notificationQ");

        // This is the id that cancelChatNotification cancels.
        final int notifId = 100007;
        // FLAG_ONE_SHOT lets the intent be sent only once. The same PendingIntent serves as both
        // the full-screen and the content intent, and it is also stored in FloatingCallManager.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                fullScreenIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
        );
        FloatingCallManager.getInstance().setPendingIntent(pendingIntent);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ms_logo40)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setFullScreenIntent(pendingIntent, true)
                        .setContentIntent(pendingIntent)
                        .setChannelId(channelId)
                        .setSound(Uri.parse(new StringBuilder("android.resource://")
                                .append(ApplicationBase.instance.getPackageName()).append("/").append(com.seldalia.jinzuan.R.raw.ring)
                                .toString()))
                        .setOngoing(true)
                        .setAutoCancel(false);

        applyCategory(builder);

        Notification notification = builder.build();
        // On Android R and older, FLAG_INSISTENT repeats the sound until the notification is
        // cancelled or the notification shade is opened.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            notification.flags |= Notification.FLAG_INSISTENT;
        }

        NotificationManager nm = getNotificationManager(ApplicationBase.instance);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null) {
            // The chat_0x2 channel is deleted first, and then the channel for channelId is created
            // on every call. Android keeps an existing channel's sound and vibration, so the
            // settings below take effect only the first time a channel with this id is created.
            nm.deleteNotificationChannel("chat_0x2");
            NotificationChannel nc = new NotificationChannel(channelId, "示例来电", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .build();
            nc.setSound(Uri.parse(new StringBuilder("android.resource://")
                    .append(ApplicationBase.instance.getPackageName()).append("/").append(com.seldalia.jinzuan.R.raw.ring)
                    .toString()), aa);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                nc.setVibrationPattern(new long[]{700, 250, 700, 250});
            } else {
                nc.setVibrationPattern(new long[]{0});
            }
            nm.createNotificationChannel(nc);
        }

        // The notification is skipped only when the show preference is "1" (also its default) and
        // a user setting exists with voice_video_notice 0. This check runs after the pending
        // intent is stored and the channel is set up, so those steps happen even when nothing is
        // shown.
        if ("1".equals(PreferenceHelper.getInstance().getStringOr("common_key_show_voice_video_set", "1"))) {
            if (ActivityManager2.getInstance().getUserSetting() != null
                    && ActivityManager2.getInstance().getUserSetting().voice_video_notice == 0) {
                return;
            }
        }

        if (nm != null) {
            nm.notify(notifId, notification);
        }
    }


    public static void createChannel(Context context, String id, String name, int level) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel nc = new NotificationChannel(id, name, level);
            if ("chat_0x7".equals(id)) {
                // Only this channel gets the message_outside sound, addressed with a /raw/ path
                // segment before the resource id. Every other id keeps the default sound.
                nc.setSound(Uri.parse(new StringBuilder("android.resource://")
                        .append(ApplicationBase.instance.getPackageName()).append("/raw/").append(com.seldalia.jinzuan.R.raw.message_outside)
                        .toString()), null);
            }
            nm.createNotificationChannel(nc);
        }
    }

    public static void createLocalChannel(Context context, String baseId, String belongId, String name, int level) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Example: baseId chat_local_0x1 with belongId 42 gives the channel id
            // chat_local_0x1_42. Each belongId thus gets its own channel, carrying the preset of
            // its base.
            NotificationChannel nc = new NotificationChannel(baseId + "_" + belongId, name, level);
            // The four presets are sound with vibration, sound only, vibration only, and silent.
            // An unknown baseId keeps the system defaults.
            switch (baseId) {
                case "chat_local_0x1":
                    nc.setSound(Uri.parse(new StringBuilder("android.resource://")
                            .append(ApplicationBase.instance.getPackageName()).append("/raw/").append(com.seldalia.jinzuan.R.raw.msg_recv)
                            .toString()), null);
                    nc.enableVibration(true);
                    long[] vibrate=new long[]{100,500};
                    nc.setVibrationPattern(vibrate);
                    break;
                case "chat_local_0x2":
                    nc.setSound(Uri.parse(new StringBuilder("android.resource://")
                            .append(ApplicationBase.instance.getPackageName()).append("/raw/").append(com.seldalia.jinzuan.R.raw.msg_recv)
                            .toString()), null);
                    nc.enableVibration(false);
                    break;
                case "chat_local_0x3":
                    nc.setSound(null, null);
                    nc.enableVibration(true);
                    long[] vibrate1=new long[]{100,500};
                    nc.setVibrationPattern(vibrate1);
                    break;
                case "chat_local_0x4":
                    nc.setSound(null, null);
                    nc.enableVibration(false);
                    break;
                default:
                    break;
            }
            nm.createNotificationChannel(nc);
        }
    }


    public static void cancelAllNotifications() {
        getNotificationManager(ApplicationBase.instance).cancelAll();
        // Besides removing every posted notification, it resets the recent message state and
        // clears both notification caches in ActivityManager2.
        RecentMsgManager.getInstance().reset();
        ActivityManager2.getInstance().clearNotifyCache();
        ActivityManager2.getInstance().clearNotifyList();
    }


    public static void applyCategory(NotificationCompat.Builder builder) {
        // With no after bean, the builder is left unchanged.
        if (ApplicationBase.getAfterBean() == null) {
            return;
        }
        String category = ApplicationBase.getAfterBean().getCategory_local_notification();
        // Only the value "1" sets CATEGORY_MESSAGE, and only on Lollipop or later.
        if ("1".equals(category) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_MESSAGE);
        }
    }
}
