/*
 * Full-screen preview that shows the "background" extra image, or "avatar" when that is empty, in
 * iv_loading, keeps the screen on, and closes when any finger lifts. With "showTitle" true, a
 * title bar appears whose left action closes the screen and whose right action sets the static
 * resultCode to 2000 before closing. Orientation requests are dropped whenever
 * CommonUtils.needsOrientationFix says so.
 */
package com.obdario.live.player.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.image.options.ImageOptions2;
import com.obdario.common.interfaces.ClickActions;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.TitleLayout;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class VideoPreviewActivity extends FragmentActivity {
    private TitleLayout titleLayout;
    private String background;
    private ImageView loadingView;
    /**
     * Static, so its value outlives the screen and is shared by every instance. Only the right
     * title action writes it, and nothing here resets it to 0, so once set it stays 2000 across
     * later previews.
     */
    public static int resultCode = 0;
    private boolean showTitle;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 任意位置抬起手指即关闭预览
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // finish() only asks the screen to close; the event still goes on to
            // super.dispatchTouchEvent, so views under the finger, such as title buttons, still
            // receive it.
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is unlocked before super.onCreate, ahead of any layout work.
        CommonUtils.unlockOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_video_texture);
        int version = android.os.Build.VERSION.SDK_INT;
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // 保持 Activity 处于唤醒状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final String videoPath = getIntent().getStringExtra("videoPath");
        background = getIntent().getStringExtra("background");
        // An empty or missing "background" falls back to the "avatar" extra, which may also be
        // null.
        if (TextUtils.isEmpty(background)) {
            background = getIntent().getStringExtra("avatar");
        }
        showTitle = getIntent().getBooleanExtra("showTitle", false);
        titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        // The title bar is hidden by default and shown only when "showTitle" is true.
        titleLayout.setVisibility(View.GONE);
        if (showTitle) {
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout.setTitle("预览");
            titleLayout.setRightVisibilty(true);
            titleLayout.setRightText("下一步");
            titleLayout.setOnTitleLayoutListener(new ClickActions() {
                @Override
                public void leftClick() {
                    finish();
                }

                @Override
                public void rightClick() {
                    resultCode = 2000;
                    finish();
                }
            });
        }

        loadingView = (ImageView) findViewById(R.id.iv_loading);
        // When background is null or empty, an empty URI is passed; the image decodes with RGB565
        // options into iv_loading.
        ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(background) ? "" : background, loadingView, ImageOptions2.rgb565Options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                    float imgWidth = loadedImage.getWidth();
                    float imgHeight = loadedImage.getHeight();
                    float screenWidth = ApplicationBase.screenWidth;
                    float screenHeight = ApplicationBase.screenHeight;
                    float screenDensity = DensityUtil.getScreenDensity(VideoPreviewActivity.this);
                    ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
                    loadingView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Requests are ignored while needsOrientationFix returns true, which keeps the orientation
        // that onCreate unlocked.
        if (CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
