/*
 * Shows the posts (BlogEntity) passed in the intent as a full-screen vertical pager, one
 * SVideoRoomView per page built by RoomPagerAdapter, with a single shared video container
 * (roomContainer) that moves to whichever page comes to rest fully in view. onPageSelected records
 * currentItem, and the page transformer compares it with mRoomId, so the move happens once for
 * each newly shown page. The player kind comes from DynamicNoticeManager: "1" inflates a plain
 * container, while "2" inflates an Aliyun player view that gets the current post's video URL on
 * each move and follows the activity's pause, resume and destroy. A heart-click broadcast draws a
 * floating heart at the tap point and refreshes the current room's share count. Tapping a page's
 * share icon opens BlogShareView for the post at currentItem.
 */
package com.obdario.live.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.media.widget.AliyunVodPlayerView;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.common.view.CardSlideView.vertical.VerticalViewPager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.notice.DynamicNoticeManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.data.task.CommonDataTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.live.Fragment.SVideoRoomView;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/PLVideoTextureViewActivity")
public class PLVideoTextureViewActivity extends BaseShareActivity {
    private static final String TAG = PLVideoTextureViewActivity.class.getSimpleName();
    private RoomPagerAdapter adapter;
    private FragmentManager fragmentManager;
    /**
     * Index of the page that holds roomContainer. It starts at -1, so the first page to rest at
     * index 0 or above always differs from it and receives the container.
     */
    private int mRoomId = -1;
    /**
     * Starting page, read from the "position" extra (default 0) and applied after the adapter is
     * set.
     */
    private int position;
    private VerticalViewPager mViewPager;
    /**
     * Replaced in onCreate by the serialized "blogList" extra, so it is null when that extra is
     * absent; getCount then reports 0 pages.
     */
    public List<BlogEntity> blogList = new ArrayList<BlogEntity>();
    /**
     * Inflated once and moved between pages. A view can have only one parent, so each move first
     * removes it from its old parent.
     */
    private FrameLayout roomContainer;
    public int currentItem;//当前播放的视频位置
    SVideoRoomView currentRoom;//当前设置有视频容器的房间
    private SVideoRoomView pendingRoom;//最近创建的房间
    BlogEntity currentBlog;
    private int fromActivity = 0;
    /**
     * True only for player type "2"; it gates the per-page URL switch in the page transformer.
     */
    private boolean usePlayerView = false;
    private AliyunVodPlayerView playerView;
    private RelativeLayout rootBox;

    /**
     * Set true by the first heart broadcast; nothing in this class sets it back to false.
     */
    public boolean showHeart = false;
    /** True while this screen is resumed (on top). */
    public boolean onTop;

    /**
     * 启动时传入的 KEY_FROM_ACTIVITY 值
     */
    public int getFromActivity() {
        return fromActivity;
    }

    /**
     * 点赞
     */
    public void showHeartAnimation(int x, int y) {
        // Each call adds a new ImageView to rootBox, so rapid taps stack independent hearts, and
        // each one removes itself when its second animation ends.
        final ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.heart_icon);

