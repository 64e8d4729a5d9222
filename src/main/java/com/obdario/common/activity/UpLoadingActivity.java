/*
 * Shows a full-screen waiting screen until the shared BeautyModelDownloader reports completion or
 * failure, then forwards the user to the destination the caller chose. onCreate copies the routing
 * extras from the launching intent into fields, and initViews registers a download callback with
 * the singleton. If the model is already stored locally, that callback completes at once.
 * Completion hops to the UI thread, opens the streaming screen, the beauty settings or the call
 * screen according to index, and finishes this activity. The callback is detached on completion
 * and in onDestroy, so the singleton stops calling into this screen.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.common.player.CallVideoManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.user.model.UserInfo;

public class UpLoadingActivity extends Activity {

    private TextView           processText;
    /** 加载中动画 */
    private ImageView          loadingImage;
    private Animation          loadingAnimation;
    private boolean            fromMatch;
    /**
     * Chooses the destination after loading: 0 opens camera streaming as role 1, 1 opens the
     * beauty settings, and 2 opens the call screen. Any other value opens nothing and only
     * finishes.
     */
    private int index;
    private String calledUserId;
    /**
     * True for an outgoing call. It decides whether the call screen starts as role 2 with userInfo
     * or as role 1 without it.
     */
    private boolean callOut;
    private UserInfo userInfo;
    private String callId;

    public void initViews() {
        processText = (TextView) findViewById(R.id.text_process);
        TextView show = (TextView) findViewById(R.id.text_show);
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.wait_animation);
        loadingImage.setAnimation(loadingAnimation);
        BeautyModelDownloader.DownloadCallback callback = new BeautyModelDownloader.DownloadCallback() {
            @Override
            public void onProgress(int dataSize, int progress) {
                // Shows the integer mean of the two values: dataSize 40 and progress 60 show 50%,
                // and 41 and 60 also show 50% because the fraction is dropped. Passing false makes
                // setProgressText post the change to the UI thread.
                setProgressText((dataSize + progress) / 2 + "%", false);
            }

            @Override
            public void onComplete() {
                // Detached first so the singleton stops reporting to this activity, which is about
                // to finish.
                BeautyModelDownloader.getInstance().setCallback(null);
                // Navigation runs on the UI thread because onComplete is reached from the
                // downloader, from onFailed and directly from initViews.
                runOnUiThread(() -> {
                    if (index == 0) {
                        Intent intent = new Intent(UpLoadingActivity.this, CapStreamingActivity.class);
                        intent.putExtra("role", 1);
                        UpLoadingActivity.this.startActivity(intent);
                    } else if (index == 1) {
                        CommonUtils2.openBeautySetting(UpLoadingActivity.this);
                    } else if (index == 2) {
                        // Outgoing calls carry the user info and role 2. Incoming calls omit the
                        // user info and use role 1.
                        if (callOut) {
                            UpLoadingActivity.this.startActivity(new Intent(ApplicationBase.instance, CallVideoManager.getCallActivityClass()).putExtra("called_userid", calledUserId).putExtra("call_out", callOut).putExtra("userinfo", userInfo).putExtra("role", 2).putExtra("KEY_CALL_ID", callId).putExtra("fromMatch", fromMatch));
                        } else {
                            UpLoadingActivity.this.startActivity(new Intent(ApplicationBase.instance, CallVideoManager.getCallActivityClass()).putExtra("called_userid", calledUserId).putExtra("call_out", callOut).putExtra("role", 1).putExtra("fromMatch", fromMatch).putExtra("KEY_CALL_ID", callId));
                        }
                    }
                    // Runs after every branch, including an unknown index, so the waiting screen
                    // never stays under the next one.
                    UpLoadingActivity.this.finish();
                });
            }

            @Override
            public void onFailed() {
                CommonUtils.reportBuglyLog("", "美颜配置下载失败");
                // The next screen opens without the files, as callers open it directly when they are missing.
                onComplete();
            }
        };
        // Registered before the local-model check. When the model is present, onComplete detaches
        // it again at once.
        BeautyModelDownloader.getInstance().setCallback(callback);
        // With both files already saved no download runs to call back, so the next screen opens at once.
        if (BeautyModelDownloader.getInstance().hasLocalModel()) {
            callback.onComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.rensavio.obdario.commonlibrary.utils.CommonUtils.unlockOrientation(this);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // All routing extras are read before initViews, because the completion callback can run
        // synchronously inside initViews and needs them.
        fromMatch = getIntent().getBooleanExtra("fromMatch", false);
        index = getIntent().getIntExtra("index", 0);
        calledUserId = getIntent().getStringExtra("called_userid");
        callOut = getIntent().getBooleanExtra("call_out", false);
        callId = getIntent().getStringExtra("KEY_CALL_ID");
        // Used only for outgoing calls and may be null when the extra is absent.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
        setContentView(R.layout.activity_upload_layout);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the wait animation and clears the field so onResume, which checks for null,
        // cannot restart it.
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
        // Without this, the singleton would keep a reference to the destroyed activity and could
        // start screens from it.
        BeautyModelDownloader.getInstance().setCallback(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Home are consumed, so within this class the screen is finished only by the
        // completion callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_HOME) {// 主页键
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reset() followed by start() replays the animation from its beginning each time the
        // screen returns to the foreground.
        if (loadingAnimation != null) {
            loadingAnimation.reset();
            loadingAnimation.start();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the helper reports that the fix is needed, the request is dropped and the current
        // orientation stays.
        if (com.rensavio.obdario.commonlibrary.utils.CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * isUIThread says whether the caller is already on the main thread; if not, the update is
     * posted with runOnUiThread. processText is null-checked because initViews is what assigns it.
     */
    public void setProgressText(String value, boolean isUIThread) {
        if (isUIThread) {
            if (processText != null) {
                processText.setText(String.valueOf(value));
            }
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (processText != null) {
                        processText.setText(String.valueOf(value));
                    }
                }
            });
        }
    }
}
