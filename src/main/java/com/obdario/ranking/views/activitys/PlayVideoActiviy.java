/*
 * Plays a chat video full screen, downloading it first when its path is an http URL. onCreate
 * reads the message id and path, then plays a local file at once or looks up a saved download
 * record through DownloadsDao to decide whether to play the stored file, wait on a running
 * download or enqueue a new one with DownloadManager. While waiting, a scheduled task polls
 * progress every 500 ms and a receiver waits for the matching completion broadcast, then starts
 * playback and, when a chat screen is open, a background countdown. A recall event from the event
 * bus stops playback and shows a dialog. Every exit path goes through finish(), which releases the
 * player.
 */
package com.obdario.ranking.views.activitys;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.dao.DownloadsDao;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.DownloadStatusHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.StorageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weihua.tools.SharePreferenceHelp;
import com.yqritc.scalablevideoview.ScalableVideoView;

import app.log.AppUtils;

import io.reactivex.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlayVideoActiviy extends BaseActivity {
    ScalableVideoView videoView;
    private RoundProgressBar progressView;
    FrameLayout rootBox;

    /**
     * Taken from the intent; onCreate quits early when it is empty, and it keys the saved path,
     * the recall flow and the post-countdown message update.
     */
    private String msgId;                    /** 视频对应的消息id */
    private int index;                        /** 为1时保存视频本地路径 */
    private String coverUrl = "";                /** 视频封面图 */

    private DownloadManager downloadManager;
    private DownloadStatusHelper downloadHelper;

    private ScheduledExecutorService progressExecutor;

    private DownloadsDao downloadsDao;

    /**
     * -1 means no download is known; onCreate fills it from the saved record or from enqueue, and
     * the receiver only reacts to a broadcast carrying this same id.
     */
    private long downloadId = -1;
    private String filePath; // 视频文件原始路径
    /**
     * Comes from the saved record or from the new file built in onCreate; after a finished
     * download it is played, handed to the chat screen, maybe saved, and later deleted by the
     * countdown thread.
     */
    private String localFilePath = null; // 视频文件本地路径
    private DownloadCompleteReceiver downloadReceiver;

    /**
     * Options for the cover image, which is scaled EXACTLY and fills the root background until
     * playback starts.
     */
    private DisplayImageOptions displayOptions = AppUtils.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();

    /** 是否已显示撤回提示 */
    private boolean retracted = false;
    /**
     * Subscribed under this class name in onCreate; onDestroy unregisters it with the same key.
     */
    private Observable<EventMsg> eventDisposable;

    /**
     * Playback is posted to the video view rather than run inline; a null view means finish()
     * already released the player, so nothing is posted.
     */
    private void playFile(String url) {
        if (videoView != null) {
            videoView.post(new StartPlaybackTask(this, url));
        }
    }

    /**
     * Description 收到撤回消息事件, 显示撤回提示
     */
    final void showRetractDialog(String msg) {
        // Dismissing with OK closes the player, so the user cannot keep watching a recalled video.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("撤回提示");
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setButtonTexts("确定", null, null);
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object value, Object other) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    finish();
                }
            }
        });
        dialog.show();
        // Recording the flag makes the countdown thread skip its own finish, so it does not close
        // the screen under this dialog.
        PrefsStore.saveBoolean("retract_first", false);
        retracted = true; // 对方撤回消息界面显示不能执行"返回聊天界面操作"
    }

    @Override
    public void finish() {
        // The view is released once and set to null, so a second finish() from the handler or the
        // back key skips it, and later posts or recall events see null and do nothing.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.seekTo(0);
                videoView.stop();
            }
            videoView.release();
            videoView = null;
        }
        super.finish();
    }

    public void onClick(View view) {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras yield null or, for index, 0; the check below finishes right away when the
        // path or id is empty.
        msgId = getIntent().getStringExtra("msgId");
        index = getIntent().getIntExtra("index", 0);
        coverUrl = getIntent().getStringExtra("cover_url");
        filePath = getIntent().getStringExtra("file_path");
        AppLogs.logErrorDefault("视频file source path: " + filePath);
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(msgId)) {
            showShortToast(R.string.video_file_not_exists);
            finish();
            // Returning here leaves the receiver, executor and subscription unset, which onDestroy
            // handles through its null checks.
            return;
        }

        // 清除半透明状态栏标志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4及以上
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // 导航栏设为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_video);
        rootBox = (FrameLayout) findViewById(R.id.root_box);

        //设置视频播放封面
        if (!StringUtils2.isNullOrEmpty(coverUrl)) {
            // Loading is asynchronous; failure or cancel keeps the layout's own background, and
            // StartPlaybackTask clears whatever is set once playback begins.
            ImageLoader.getInstance().loadImage(coverUrl, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Drawable background = new BitmapDrawable(loadedImage);
                    rootBox.setBackground(background);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        //视频播放器预先初始化

        videoView = (ScalableVideoView) findViewById(R.id.video_view);


        try {
            videoView.setDataSource("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressView = (RoundProgressBar) findViewById(R.id.progressView);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadHelper = new DownloadStatusHelper(downloadManager);
        downloadsDao = new DownloadsDao(UserDatabaseManager.getInstance().getDatabase(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), this);
        // Only paths starting with http are downloaded; any other path is taken as a local file
        // and played directly.
        if (filePath.startsWith("http")) {
            DownloadsDao.DownloadInfo downloadInfo = downloadsDao.getDownloadInfo(filePath);
            // 是否下载过该文件
            if (downloadInfo != null) {
                downloadId = downloadInfo.getDownloadId();
                localFilePath = downloadInfo.getFilePath();
            }

            // 检测是否需需要下载文件,若本地没有下载过则下载
            int status;
            if (downloadId != -1) {
                status = downloadHelper.getDownloadStatus(downloadId);
            } else {
                status = -1;
            }
            // A download is needed unless a record exists and DownloadManager reports it
            // SUCCESSFUL; e.g. record found with status RUNNING gives true, but no new request is
            // enqueued below.
            boolean isDownloading = (downloadInfo == null) || status != DownloadManager.STATUS_SUCCESSFUL;
            AppLogs.logErrorDefault("====isDownloading=====" + isDownloading);
            if (isDownloading) {
                downloadReceiver = new DownloadCompleteReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // The receiver is registered whether the download is new or already running, so a
                // download from an earlier visit can still finish here.
                registerReceiver(downloadReceiver, intentFilter);

                // Only a missing, failed or paused download gets a fresh request; pending or
                // running ones are just watched.
                if (status == -1 || status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_PAUSED) {
                    // 创建视频文件和路径
                    File videoReceivedDirFile = new File(StorageManager.smallVideoReceivedDir);
                    if (!videoReceivedDirFile.exists() || !videoReceivedDirFile.isDirectory()) {
                        videoReceivedDirFile.mkdirs();
                    }
                    // The file name comes from AppUtils.appendTimeAndString with an .mp4 suffix,
                    // so each new request writes a new file instead of reusing the earlier one.
                    File file = new File(videoReceivedDirFile, AppUtils.appendTimeAndString(new StringBuilder(), ".mp4"));
                    localFilePath = file.getPath(); // 赋值本地文件路径

                    DownloadManager.Request req = new DownloadManager.Request(Uri.parse(filePath));
                    req.setDestinationUri(Uri.fromFile(file));
                    // The download is hidden from the system downloads list and notifications;
                    // progress shows only in this screen.
                    req.setVisibleInDownloadsUi(false);
                    req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                    downloadId = downloadManager.enqueue(req);
                    AppLogs.logWithLevel(5, "PlayVideoActiviy", "download file path = " + localFilePath);
                    AppLogs.logWithLevel(5, "PlayVideoActiviy", "download file downloadId = " + downloadId);

                    DownloadsDao.DownloadInfo downloadInfo2 = new DownloadsDao.DownloadInfo();
                    downloadInfo2.setDownloadId(downloadId);
                    downloadInfo2.setFilePath(localFilePath);
                    downloadInfo2.setFileUrl(filePath);
                    // Saving the URL, id and path lets a later visit find this download and play
                    // the stored file without fetching it again.
                    downloadsDao.saveDownloadInfo(downloadInfo2);
                }
                //开启任务定时执行进度条
                progressExecutor = Executors.newScheduledThreadPool(3);
                // Polling starts at once and repeats every 500 ms until the receiver or onDestroy
                // shuts the executor down.
                progressExecutor.scheduleAtFixedRate(new ProgressUpdateTask(this), 0, 500, TimeUnit.MILLISECONDS);
            } else {
                // A completed earlier download plays from its stored path without registering the
                // receiver or starting the poll.
                playFile(downloadInfo.getFilePath());
            }
        } else {
            AppLogs.logErrorDefault("==2222222222===mFileSourcePath====" + filePath);
            playFile(filePath);
        }

        eventDisposable = EventBus.getDefault().register(PlayVideoActiviy.class.getName());
        // Recall events are handled by RecallEventConsumer, which stops playback and calls
        // showRetractDialog.
        eventDisposable.subscribe(new RecallEventConsumer(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //注销广播
        if (downloadReceiver != null) {
            // The receiver sets this field to null after unregistering itself, so this check keeps
            // it from being unregistered twice.
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }

        if (progressExecutor != null) {
            // shutdown stops further scheduled runs, ending the progress updates.
            progressExecutor.shutdown();
            progressExecutor = null;
        }

        // 注销撤回消息事件
        if (eventDisposable != null) {
            EventBus.getDefault().unregister(PlayVideoActiviy.class.getName(), eventDisposable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and routed through finish(), so the player is released the same way
            // as every other exit.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //更新下载进度
    public void updateProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.VISIBLE);
                // Index 0 of the result is read as bytes downloaded and index 1 as the total size.
                int[] bytesAndStatus = downloadHelper.getDownloadProgress(downloadId);
                long downloaded = bytesAndStatus[0];
                long total = bytesAndStatus[1];
                int progress = 0;
                // Percent is downloaded/total*100 truncated, e.g. 250 of 1000 bytes gives 25; an
                // unknown or zero total shows 0, and downloaded above total is capped at 100.
                if (downloaded > 0 && total > 0) {
                    if (downloaded > total) {
                        progress = 100;
                    } else {
                        progress = (int) ((double) downloaded / (double) total * 100.0);
                    }
                }
                progressView.setProgress(progress);
            }
        });
    }

    /**
     * Static, with only a weak reference, so the scheduled executor does not keep a finished
     * activity alive; once collected, each run does nothing.
     */
    static class ProgressUpdateTask implements Runnable {
        private WeakReference<Activity> activityRef;

        public ProgressUpdateTask(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity == null) return;
            if (activity instanceof PlayVideoActiviy) {
                ((PlayVideoActiviy) activity).updateProgress();
            }
        }
    }

    /**
     * Inner class, so it reads and clears the activity's download id, receiver, executor and path
     * fields directly.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            long extraId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // DownloadManager broadcasts completion for every download, so only the id this screen
            // requested or found is handled.
            if (extraId != -1 && extraId == downloadId) {
                int status = downloadHelper.getDownloadStatus(extraId);
                // Failed downloads are ignored here, leaving the progress bar up until the user
                // leaves.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    if (NewChatBaseActivity.instance != null) {
                        NewChatBaseActivity.instance.onVideoDownloaded(msgId, localFilePath);
                    }

                    //更新本地路径配置
                    if (index == 1 && StringUtils2.isNotNullOrEmpty(msgId)) {
                        PrefsStore.saveVideoPath(msgId, localFilePath);
                    }

                    if (downloadReceiver != null) {
                        unregisterReceiver(downloadReceiver);
                        downloadReceiver = null;
                    }

                    if (progressExecutor != null) {
                        progressExecutor.shutdown();
                        progressExecutor = null;
                    }

                    progressView.setVisibility(View.GONE);

                    if (videoView != null) {
                        // Playback is posted through the view, as in playFile, and is skipped if
                        // the player was already released.
                        videoView.post(new StartPlaybackTask(PlayVideoActiviy.this, localFilePath));
                    }

                    AppLogs.logErrorDefault("==1111111111===mFilePath====" + localFilePath);
                    AppLogs.logErrorDefault("==1111111111===mFileSourcePath====" + filePath);
                    if (NewChatBaseActivity.instance != null) {
                        // Only when a chat screen is open, a background thread waits about 15
                        // seconds, then sets the message state to 6, deletes the downloaded file,
                        // broadcasts a message update for the id and closes this screen.
                        new Thread() {
                            public int remaining = 15; // 剩余时间15秒

                            @Override
                            public void run() {
                                try {
                                    while (remaining > 0) {
                                        // 休眠一秒
                                        Thread.sleep(1000);
                                        // e.g. remaining 15 gives fifteen one-second sleeps before
                                        // the steps below.
                                        --remaining;
                                    }
                                } catch (InterruptedException e) {
                                }
                                AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateMessageState(msgId, 6);
                                DisplayUtils.deleteFile(localFilePath);
                                Intent intent = new Intent(BroadcastActions.ACTION_MESSAGE_UPDATE);
                                intent.putExtra("msgId", msgId);
                                ApplicationBase.instance.sendBroadcast(intent);

                                // Closing is skipped while the recall dialog is shown, since that
                                // dialog closes the screen itself.
                                if (!retracted) {
                                    messageHandler.sendEmptyMessage(1);
                                }
                            }

                        }.start();
                    }
                }
            }
        }
    }

    /**
     * A Handler created without a looper uses the looper of the thread that builds the activity,
     * so the finish sent from the countdown thread runs on the UI thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finish();
                    break;
            }
        }
    };

    /**
     * Handed to the video view by StartPlaybackTask before each start.
     */
    ExpressionClickListener playCallback = new ExpressionClickListener() {

        @Override
        public void onItemClick(int type, Object clickData) {
            if (type == 100) {
                boolean b = (Boolean) clickData;
            }
        }
    };
}