        int widthPixels = DensityUtil.dip2px(ApplicationBase.appContext, 50.0f);
        int heightPixels = DensityUtil.dip2px(ApplicationBase.appContext, 50.0f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
        // The margins put the heart's bottom center on the tap point, which matches the (0.5, 1.0)
        // pivot of the rotate and scale. For example, with 50 dip at 150 px, a tap at (400, 900)
        // gives leftMargin 325 and topMargin 750.
        lp.leftMargin = x - widthPixels / 2;
        lp.topMargin = y - heightPixels;

        // The same random tilt is reused in the second stage, so the heart keeps one angle from
        // start to finish.
        int degree = Multipic_LookBigImage.randomInRange(-36, 36);
        Animation animationSet = new AnimationSet(true);
        // Rotating from degree to degree over 10 ms with fillAfter only fixes the tilt about the
        // bottom center; it does not spin the heart.
        RotateAnimation rotateAnimation = new RotateAnimation(degree, degree, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1.0F);
        rotateAnimation.setDuration(10l);
        rotateAnimation.setFillAfter(true);
        ((AnimationSet) animationSet).addAnimation(rotateAnimation);

        // The heart pops in by shrinking from 2.3x to 1.7x over 300 ms, and fillAfter holds 1.7x
        // until the second stage replaces this set.
        ScaleAnimation scaleAnimation = new ScaleAnimation(2.3f, 1.7f, 2.3f, 1.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(300l);
        scaleAnimation.setFillAfter(true);
        ((AnimationSet) animationSet).addAnimation(scaleAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second stage starts when the first ends. Its 300 ms start offset holds the
                // heart still before it fades.
                Animation animationSet = new AnimationSet(true);
                ((AnimationSet) animationSet).setStartOffset(300);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(400l);

                // After the offset, over 400 ms, the heart grows back from 1.7x to 2.3x, fades
                // from 1 to 0, and rises by twice its own height.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.7f, 2.3f, 1.7f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimation.setDuration(400l);

                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.0f);
                translateAnimation.setDuration(400l);

                // The tilt is applied again because startAnimation replaces the first set, whose
                // fillAfter transform then no longer applies.
                RotateAnimation rotateAnimation1 = new RotateAnimation(degree, degree, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1.0F);
                rotateAnimation1.setDuration(10l);
                rotateAnimation1.setFillAfter(true);
                ((AnimationSet) animationSet).addAnimation(rotateAnimation1);
                ((AnimationSet) animationSet).addAnimation(alphaAnimation);
                ((AnimationSet) animationSet).addAnimation(scaleAnimation);
                ((AnimationSet) animationSet).addAnimation(translateAnimation);
                ((AnimationSet) animationSet).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv.setVisibility(View.GONE);
                        // Removal is posted to rootBox's message queue, so the view is not taken
                        // out of its parent inside its own animation-end callback.
                        rootBox.post(new Runnable() {
                            @Override
                            public void run() {
                                rootBox.removeView(iv);
                            }
                        });

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                iv.startAnimation(animationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootBox.addView(iv, lp);
        iv.startAnimation(animationSet);
    }

    private BroadcastReceiver heartReceiver = null;

    /**
     * 注册点赞广播
     */
    public void registerHeartReceiver() {
        // The receiver is created only once, so onDestroy unregisters the same instance that was
        // registered.
        if (heartReceiver == null) {
            heartReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AppLogs.logWarn("action = " + intent.getAction());
                    if (intent.getAction().equals(BroadcastActions.HEART_CLICK)) {
                        // The tap point arrives as float extras "x" and "y", truncated to int; a
                        // missing extra gives 0.
                        int left = (int) intent.getFloatExtra("x", 0);
                        int top = (int) intent.getFloatExtra("y", 0);
                        showHeart = true;
                        showHeartAnimation(left, top);
                        // currentRoom is the visible page, the one holding roomContainer.
                        if (currentRoom != null) {
                            currentRoom.loadShareCount();
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.HEART_CLICK);
        registerReceiver(heartReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Tencent SDK with ShareUtils.qqShareListener, so the
        // outcome of a QQ share reaches that listener.
        com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkVoiceCallAllowed() is true, the screen closes before any view, player or
        // receiver is set up; onDestroy copes because it null-checks playerView and heartReceiver.
        if (CommonUtils2.checkVoiceCallAllowed()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_room);

        int version = android.os.Build.VERSION.SDK_INT;
        // Hides the navigation and status bars; with immersive sticky they reappear only briefly
        // after an edge swipe.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // 保持 Activity 处于唤醒状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        position = getIntent().getIntExtra("position", 0);
        fromActivity = getIntent().getIntExtra("KEY_FROM_ACTIVITY", 0);
        // Unchecked cast of the serialized extra; its elements are assumed to be BlogEntity.
        blogList = (List<BlogEntity>) getIntent().getSerializableExtra("blogList");
        mViewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        rootBox = (RelativeLayout) findViewById(R.id.root_box);

        // Other values of the player type inflate no container.
        if ("1".equals(DynamicNoticeManager.getInstance().getVideoPlayerType())) {
            roomContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container, null);
            usePlayerView = false;
        } else if ("2".equals(DynamicNoticeManager.getInstance().getVideoPlayerType())) {//阿里
            roomContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container_aliplayer, null);
            usePlayerView = true;
            mViewPager.defaultPlayerMode = false;
            playerView = (AliyunVodPlayerView) roomContainer.findViewById(R.id.aliyunPlayerView);
            playerView.setVisibility(View.VISIBLE);
            playerView.setAutoPlay(true);
            playerView.setCirclePlay(true);
            playerView.setVolume(1);
            playerView.setCacheConfig(StorageManager.getInstance().getDateFolder(), true);
            playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            // Once the first frame renders, RenderingStartListener hides the current room's cover
            // image and pause icon.
            playerView.setOnFirstFrameStartListener(new RenderingStartListener(this));
        }

        fragmentManager = getSupportFragmentManager();
        adapter = new RoomPagerAdapter();
        // Recording currentItem here is what the page transformer relies on to pick the page that
        // gets the container.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentItem = position;
            }
        });
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                Log.e(TAG, "page.id == " + (page).getId() + ", position == " + position);
                SVideoRoomView roomView = ((SVideoRoomView) page);
                // Page ids equal adapter positions (set in instantiateItem). A page other than
                // currentItem that is fully off screen gets its cover iv_bg shown again and loses
                // any room_container child. For example, with currentItem 3, page 2 at position -1
                // is reset.
                if (roomView.getId() != currentItem && (position <= -1 || position >= 1)) {
                    roomView.findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
                    View view = roomView.findViewById(R.id.room_container);
                    if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
                AppLogs.logWithLevel(Log.WARN, "Quinn", "getId==" + roomView.getId() + "==mCurrentItem==" + currentItem + "==position==" + position + "==mRoomId==" + mRoomId);
                // 当前页完全展示时，把视频容器移到这一页
                if (roomView.getId() == currentItem && position == 0 && currentItem != mRoomId) {
                    if (roomContainer.getParent() != null && roomContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) roomContainer.getParent()).removeView(roomContainer);
                    }

                    // The room that held the video is stopped before the container leaves it.
                    if (currentRoom != null) {
                        currentRoom.stop();
                    }

                    currentRoom = roomView;

                    if (1 == fromActivity) {
                        currentRoom.tool_bar.setVisibility(View.GONE);
                    }
                    // Index 0 makes the container the first child, so by default the room's other
                    // views draw above the video.
                    roomView.addView(roomContainer, 0);
                    if (usePlayerView) {
                        // For the Aliyun player, the previous playback is stopped and the new
                        // post's video URL is set as its source. This needs currentItem to be
                        // within blogList.
                        currentBlog = blogList.get(currentItem);
                        playerView.stop();
                        UrlSource urlSource = new UrlSource();
                        urlSource.setUri(currentBlog.getVideo_url());
                        playerView.setLocalSource(urlSource);
                    }
                    mRoomId = currentItem;
                }
            }
        });
        mViewPager.setAdapter(adapter);
        // The adapter is set first, so the requested starting page exists when it is selected.
        mViewPager.setCurrentItem(position);
        // CommonDataTask runs only when the "oneKeyAccostParameters" preference is empty or
        // absent.
        if (StringUtils2.isNullOrEmpty(PrefsStore.getString("oneKeyAccostParameters", ""))) {
            CommonDataTask mCommonDataRequestImpl = new CommonDataTask();
            mCommonDataRequestImpl.execute(new String[0]);
        }

        registerHeartReceiver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only when player type "2" created it.
        if (playerView != null) {
            playerView.release();
        }
        if (null != heartReceiver) unregisterReceiver(heartReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onTop and the player's pause and resume follow the activity lifecycle.
        onTop = false;
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onTop = true;
        if (playerView != null) {
            playerView.resume();
        }
    }

    class RoomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return blogList == null ? 0 : blogList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view is always returned; past the end of blogList it is returned empty and without
            // being added to the container.
            SVideoRoomView roomView = new SVideoRoomView(PLVideoTextureViewActivity.this);
            if (blogList.size() <= position) return roomView;
            pendingRoom = roomView;
            roomView.setmActivity(PLVideoTextureViewActivity.this);
            roomView.setmFragmentManager(fragmentManager);
            roomView.setUserInfo(blogList.get(position));
            // destroyItem and the page transformer find pages by this id, so it must equal the
            // adapter position.
            roomView.setId(position);
            container.addView(roomView);
            // The room's own shareBlog runs first, then the activity listener, which uses
            // currentItem rather than this page's position.
            roomView.photo_share.getIv_share().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    roomView.shareBlog();
                    shareClickListener.onClick(v);
                }
            });
            // The cover is the first picture's thumb, or its large image when the thumb is blank.
            // An empty string is passed when both are null or empty, and it is decoded into iv_bg
            // with RGB565 options.
            if (DisplayUtils.isNotEmpty(blogList.get(position).getPictures())) {
                String imageUrl = blogList.get(position).getPictures().get(0).getThumb();
                if (CommonUtils.isBlank(imageUrl)) {
                    imageUrl = blogList.get(position).getPictures().get(0).getLarge();
                }
                ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(imageUrl) ? "" : imageUrl, roomView.iv_bg, ImageOptions2.rgb565Options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                            float imgWidth = loadedImage.getWidth();
                            float imgHeight = loadedImage.getHeight();
                            float screenWidth = ApplicationBase.screenWidth;
                            float screenHeight = ApplicationBase.screenHeight;
                            float screenDensity = DensityUtil.getScreenDensity(PLVideoTextureViewActivity.this);
                        }
                    }
                });
            }
            return roomView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page to remove is found by the id that instantiateItem set from its position.
            container.removeView(container.findViewById(position));
        }
    }

    /**
     * Builds a ShareHelper in the static BlogShareView.shareCallback, with this class name, the
     * post's video URL and its user id. BlogShareView opens only when the post has a share entity,
     * which is stamped with the post id first; the callback is still replaced when the share is
     * null.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_share) {
                BlogEntity blogEntity = blogList.get(currentItem);
                if (blogEntity != null) {
                    BlogShareView.shareCallback = new ShareHelper();
                    BlogShareView.shareCallback.setSourceName(PLVideoTextureViewActivity.class.getName());
                    BlogShareView.shareCallback.setVideoUrl(blogEntity.getVideo_url());
                    BlogShareView.shareCallback.setSourceTag(blogEntity.getUserid());

                    if (blogEntity.getShare() != null) {
                        ShareEntity shareEntity = blogEntity.getShare();
                        if (shareEntity != null) {
                            shareEntity.setBlog_id(blogEntity.getId());
                        }
                        Intent intent = new Intent(PLVideoTextureViewActivity.this, BlogShareView.class);
                        intent.putExtra("fromView", "blog");
                        intent.putExtra("blogEntity", shareEntity);
                        startActivity(intent);
                    }
                }
            }
        }
    };
}
