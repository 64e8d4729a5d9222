/*
 * Shows a full-screen upgrade prompt filled from static Upgrade fields. On confirmation it
 * downloads the package in the background and shows progress on the button and in an ongoing
 * notification. On success the callback re-enables the button, cancels the notification and opens
 * InstallApkActivity with the file path; on failure it cleans up the same way and shows a toast.
 * Upgrade.isDownloading is shared state that stays true while a download runs. With update type 2
 * the skip option is hidden and the screen stays open with the button disabled; otherwise the
 * screen closes right after the button is pressed.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ToastHelper;
import com.obdario.more.entity.Upgrade;
import com.obdario.view.activity.MainTabActivity;

public class VersionUpgradeActivity extends Activity implements android.view.View.OnClickListener {

    /**
     * Value 2 hides the skip option and keeps this screen open during the download. Any other
     * value lets the user skip, and the screen closes after the button is pressed.
     */
    private int       updateType           = 0;
    private TextView  upgradeButton;
    private String    downloadUrl          = "";
    private String    updateDesc           = "";
    private String    title                = "";
    private String    version              = "";
    private TextView  noUpgradeView;
    /**
     * Set from the downloader's result path and passed on to the install screen.
     */
    private String    apkPath              = "";
    private TextView  contentText;
    private TextView  versionText;
    private TextView  versionNameText;

    /**
     * Created by the first progress update and reused afterwards, so later updates only change the
     * percentage on the same notification id.
     */
    private NotificationCompat.Builder notificationBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
        setContentView(R.layout.activity_upgrade_new);
        // Copied from static Upgrade fields, which have to be filled before this activity starts.
        updateType = Upgrade.update;
        updateDesc = Upgrade.update_desc;
        title = Upgrade.title;
        downloadUrl = Upgrade.downurl;
        version = Upgrade.version;
        upgradeButton = (TextView) findViewById(R.id.tv_upgrade_right);
        upgradeButton.setOnClickListener(this);
        noUpgradeView = (TextView) findViewById(R.id.tv_no_upgrade);
        noUpgradeView.setOnClickListener(this);
        contentText = (TextView) findViewById(R.id.tv_upgrade_content);
        versionText = (TextView) findViewById(R.id.txt_version_upgrade);
        versionNameText = (TextView) findViewById(R.id.tv_version_name);
        AppUtils.setTextAppendTwo(AppUtils.newStringBuilder("("), version, "", versionNameText);
        versionText.setText(title);

        contentText.setText(updateDesc);
        // Lets a long description scroll inside its text view.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (updateType == 2) {
            noUpgradeView.setVisibility(View.INVISIBLE);
        }
        // Together with the empty onBackPressed, this means neither an outside touch nor back
        // dismisses the prompt.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.tv_upgrade_right:
            // A download starts only when external storage is mounted. Otherwise the flag is
            // cleared and a toast is shown.
            if (MediaManager.isSdCardMounted()) {
                // Set before the asynchronous start, and cleared again by both the success and
                // failure callbacks.
                Upgrade.isDownloading = true;
                new FileDownloader(downloadUrl, new ResultCallback() {

                    @Override
                    public void onResult(String resultPath) {
                        Upgrade.isDownloading = false;
                        upgradeButton.setEnabled(true);
                        upgradeButton.setText("");
                        // Uses the same id that onStatus posts under, which removes the progress
                        // notification.
                        NotificationHelper.cancelNotification(100003);
                        apkPath = resultPath;
                        Intent intent = new Intent(VersionUpgradeActivity.this, InstallApkActivity.class);
                        intent.putExtra("m_strFileApk", apkPath);
                        startActivity(intent);
                    }

                    @Override
                    public void onStatus(int status) {

                        // The status is shown as a percentage, so 42 becomes 42%.
                        upgradeButton.setText(new StringBuilder().append(status).append("%").toString());
                        // The first update builds and posts the notification. Later updates only
                        // change the content info and repost under id 100003, which replaces the
                        // previous one.
                        if (notificationBuilder == null) {
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationBase.instance);
                            builder.setSmallIcon(R.drawable.ms_notice_logo);
                            builder.setContentTitle("");
                            builder.setContentText("");
                            builder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.ms_logo80));
                            builder.setContentInfo(new StringBuilder().append(status).append("%").toString());
                            builder.setWhen(System.currentTimeMillis());
                            Intent intent = new Intent(ApplicationBase.instance, MainTabActivity.class);
                            // FLAG_UPDATE_CURRENT reuses a matching pending intent with request
                            // code 0, and the immutability flag is required by newer Android
                            // releases.
                            PendingIntent pendingintent = PendingIntent.getActivity(ApplicationBase.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            builder.setContentIntent(pendingintent);
                            // Ongoing and not auto-cancelled, so the user cannot swipe it away;
                            // cancelNotification removes it when the download ends.
                            builder.setOngoing(true);
                            builder.setAutoCancel(false);   //点击后不会消失
                            builder.setLights(0xFF0000, 200, 200);

                            Notification notification = builder.build();
                            // These fields are written on the built Notification, so they override
                            // the lights default and small icon that the builder set.
                            notification.defaults = Notification.DEFAULT_LIGHTS;
                            notification.icon = R.drawable.ms_logo40;
                            NotificationManager notifiCationManager = (NotificationManager) ApplicationBase.instance.getSystemService(Context.NOTIFICATION_SERVICE);
                            //创建一个新通知
                            notifiCationManager.notify(100003, notification);
                            notificationBuilder = builder;
                        } else {
                            notificationBuilder.setContentInfo(new StringBuilder().append(status).append("%").toString());
                            Notification notification = notificationBuilder.build();
                            NotificationManager nm = NotificationHelper.getNotificationManager(getApplication());
                            nm.notify(100003, notification);
                        }
                    }

                    @Override
                    public void onResultCode(String msg, int code) {
                        // The failure path repeats the success cleanup: it clears the flag,
                        // re-enables the button and removes the notification.
                        Upgrade.isDownloading = false;
                        upgradeButton.setEnabled(true);
                        upgradeButton.setText("");
                        NotificationHelper.cancelNotification(100003);
                        ToastHelper.getInstance().show("");
                    }
                }, true).startDownloadAsync();
            } else {
                Upgrade.isDownloading = false;
                ToastHelper.getInstance().show("");
            }
            // This runs right after the download starts, not after it ends, so for non-2 types the
            // download keeps running with the screen closed.
            if (updateType != 2) {
                VersionUpgradeActivity.this.finish();
            } else {
                // Disabled to block a second download while the first runs; both callbacks
                // re-enable it.
                upgradeButton.setEnabled(false);
                upgradeButton.setText("");
            }
            break;
        case R.id.tv_no_upgrade://暂不升级
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the helper reports that the fix is needed, the request is dropped and the current
        // orientation stays.
        if (CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
