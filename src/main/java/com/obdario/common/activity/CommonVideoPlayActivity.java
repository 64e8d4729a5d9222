/*
 * Shows one video full screen on a black background, with a cover image over it and a 300 ms
 * fade-in of the whole screen. onCreate builds every view in code, sets up a looping player on the
 * "videoUrl" address with five listener objects that each receive this activity, and prepares it.
 * pendingCoverHide and animating let the fade and the first frame agree on when the cover goes.
 * onResume and onPause start and pause playback. onDestroy stops and releases the player and the
 * surface, then clears both fields.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;

/**
 * Plays one video full screen ("videoUrl"), its cover ("videoCoverUrl") shown until the first
 * frame. "autoPlay" starts it at once; "showDelete" offers a delete button whose result
 * ("video_path") goes back to the screen that asked.
 */
public class CommonVideoPlayActivity extends BaseCommonActivity {

    /**
     * Created in onCreate; set to null in onDestroy after release, so the lifecycle methods check
     * it before use.
     */
    AliPlayer player;
    /**
     * Released and cleared in onDestroy when it is not null.
     */
    Surface surface;
    /**
     * Covers the video until the first frame; it is hidden once both the fade and that frame are
     * done.
     */
    ImageView coverImage;
    /** The first frame is there: the cover goes once the opening animation is over. */
    boolean pendingCoverHide;
    /** The opening animation runs. */
    boolean animating;

    /**
     * Kept in a field because the delete button hands it back as "video_path".
     */
    private String videoUrl;

    /**
     * The screen is built in code in onCreate rather than from a layout resource here.
     */
    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both string extras may be null; the cover is only loaded when its address is non-empty.
        videoUrl = intent.getStringExtra("videoUrl");
        String coverUrl = intent.getStringExtra("videoCoverUrl");
        boolean autoPlay = intent.getBooleanExtra("autoPlay", false);
        boolean showDelete = intent.getBooleanExtra("showDelete", false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(this);
        // The listener receives this activity so it can work on the activity's fields.
        textureView.setSurfaceTextureListener(new VideoSurfaceTextureListener(this));
        root.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added after the video view, so the cover draws on top of it in the FrameLayout.
        root.addView(coverImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (coverUrl != null && coverUrl.length() > 0) {
            ImageLoader.getInstance().displayImage(coverUrl, coverImage);
        }
        // A tap anywhere outside the delete button closes the screen.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (showDelete) {
            TextView deleteView = new TextView(this);
            deleteView.setText("删除");
            deleteView.setTextColor(Color.WHITE);
            // Sixteen density-independent pixels, converted to pixels: at density 3 this is 48 px
            // on every side.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            deleteView.setPadding(padding, padding, padding, padding);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deleted video is named by its address, which goes back to the caller
                    // with RESULT_OK before the screen closes.
                    setResult(RESULT_OK, new Intent().putExtra("video_path", videoUrl));
                    finish();
                }
            });
            root.addView(deleteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);

        player = AliPlayerFactory.createAliPlayer(this);
        player.setOnPreparedListener(new VideoPreparedListener(this));
        player.setOnRenderingStartListener(new VideoRenderingStartListener(this));
        player.setOnStateChangedListener(new VideoStateChangedListener(this));
        player.setOnInfoListener(new VideoInfoListener(this));
        player.setOnErrorListener(new VideoErrorListener(this));
        // The video restarts at its end instead of stopping.
        player.setLoop(true);
        // With autoPlay false, prepare does not start playback by itself.
        player.setAutoPlay(autoPlay);
        UrlSource source = new UrlSource();
        source.setUri(videoUrl);
        player.setDataSource(source);
        // prepare is only called after the data source is set.
        player.prepare();

        // The player fades in; the cover stays until both the fade and the first frame are done.
        animating = true;
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the first frame came during the fade, the cover goes now; otherwise it stays
                // for the moment.
                animating = false;
                if (pendingCoverHide) {
                    coverImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        root.startAnimation(fadeIn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            // Runs on every return to the front, including the first one after onCreate.
            player.start();
        }
    }

    @Override
    protected void onPause() {
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // The player is stopped before release and then cleared, so a later lifecycle call
            // skips it.
            player.stop();
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        super.onDestroy();
    }
}
