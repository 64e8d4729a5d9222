/*
 * Shows a user's album photos full screen in a swipeable pager. The intent carries the photo list,
 * the start page and a source code (fromIndex) that decides buttons, loader and report scene.
 * onCreate parses and filters the list, builds the pager, then animates the current page in from
 * the transition info stored on its album entry; finish plays the reverse before closing and
 * reports the praise state and page back. Praise and unlock results travel from EventDispatcher
 * listeners to messageHandler as Message codes. currentIndex and currentAlbumInfo track the
 * visible page and are read by most handlers.
 */
package com.obdario.more.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.android.sdk.image.ImageLoadListener;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialogListBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ImageTransitionAnimator;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.control.util.ToastHelper;
import com.obdario.dynamic.view.AccostAlbumView;
import com.obdario.dynamic.view.LikeAnimationView;
import com.obdario.live.entity.AccostInfo;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PraiseEventData;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.view.photo.MyViewPager;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.more.view.photo.PhotoViewAttacher;
import com.obdario.more.view.widget.PhotoSharePraiseView;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.util.CheckRuleManager;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.db.album.AlbumDao;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.network.api.HttpNet.ParsedResult;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.view.BaseActivity;
import com.obdario.view.EventActivityLauncher;
import com.obdario.view.ViewEventTag;
import com.obdario.view.photo.View_UserAlbumManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片浏览详情页
 */
@EventMarker
@Route(path = "/app/PhotosActivity")
public class PhotosActivity extends BaseActivity implements ParamsCallback, ViewPager.OnPageChangeListener, View.OnClickListener {

    // ======================================== 变量 ===========================================

    public AccostInfo                    accostInfo;
    /**
     * Per-photo action view; updateAlbumView binds it to the current entry but ends by hiding it,
     * and playLikeAnimation uses its on-screen location as the start point of the like animation.
     */
    AccostAlbumView          albumView;
    // 从哪里进入
    private int                      fromIndex;
    /**
     * Label of the bottom button; made bold in onCreate, set in refreshButtons, and refreshed by
     * AccostManager when me_EVENT_CODE_014 names the photo owner.
     */
    private TextView                 buttonText;
    /**
     * Room id from KEY_PHOTOS_ROOMID, copied as is into the report parameters built in
     * reportImage.
     */
    private String                   roomId;
    private TextView                 splitLine;
    /**
     * The ll_button container; its click opens a chat with the photo owner through onClick, and
     * refreshButtons decides its visibility.
     */
    private ConstraintLayout         bottomButton;

    /**
     * Raw KEY_PHOTOS_IS_FRIEND extra; the string "1" selects the chat label on the bottom button,
     * and the value is passed unchanged to openChatWithCheck.
     */
    private String           isFriend;
    /**
     * Raw KEY_PHOTOS_GENDER extra, matched against UserInfo.MAN and UserInfo.WOMAN to pick the
     * configured non-friend button text; any other value falls back to the generic configured
     * text.
     */
    private String           gender;

    // -------------------------------------------- 控件 定义 ---------------------------------------

    /** 滑动布局 */
    private MyViewPager              viewPager;
    /** 标题布局 */
    private RelativeLayout           titleLayout;
    /** 返回按钮 */
    private ImageView                backButton;
    /** 标题 */
    private TextView                 titleText;
    /** 聊天 添加好友等按钮 */
    private RelativeLayout           friendButtonLayout;
    /** 设置查看头像 */
    private ImageView                setHeadButton;
    /** 更多按钮 */
    private ImageView                moreButton;

    /** 举报 */
    private RelativeLayout           reportLayout;
    /** 喜欢按钮的view */
    private ImageView                loveIcon;
    /** 举报按钮的View */
    private ImageView                reportIcon;
    /** 点赞数 */
    private TextView                 praiseText;
    /**
     * Text beside the report icon; for the viewer's own locked photos it shows the unlock count,
     * and onPageSelected turns it gray or white with the lock state.
     */
    private TextView                 reportText;
    /**
     * Praise container wired to clickListener; refreshButtons ends by setting it GONE.
     */
    private RelativeLayout           zanLayout;
    /**
     * Bottom bar that the frame_layout case of clickListener sets GONE.
     */
    private LinearLayout             bottomLayout;
    /**
     * 列表适配器
     */
    private PhotoPagerAdapter        adapter;
    /**
     * 用户昵称
     */
    private String                   userNickname = "";
	/**
	 * 展示用户已传照片类
	 */
	UserPhotos userPhotos = null;
    /**
     * 当前展示图片下标
     */
    int  currentIndex = 0;
    /**
     * Root frame whose background is set black when the enter animation starts and cleared when
     * the exit animation starts.
     */
    private FrameLayout              frameLayout;
    public UserInfoCache userInfoCache  = new UserInfoCache();
    private ImageView                buttonIcon;
    /**
     * Maps page position to the page root inflated in instantiateItem; finish and the enter
     * animation look up the current page's image views here, and a re-created page overwrites its
     * entry.
     */
    private HashMap<Integer, View>   viewMap             = new HashMap<>();
    /**
     * Set in parseIntent to true only for fromIndex 6; instantiateItem then loads thumbnails
     * through RensaVioImageLoader with PreviewLoadListener instead of the Universal Image Loader
     * with PreviewLoadingListener.
     */
    public boolean       isSixMode       = true;
    /**
     * Entry of the visible page, set by parseIntent and onPageSelected; stays null when no photos
     * are left, and refreshButtons, requestPraise and unlockPhoto return early in that case.
     */
    public UserAlbumInfo currentAlbumInfo;
    /**
     * Overlay that plays the heart animation after a successful praise (messageHandler code 3).
     */
    private LikeAnimationView        likeAnimationView;
    // -------------------------------------------- 其他 定义 ---------------------------------------
    private DisplayImageOptions      imageOptions;
    /**
     * Flipped by taps routed to the frame_layout case of clickListener.
     */
    boolean isToggled = false;

    /**
     * 获取当前用户id
     *
     * @return
     */
    private String getCurrentUserId() {
        // Returns an empty string rather than null when there is no current entry or its userid is
        // empty, so the result can be compared and passed on without null checks.
        if (currentAlbumInfo != null && !StringUtils2.isNullOrEmpty(currentAlbumInfo.userid)) {
            return currentAlbumInfo.userid;
        }
        return "";
    }

    /**
     * Every close path ends here: back key, back button, a tap on the photo or on the spinner.
     * With a valid page it animates the image back using the entry's ImageViewInfo and defers the
     * real finish to onAnimationEnd. If the page index is invalid or animateImage returns false,
     * it finishes at once.
     */
    @Override
    public void finish() {
        int position = viewPager.getCurrentItem();
        // validIndex is reused below to hold the result of animateImage, so one check at the end
        // covers both a bad index and a refused animation.
        boolean validIndex = isValidIndex(position);
        if (validIndex) {
            DragUserAlbumInfo albumInfo = userPhotos.getAlbumInfos().get(position);
            // The page may not have been instantiated, in which case the view lookups stay null
            // and are passed to animateImage as such.
            View imageViewRoot = viewMap.get(position);
            View bg = null;
            View fl_root = null;
            ImageView image = null;
            ImageView image_scale = null;
            if (imageViewRoot != null) {
                fl_root = imageViewRoot.findViewById(R.id.fl_container);
                image = imageViewRoot.findViewById(com.bun.miitmdid.R.id.image);
                bg = imageViewRoot.findViewById(R.id.tv_bg);
                image_scale = imageViewRoot.findViewById(R.id.image_scale);
            }
            ImageViewInfo imageViewInfo = albumInfo.getImageViewInfo();

            final View finalBg = bg;
            // The first boolean flag is false here and true in the enter animation started from
            // onCreate.
            validIndex = ImageTransitionAnimator.getInstance().animateImage(imageViewInfo, fl_root, fl_root, image, image_scale, false, false, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Calling the super method directly avoids re-entering this override, which
                    // would start the exit animation again.
                    PhotosActivity.super.finish();
                    sendPageIndexEvent();
                    // Zero animation resources turn off the window transition, so only the image
                    // animation is visible.
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The black backdrop, the title bar and the page background view are removed
                    // as the exit animation begins, leaving just the moving image.
                    frameLayout.setBackgroundResource(0);
                    titleLayout.setVisibility(View.GONE);
                    if (finalBg != null) {
                        finalBg.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Reached for an invalid page or when animateImage returned false.
        if (!validIndex) {
            super.finish();
            sendPageIndexEvent();
        }
    }

    /**
     * 发送点赞状态及当前页下标
     */
    private void sendPageIndexEvent() {
        // Posts code 101 with praiseState to the subscriber registered under the class name of
        // UserInfoDetailActivity; praiseState is 0 unless a praise for image id -1 succeeded,
        // which sets it to 1.
        EventBus.getDefault().post(UserInfoDetailActivity.class.getName(), new EventMsg(101, Integer.valueOf(praiseState)));
        // The page index goes out under EVENT_CODE_0055 only when the pager exists.
        if (viewPager != null) {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0055", Integer.valueOf(viewPager.getCurrentItem())));
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through finish so the back key also plays the exit animation.
        finish();
    }

    @Override
    public void onClick(View view) {
        // onCreate registers this listener on ll_button; the chat opens only when the photo
        // owner's id is known.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.ll_button:
                String userId = getCurrentUserId();
                if (CommonUtils.isNotBlank(userId)) {
                    ChatMessageHelper.openChatWithCheck(PhotosActivity.this, userId, isFriend);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // From API 19 the translucent status flag is cleared, so the status bar color set below
        // takes effect.
        if (currentapiVersion >= 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_user_photos);
        // 5.0以上设置导航栏、状态栏颜色
        if (currentapiVersion >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor(""));
            getWindow().setStatusBarColor(Color.parseColor(""));
            BarUtils.setStatusBarColor(this, R.color.translucent_background);
        }


        // Options for the Universal Image Loader paths. The view is reset before loading so a
        // reused page shows no stale bitmap, and images are cached in memory and on disk with
        // exact scaling. RGB_565 uses 2 bytes per pixel, so a 1080 by 1920 image takes about 4.1
        // MB instead of 8.3 MB.
        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        albumView = findViewById(R.id.accostAlbumView);
        backButton = findViewById(R.id.look_img_back_button);
        frameLayout = findViewById(R.id.frame_layout);
        titleText = findViewById(R.id.look_img_back_title);
        setHeadButton = findViewById(R.id.look_img_btn_settoheadimg);
        moreButton = findViewById(R.id.look_img_btn_more);
        friendButtonLayout = findViewById(R.id.layout_friend_buttom);
        titleLayout = findViewById(R.id.show_title_layout);
        bottomLayout = findViewById(R.id.show_down_layout);
        reportLayout = findViewById(R.id.layout_imagelook_Report);
        zanLayout = findViewById(R.id.layout_imagelook_zan);
        viewPager = findViewById(R.id.pager);
        loveIcon = findViewById(R.id.imagelook_img_love);
        reportIcon = findViewById(R.id.imagelook_text_jubao_ico);
        praiseText = findViewById(R.id.imagelook_text_zan);
        reportText = findViewById(R.id.imagelook_text_jubao);
        splitLine = findViewById(R.id.split_line);
        FrameLayout containerLayout = findViewById(R.id.fl_container);
        likeAnimationView = findViewById(R.id.like_animation);
        bottomButton = findViewById(R.id.ll_button);
        bottomButton.setOnClickListener(this);
        buttonIcon = findViewById(R.id.iv_button_icon);
        buttonText = findViewById(R.id.tv_button_text);
        // Fake bold draws the label bolder without needing a bold typeface.
        buttonText.getPaint().setFakeBoldText(true);

        //设置点击监听
        titleLayout.setOnClickListener(clickListener);
        // The back, report, set-avatar, more and praise controls and the title bar share
        // clickListener, which dispatches on view id.
        backButton.setOnClickListener(clickListener);
        reportLayout.setOnClickListener(clickListener);
        setHeadButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        zanLayout.setOnClickListener(clickListener);

        // Order matters: parseIntent sets userPhotos, currentIndex, currentAlbumInfo and
        // fromIndex, which refreshButtons then reads to build the adapter and the buttons.
        parseIntent();
        refreshButtons();
        // Caches the accost info before any page needs it; onResult can replace it later.
        loadAccostInfo();
        // Paired with unregisterReceiver in onDestroy.
        registerPhotoReceiver();
        // 注册事件业务回调
        subscription = EventBus.getDefault().register(PhotosActivity.class.getName());
        // EventMsgConsumer handles messages posted under this class name; the Observable is kept
        // so onDestroy can unregister it.
        subscription.subscribe(new EventMsgConsumer(this));
        // The pager stays hidden until the enter animation starts, so the full-size page does not
        // flash before the transition.
        viewPager.setVisibility(View.INVISIBLE);
        // Posting defers the transition to a later main-thread turn, giving the pager a chance to
        // create its current page and register it in viewMap.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                //获取当前位置
                int currentPosition = viewPager.getCurrentItem();
                // An invalid index, such as an empty list, skips the animation and just shows the
                // pager.
                boolean valid = isValidIndex(currentPosition);
                if (valid) {
                    DragUserAlbumInfo albumInfo = userPhotos.getAlbumInfos().get(currentPosition);
                    View imageViewRoot = viewMap.get(currentPosition);
                    View fl_root = null;
                    if (imageViewRoot != null) {
                        fl_root = imageViewRoot.findViewById(R.id.fl_container);
                    }
                    // Falls back to the pager itself when the page root or its container is
                    // missing, so the animation has a non-null target view.
                    if (fl_root == null) {
                        fl_root = viewPager;
                    }
                    ImageView image_scale = null;
                    ImageView image = null;
                    if (imageViewRoot != null) {
                        image_scale = imageViewRoot.findViewById(R.id.image_scale);
                        image = imageViewRoot.findViewById(com.bun.miitmdid.R.id.image);
                    }
                    ImageViewInfo imageViewInfo = albumInfo.getImageViewInfo();
                    // The true flag marks this as the enter animation, mirroring the false passed
                    // from finish.
                    ImageTransitionAnimator.getInstance().animateImage(imageViewInfo, fl_root, fl_root, image, image_scale, true, false, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The pager becomes visible only as the animation starts, and the
                            // black backdrop is set again when it ends.
                            frameLayout.setBackgroundResource(R.color.black);
                            viewPager.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            frameLayout.setBackgroundResource(R.color.black);
                        }
                    });
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; registerPhotoReceiver runs
        // unconditionally in onCreate, which keeps the pair balanced.
        this.unregisterReceiver(photoReceiver);
        if (subscription != null) {
            EventBus.getDefault().unregister(PhotosActivity.class.getName(), subscription);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        // Only the me_EVENT_CODE_014 key with a String value equal to the current photo owner's id
        // refreshes the bottom button; other events are ignored. The Subscribe annotation asks the
        // bus to deliver on the main thread.
        if (msg.getKey().equals("me_EVENT_CODE_014") && msg.getValue() instanceof String
                && TextUtils.equals((String) msg.getValue(), getCurrentUserId())) {
            AccostManager.getInstance().updateAccostButton(buttonText, buttonIcon);
        }
    }

    // ======================================== 接 口  ===========================================

    /**
     * 设置适配器
     */
    public void setupAdapter() {
        // Builds a fresh adapter on each call, including after a successful unlock, so every page
        // is inflated again with the updated entry status.
        adapter = new PhotoPagerAdapter(userPhotos.getAlbumInfos());
        viewPager.setAdapter(adapter);
        // The current item is set before this activity is added as page listener, so
        // onPageSelected does not run for the starting page, and updateAlbumView is called
        // directly below instead. Title example: currentIndex 2 with 10 photos shows 3/10.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(PhotosActivity.this);
        titleText.setText((currentIndex + 1) + "/"
                + userPhotos.getAlbumInfos()
                .size());
        updateAlbumView(currentIndex);
    }

    /**
     * 解析参数
     */
    public void parseIntent() {
        Intent intent = getIntent();
        // Source codes read in this class: 1 avatar, 2 album, 3 room chat, 4 private chat, 5 hides
        // buttons like 3 and 4, and 6 turns on isSixMode. The default 0 and other values get the
        // default behavior.
        fromIndex = intent.getIntExtra("KEY_PHOTOS_FROM_INDEX", 0);
        roomId = intent.getStringExtra("KEY_PHOTOS_ROOMID");
        // The start page key is spelled curretPage, and callers must use the same spelling.
        currentIndex = intent.getIntExtra("curretPage", 0);
        // A ready UserPhotos wins; the previewSelectList branch below is used only when it is
        // absent.
        userPhotos = (UserPhotos) intent.getSerializableExtra("userPhotos");
        isFriend = intent.getStringExtra("KEY_PHOTOS_IS_FRIEND");

        gender = intent.getStringExtra("KEY_PHOTOS_GENDER");
        if (userPhotos == null) {
            // Each picked photo becomes an entry with its thumb as the icon URL and its large URL
            // as the full-size URL. Status "1" makes it count as unlocked, m_ord is its list
            // position and the fromUserId extra is its owner.
            List<PhotoBean> list = (List<PhotoBean>) intent.getSerializableExtra("previewSelectList");
            String userId = intent.getStringExtra("fromUserId");
            // An empty or missing list leaves userPhotos null, which later leaves the pager
            // without an adapter.
            if (DisplayUtils.isNotEmpty(list)) {
                ArrayList<DragUserAlbumInfo> dragAlbumList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                    userAlbumInfo.m_icoNetWorkUrl = list.get(i).getThumb();
                    userAlbumInfo.m_imageNetWorkUrl = list.get(i).getLarge();
                    userAlbumInfo.status = "1";
                    userAlbumInfo.m_ord = i;
                    userAlbumInfo.userid = userId;
                    dragAlbumList.add(userAlbumInfo);
                }
                if (dragAlbumList.size() != 0) {
                    this.userPhotos = new UserPhotos();
                    userPhotos.setAlbumInfos(dragAlbumList);
                }
            }
        }
        userNickname = intent.getStringExtra("userNickname");
        // Filtering and the index clamp run on whichever list was chosen above.
        if (userPhotos != null && userPhotos.getAlbumInfos() != null && userPhotos.getAlbumInfos().size() > 0) {
            ArrayList<DragUserAlbumInfo> albumInfos = userPhotos.getAlbumInfos();

            // Removing through the iterator avoids ConcurrentModificationException. Entries
            // failing the CheckRuleManager rule for their image_rule and owner are dropped from
            // the list itself, so a start index chosen by the caller can shift.
            Iterator<DragUserAlbumInfo> iterator = albumInfos.iterator();
            while (iterator.hasNext()) {
                UserAlbumInfo info = iterator.next();

                // 移除不符合展示规则的照片
                if (!CheckRuleManager.getInstance().checkRule(info.image_rule, info.userid)) {
                    iterator.remove();
                }
            }

            // With currentIndex 5 and 3 photos left it becomes 2; if every photo was removed it
            // becomes -1 and currentAlbumInfo stays null.
            if (currentIndex >= albumInfos.size()) {
                currentIndex = albumInfos.size() - 1;
            }
            // 照片可能全部被移除
            if (currentIndex >= 0) {
                currentAlbumInfo = userPhotos.getAlbumInfos().get(currentIndex);
            }
        }

        // Only source 6 enables isSixMode; every other value disables it.
        switch (fromIndex) {
            case 6:
                isSixMode = true;
                break;
            default:
                isSixMode = false;
                break;
        }
    }

    public void registerPhotoReceiver() {
        // Listens for PHOTO_PRAISE_ACTION broadcasts, which make photoReceiver praise the current
        // page.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.PHOTO_PRAISE_ACTION);
        registerReceiver(photoReceiver, filter);
    }

    public void refreshButtons() {

        // The adapter is built only when photos remain; otherwise currentAlbumInfo is also null
        // and the method stops at the next check.
        if (userPhotos != null && userPhotos.getAlbumInfos().size() > 0) {
            setupAdapter();
        }

        /* ******设置聊天、添加好友、免费互动按钮的状态********** */

        if (currentAlbumInfo == null) {
            return;
        }

        String orderID = "";
        // The viewer's own photo: the praise counter shows the stored count followed by ")", so 12
        // becomes "12)", with the praised heart icon.
        if (AppUtils.isCurrentUser(StringUtils2.emptyToDefault(currentAlbumInfo.userid))) {
            zanLayout.setVisibility(View.VISIBLE);
            praiseText.setOnClickListener(null);
            loveIcon.setOnClickListener(null);
            praiseText
                    .setText(""
                            + userPhotos.getAlbumInfos()
                            .get(currentIndex).m_praiseCount + ")");
            loveIcon.setBackgroundResource(R.drawable.ms_data_praise_after);
            // A locked own photo (status other than "1") shows the unlock count in reportText, or
            // an empty value when unlock_times is empty, and swaps in the praised and browsing
            // icons.
            if (!currentAlbumInfo.status.equals("1")) {
                reportLayout.setVisibility(View.GONE);
                reportLayout.setOnClickListener(null);
                AppUtils.setTextAppendTwo(new StringBuilder(""), currentAlbumInfo.unlock_times.equals("") ? ""
                        : currentAlbumInfo.unlock_times, "", reportText);
                loveIcon.setBackgroundResource(R.drawable.ms_top_be_praised_icon);
                reportIcon.setBackgroundResource(R.drawable.ms_data_browsing_normal);
                splitLine.setVisibility(View.GONE);
            } else {
                splitLine.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
            }
        } else {
            // Someone else's photo: the friend, praise and report layouts are hidden, and the
            // heart icon marks an existing praise when is_praise is "1".
            friendButtonLayout.setVisibility(View.GONE);
            zanLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
            praiseText
                    .setText(""
                            + userPhotos.getAlbumInfos()
                            .get(currentIndex).m_praiseCount + ")");
            if (currentAlbumInfo.is_praise.equals("1")) {
                loveIcon.setBackgroundResource(R.drawable.ms_data_praise_after);
            }
        }

        // Source 6 hides the set-avatar, friend and praise controls and sets up the bottom button;
        // sources 3, 4 and 5 hide those and the bottom button; other values keep the state set
        // above.
        switch (fromIndex) {
            case 6:
                setHeadButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                friendButtonLayout.setVisibility(View.GONE);
                zanLayout.setVisibility(View.GONE);
                String targetUserId = getCurrentUserId();
                // The bottom button is shown only for someone else's photo; in friend mode
                // AccostManager fills its label and icon.
                if (! UserManager.getInstance().getCurrentUserId().equals(targetUserId)) {
                    bottomButton.setVisibility(View.VISIBLE);
                    if (AccostManager.getInstance().isFriendModeOn()) {
                        AccostManager.getInstance().updateDetailButton(targetUserId, buttonText, buttonIcon);
                    } else {
                        String btnTxt  = "";
                        String btnIcon = "";
                        // Outside friend mode, a friend ("1") gets the chat label and icon. For
                        // anyone else the label is the configured text for the gender, else the
                        // generic configured text, else the add-friend string when that is empty.
                        if ("1".equals(isFriend)) {
                            buttonIcon.setImageResource(R.drawable.userinfo_detail_send_message);
                            buttonText.setText(getResources().getString(R.string.go_chat_text));
                        } else { // 非好友
                            // A null config leaves both text and icon empty, so the built-in
                            // add-friend text and icon are used.
                            if (ApplicationBase.getCdeBean().getConfig() != null) {
                                if (UserInfo.MAN.equals(gender)) {
                                    btnTxt = ApplicationBase.getCdeBean().getConfig().getDetail_btn_txt_man();
                                } else if (UserInfo.WOMAN.equals(gender)) {
                                    btnTxt = ApplicationBase.getCdeBean().getConfig().getDetail_btn_txt_women();
                                } else {
                                    btnTxt = ApplicationBase.getCdeBean().getConfig().getDetail_btn_txt();
                                }
                                btnIcon = ApplicationBase.getCdeBean().getConfig().getDetail_btn_icon();
                            }
                            if (TextUtils.isEmpty(btnTxt)) {
                                btnTxt = getResources().getString(R.string.add_friend_text);
                            }
                            buttonText.setText(btnTxt);
                            if (TextUtils.isEmpty(btnIcon)) {
                                buttonIcon.setImageResource(R.drawable.userinfo_detail_add_friend);
                            } else {
                                // A configured icon URL is loaded with the add-friend drawable as
                                // placeholder.
                                RensaVioImageLoader.getInstance().display((Context) this, (Object) btnIcon, buttonIcon, R.drawable.userinfo_detail_add_friend);
                            }
                        }
                    }
                } else {
                    bottomButton.setVisibility(View.GONE);
                }
                bottomButton.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
            case 5:
                setHeadButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);

                friendButtonLayout.setVisibility(View.GONE);
                zanLayout.setVisibility(View.GONE);
                bottomButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        orderID =  getCurrentUserId();
        // The more menu is hidden for the viewer's own photos, whatever source opened the page.
        if (UserManager.getInstance().getCurrentUserId().equals(orderID)) {
            moreButton.setVisibility(View.GONE);
        }

        zanLayout.setVisibility(View.GONE);
    }

    /**
     * Scroll events need no handling; only page selection changes the UI.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int position) {

        // Index and entry are updated first because the UI steps below, the praise and report
        // clicks and the unlock callback all read them.
        currentIndex = position;

        // 当前图片
        currentAlbumInfo = (UserAlbumInfo) userPhotos.getAlbumInfos().get(currentIndex);

        // A null entry leaves the previous UI untouched.
        if (currentAlbumInfo == null)
            return;

        //设置举报，赞
        if (AppUtils.isCurrentUser(currentAlbumInfo.userid)) {
            //说明这条图片是自己的
            currentAlbumInfo.is_praise = "1";
            // For own photos is_praise was just forced to "1", so the unlocked branch below picks
            // the already-praised heart; locked own photos show the unlock count instead of a
            // report action.
            if (!currentAlbumInfo.status.equals("1")) {
                //说明未解锁
                reportLayout.setVisibility(View.GONE);
                reportLayout.setOnClickListener(null);
                AppUtils.setTextAppendTwo(new StringBuilder(""), currentAlbumInfo.unlock_times.equals("") ? ""
                        : currentAlbumInfo.unlock_times, "", reportText);
                loveIcon.setBackgroundResource(R.drawable.ms_top_be_praised_icon);
                reportIcon.setBackgroundResource(R.drawable.ms_data_browsing_normal);
                splitLine.setVisibility(View.GONE);

            } else {
                splitLine.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
            }
        }

        //设置头顶数
        titleText.setText((currentIndex + 1) + "/"
                + userPhotos.getAlbumInfos()
                .size());

        if (AppUtils.isCurrentUser(currentAlbumInfo.userid)) {
            praiseText.setText(""
                    + userPhotos.getAlbumInfos()
                    .get(position).m_praiseCount + ")");
        } else {
            praiseText
                    .setText(""
                            + userPhotos.getAlbumInfos()
                            .get(currentIndex).m_praiseCount + ")");
        }


		/* ******设置举报按钮可否点击以及显示的字********** */

        if (!currentAlbumInfo.status.equals("1")) {
            //未解锁
            praiseText.setTextColor(getResources().getColor(
                    R.color.gray));
            // Locked photos (status other than "1") get gray text and pressed-looking icons;
            // unlocked ones get white text, and the heart follows is_praise.
            reportText.setTextColor(getResources().getColor(
                    R.color.gray));
            loveIcon.setBackgroundResource(R.drawable.ms_data_praise_pressed);
            reportIcon.setBackgroundResource(R.drawable.ms_data_to_report_pressed);

        } else {

            //已解锁
            praiseText.setTextColor(getResources().getColor(
                    R.color.white));
            reportText.setTextColor(getResources().getColor(
                    R.color.white));
            if (currentAlbumInfo.is_praise.equals("1")) {
                loveIcon.setBackgroundResource(R.drawable.ms_data_praise_after);
            } else {
                loveIcon.setBackgroundResource(R.drawable.show_photo_praise_select);
            }
            reportIcon.setBackgroundResource(R.drawable.show_photo_report_select);


        }


        // The title bar is shown again on each page change.
        titleLayout.setVisibility(View.VISIBLE);
        currentAlbumInfo.userid.equals(ApplicationBase.getUserLoginInfo().getUserid());

        // The album view is rebound for the new position.
        updateAlbumView(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 判断是否处于合理的位置上
     *
     * @param position
     * @return
     */
    private boolean isValidIndex(int position) {
        // Guards lookups into the album list by pager position. It is false for a null userPhotos,
        // an empty list, a negative position or one past the end; with 3 photos, positions 0 to 2
        // pass and 3 fails.
        return userPhotos != null && DisplayUtils.isNotEmpty(userPhotos.getAlbumInfos()) && position >= 0 && userPhotos.getAlbumInfos().size() > position;
    }

    private void updateAlbumView(int position) {

        // Reads currentAlbumInfo, so that field must be set before the call. For others' photos
        // from sources 3, 4 or 5 it hides the view and returns; otherwise it binds a
        // DragUserAlbumInfo entry and, for source 6, hides the actions.
        if (!AppUtils.isCurrentUser(StringUtils2.emptyToDefault(currentAlbumInfo.userid))) {
            if (3 == fromIndex || 4 == fromIndex || 5 == fromIndex) {
                albumView.setVisibility(View.GONE);
                return;
            }
            albumView.setVisibility(View.VISIBLE);
            if (currentAlbumInfo instanceof DragUserAlbumInfo) {
                albumView.bindData((DragUserAlbumInfo) currentAlbumInfo, position);
            }
            if (6 == fromIndex) {
                albumView.hideActions();
            }
        } else {
            albumView.setVisibility(View.GONE);
        }
        /*不显示AlbumView*/
        albumView.setVisibility(View.GONE);
    }

    /**
     * 获取图片场景类型
     */
    public String getSceneType(UserAlbumInfo albumInfo) {
        // With an entry, the result is "album" only when m_type is 0, else empty. Without one it
        // is "album" unless fromIndex is 1, which gives empty; a null entry with source 3 yields
        // "album".
        String rst = "";
        if (albumInfo != null) {
            rst = (albumInfo.m_type == 0) ? "album" : rst;
        } else {
            rst = (1 != fromIndex) ? "album" : rst;
        }
        return rst;
    }

    /**
     * 请求点赞
     *
     * @param imageId
     */
    public void requestPraise(long imageId) {
        // The image id and current entry go into an ActivityEvent run by EventDispatcher with
        // praiseCallback set as both listeners; the callback reads them back from the event.
        if (currentAlbumInfo == null) {
            return;
        }

        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.setEvent(new ActivityEvent(Long.valueOf(imageId), currentAlbumInfo));

        ActivityEventListener listener = praiseCallback;
        dispatcher.setListeners(listener, listener);
        dispatcher.execute();

    }

    // ======================================== 实现方法  ===========================================

    private void loadAccostInfo() {
        // Fetches the cached accost info; onResult may replace it later.
        accostInfo = CommonUtils2.getAccostInfo();
    }

    @Override
    public void onResult(int type, Map<String, Object> arg) {
        // Acts only on type 111, and only when the accostInfo value is an AccostInfo instance.
        if (type != 1 && type == 111) {
            Object accostArg = arg.get("accostInfo");
            if (accostArg instanceof AccostInfo) {
                accostInfo = (AccostInfo) accostArg;
            }
        }
    }

    /**
     * 解锁图片
     */
    public void unlockPhoto(long id, final Integer position) {

        // unlockCallback reads the owner id, album id and page position back from this event and
        // posts the outcome to messageHandler.
        if (currentAlbumInfo == null) {
            return;
        }

        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.setListener(unlockCallback);
        dispatcher.setEvent(new ActivityEvent(0, currentAlbumInfo.userid, Long.valueOf(id), position));
        dispatcher.execute();

    }

    public void playLikeAnimation() {
        if (albumView == null) {
            return;
        }
        // Plays at half height, passing the album view's on-screen y, then x, then the remaining
        // width to the right minus 120; with a screen width of 1080 and x of 100 the last value is
        // 860.
        likeAnimationView.setHeightPercent(0.5f);
        likeAnimationView.playLikeAnimation(albumView.locationOnScreen[1], albumView.locationOnScreen[0], ApplicationBase.screenWidth - albumView.locationOnScreen[0] - 120);
    }

    // ======================================== 私有方法  ===========================================

    /**
     * 点赞响应
     */
    private ActivityEventListener praiseCallback = new ActivityEventListener() {
        @Override
        public void onEvent(ActivityEvent event) {
            // Work is done only when the dispatched event's success flag is false; otherwise the
            // callback does nothing.
            if (!event.success) {
                try {
                    long imageId = (Long) event.getThird();
                    UserAlbumInfo imageInfo = (UserAlbumInfo) event.getFirst();
                    if (imageInfo != null) {
                        // praisePhoto receives the current count plus one. The returned event's
                        // third value says whether the praise worked, and its first value holds
                        // the error text.
                        ActivityEvent params = AppHelper.praisePhoto(imageId, imageInfo.m_praiseCount + 1L, 0L, true, currentAlbumInfo.userid);
                        Message msg = new Message();
                        // A failed praise becomes code 2 carrying the error text.
                        if (!(Boolean) params.getThird()) {
                            msg.obj = (String) params.getFirst();
                            msg.what = 2;
                        } else {
                            // An image id of -1 records praiseState 1, so sendPageIndexEvent
                            // reports a praise on exit.
                            if (-1L == imageId) {
                                praiseState = 1;
                            }
                            msg.what = 3;
                            msg.obj = imageInfo;
                        }
                        // Results go through messageHandler so UI changes happen on the main
                        // thread.
                        messageHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Cast or parse errors are logged, and no message is sent.
                    AppLogs.printStackTrace(e);
                }
            }
        }
    };

    /**
     * Created with the no-argument Handler during activity construction, so it runs on the main
     * looper. Codes: 2 praise failed, 3 praise succeeded, 5 unlock succeeded, 6 unlock errno 619,
     * 7 other unlock error.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 2:
                    String error_msg = (String) msg.obj;
                    // Failure toasts appear only for praises started from the praise button; a
                    // praise triggered by the broadcast sets isPraising and stays silent.
                    if (!isPraising) {
                        if (TextUtils.isEmpty(error_msg)) {
                            error_msg = "";
                        }
                        // Applies a toast offset of 100 before showing the centered toast.
                        DensityUtil.setToastOffset(ApplicationBase.instance, 100.0f);
                        AppHelper.showCenterToast(error_msg);
                    }
                    break;
                case 3:

                    // photoReceiver finds praiseView by tag, and it is null for praises started
                    // from the praise button.
                    if (null != praiseView) {
                        // The count shown in that view is read back and bumped, so "7" becomes 8
                        // with the highlighted icon; a result of 0 or less keeps the plain icon.
                        int praiseCount = StringUtils2.parseIntSafe(praiseView.getTv_share_num().getText().toString()) + 1;
                        if (praiseCount > 0) {
                            praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_2_h);
                            praiseView.getTv_share_num().setText(praiseCount + "");
                            praiseView.getTv_share_num().setTextColor(Color.parseColor(""));
                        } else {
                            praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_1);
                            praiseView.getTv_share_num().setTextColor(Color.parseColor(""));
                        }
                    }
                    // handleMessage already runs on the main thread, where runOnUiThread runs the
                    // animation immediately.
                    PhotosActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //播放点赞动画
                            playLikeAnimation();
                        }
                    });
                    // Both counts are incremented on the entry at currentIndex as it stands when
                    // the message arrives.
                    userPhotos.getAlbumInfos()
                            .get(currentIndex).m_praiseCount++;
                    userPhotos.getAlbumInfos()
                            .get(currentIndex).m_myPraiseCount++;

                    // Announces the praise with PraiseEventData(currentIndex, 2) under
                    // EVENT_CODE_0021.
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0021" , new PraiseEventData(currentIndex, 2)));


                    // The counter text is refreshed only on the viewer's own photos.
                    if (null != currentAlbumInfo && AppUtils.isCurrentUser(currentAlbumInfo.userid)) {
                        praiseText.setText(""
                                + userPhotos.getAlbumInfos()
                                .get(currentIndex).m_praiseCount
                                + ")");
                    }
                    break;
                case 5://解锁成功
                    // unlockCallback already set status "1" on the entry, so rebuilding the
                    // adapter shows the unlocked page; the server's content text is shown as a
                    // toast.
                    String erroMsg = (String) msg.obj;
                    ToastHelper.getInstance().showToast(erroMsg);
                    setupAdapter();
                    break;
                // Code 6 is sent for unlock errno 619 and calls goToLogin.
                case 6:
                    error_msg = (String) msg.obj;
                    goToLogin();
                    break;
                // Code 7 shows the text of any other unlock error as a toast.
                case 7:
                    error_msg = (String) msg.obj;
                    ToastHelper.getInstance().showToast(error_msg);
                    break;
            }
        }
    };

    /**
     * 展示页面适配器
     *
     */
    class PhotoPagerAdapter extends PagerAdapter {

        // ======================================== 变量 ===========================================

        private LayoutInflater                            inflater;
        /**
         * Album entries shown by the pager, passed in from setupAdapter.
         */
        private ArrayList<DragUserAlbumInfo> albumList;

        // ======================================== 构造函数 ===========================================

        PhotoPagerAdapter(ArrayList<DragUserAlbumInfo> albumList) {
            this.albumList = albumList;
            // Uses the activity's inflater, so pages inflate with the activity's context.
            inflater = getLayoutInflater();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view; viewMap keeps its entry until the position is instantiated
            // again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return albumList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            final DragUserAlbumInfo albumInfo = albumList.get(position);

            // Inflated without attaching; the page is added to the pager below at index 0 and
            // returned as its own key.
            View imageLayout = inflater.inflate(R.layout.pro_imageshow, view, false);
            final PhotoView image = imageLayout.findViewById(com.bun.miitmdid.R.id.image);
            final ImageView image_scale = imageLayout.findViewById(R.id.image_scale);
            RelativeLayout lockLayout = imageLayout.findViewById(R.id.layout_picture_lock);
            Button unlockButton = imageLayout.findViewById(R.id.btn_lock_picture);
            final ImageView loadingView = imageLayout.findViewById(R.id.loading);
            // Tapping the spinner also closes the viewer with the exit animation.
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            final ImageLoader loader = ImageLoader.getInstance();
            // Double-tap zoom is on for every source; rebound is enabled only for pages from chats
            // (sources 3 and 4).
            if (3 == fromIndex || 4 == fromIndex) { // 来自 群聊/私聊 地方
                image.setmOpenDoubleClickZoom(true);
                image.setmOpenRebound(true);
            } else {
                image.setmOpenDoubleClickZoom(true);
                image.setmOpenRebound(false);
            }
            // Photos owned by someone else: locked ones show only the thumbnail, while unlocked
            // ones load the thumbnail and then the full-size image through the preview listeners.
            if (!AppUtils.isCurrentUser(StringUtils2.emptyToDefault(albumInfo.userid))) {
                if (!"1".equals(albumInfo.status)) {
                    //未解锁
                    unlockButton.setText(albumInfo.price + "");
                    // The lock overlay is kept hidden here, as in the unlocked branch.
                    lockLayout.setVisibility(View.GONE);
                    // The tag carries the full-size URL; the long-press menu reads it from the
                    // view.
                    image.setTag(albumInfo.m_imageNetWorkUrl);
                    final PhotoView finalImage = image;

                    // Only the thumbnail URL is loaded for locked photos; this branch never
                    // requests the full-size image.
                    loader.loadImage(albumInfo.m_icoNetWorkUrl,
                            imageOptions,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    loadingView.setVisibility(View.VISIBLE);
                                    Animation animation = AnimationUtils
                                            .loadAnimation(PhotosActivity.this,
                                                    R.anim.wait_animation);
                                    loadingView.startAnimation(animation);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.clearAnimation();
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.clearAnimation();
                                    try {
                                        // Status "1" shows the thumbnail as is, "3", "4" and "5"
                                        // show it blurred with radius 30, and anything else shows
                                        // it as is; errors are swallowed.
                                        if (albumInfo.status.equals("1")) {
                                            finalImage.setImageBitmap(loadedImage);
                                        } else if (albumInfo.status.equals("3") || albumInfo.status.equals("4") || albumInfo.status.equals("5")) {
                                            Bitmap blurBitmap = BitmapUtil.blurBitmap(loadedImage, 30);
                                            finalImage.setImageBitmap(blurBitmap);
                                        } else {
                                            finalImage.setImageBitmap(loadedImage);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.clearAnimation();
                                }
                            });
                } else {
                    // The spinner is started here because the preview listeners ignore the start
                    // event; it is stopped only by the full-size callbacks.
                    loadingView.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils
                            .loadAnimation(PhotosActivity.this,
                                    R.anim.wait_animation);
                    loadingView.startAnimation(animation);
                    image.setTag(albumInfo.m_imageNetWorkUrl);
                    // isSixMode picks RensaVioImageLoader with PreviewLoadListener; otherwise the
                    // Universal Image Loader runs with imageOptions and PreviewLoadingListener.
                    if (isSixMode) {
                        RensaVioImageLoader.getInstance().displayWithCallback(image.getContext(), CommonUtils.emptyIfNull(albumInfo.m_icoNetWorkUrl), image, RensaVioImageLoader.placeholderRes, true, new PreviewLoadListener(this, image_scale, albumInfo, loadingView, image));
                    } else {
                        ImageLoader.getInstance().displayImage(CommonUtils.emptyIfNull(albumInfo.m_icoNetWorkUrl), image, imageOptions, new PreviewLoadingListener(this, image_scale, albumInfo, loadingView, image));
                    }
                    lockLayout.setVisibility(View.GONE);
                }
                // Passes the page position so unlockCallback can mark that entry unlocked.
                unlockButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        unlockPhoto(albumInfo.m_id, position);

                    }
                });
            } else {
                // Own photos have no lock handling. The thumbnail loads first, and its completion
                // starts the full-size download, whose compressed result goes into both the scale
                // view and the photo view.
                albumView.setVisibility(View.GONE);
                lockLayout.setVisibility(View.GONE);
                image.setTag(albumInfo.m_imageNetWorkUrl);
                if (isSixMode) {
                    RensaVioImageLoader.getInstance().displayWithCallback(image.getContext(), CommonUtils.emptyIfNull(albumInfo.m_icoNetWorkUrl), image, RensaVioImageLoader.placeholderRes, true, new ImageLoadListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            loadingView.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils
                                    .loadAnimation(PhotosActivity.this,
                                            R.anim.wait_animation);
                            loadingView.startAnimation(animation);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.clearAnimation();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            // The thumbnail bitmap itself is not used here; its completion only
                            // triggers the full-size download.
                            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(albumInfo.m_imageNetWorkUrl, new ImageDownloadCallback() {
                                @Override
                                public void onLoadingComplete(String imageUri, @NonNull Object loadedObject, View view) {
                                    Bitmap loadedImage = (Bitmap) loadedObject;
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.clearAnimation();
                                    try {
                                        Bitmap result = CommonUtils2.compressBitmap(loadedImage);
                                        // A null compression result leaves the thumbnail in place.
                                        if (null != result) {
                                            if (null != image_scale) {
                                                image_scale.setImageBitmap(result);
                                            }
                                            image.setImageBitmap(result);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.clearAnimation();
                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.clearAnimation();
                        }
                    });
                } else {
                    // Same two-stage load as above through the Universal Image Loader, with
                    // imageOptions applied to the thumbnail.
                    ImageLoader.getInstance().displayImage(albumInfo.m_icoNetWorkUrl, image, imageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            loadingView.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils
                                    .loadAnimation(PhotosActivity.this,
                                            R.anim.wait_animation);
                            loadingView.startAnimation(animation);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.clearAnimation();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(albumInfo.m_imageNetWorkUrl, new ImageDownloadCallback() {
                                @Override
                                public void onLoadingComplete(String imageUri, @NonNull Object loadedObject, View view) {
                                    Bitmap loadedImage = (Bitmap) loadedObject;
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.clearAnimation();
                                    try {
                                        Bitmap result = CommonUtils2.compressBitmap(loadedImage);
                                        if (null != result) {
                                            if (null != image_scale) {
                                                image_scale.setImageBitmap(result);
                                            }
                                            image.setImageBitmap(result);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.clearAnimation();
                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.clearAnimation();
                        }
                    });
                }
            }

            // A tap on the photo closes the viewer.
            image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            // A long press on the photo opens the image menu.
            image.setOnLongClickListener(longClickListener);

            ((ViewPager) view).addView(imageLayout, 0);

            // Registered so the enter and exit animations can find this page's views.
            viewMap.put(position, imageLayout);

            return imageLayout;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view serves as its own key object.
            return view.equals(object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager to drop and re-create every page whenever the data set
            // changes.
            return POSITION_NONE;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so nothing is restored.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }


        /**
         * Returns false so the long click is not marked as consumed.
         */
        private View.OnLongClickListener longClickListener =  new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // Only the photo view, whose tag holds the full-size URL, opens the menu.
                if (arg0.getId() == com.bun.miitmdid.R.id.image) {
                    String imageUrl = (String) arg0.getTag();
                    showSaveMenu(imageUrl);
                }
                return false;
            }

            private void showSaveMenu(final String imageUrl) {
                // No menu for the viewer's own photos. For others, the dialog gets the item with
                // id 3, and PhotosMenuClickListener handles the choice with the image URL.
                final String orderID = getCurrentUserId();
                if (UserManager.getInstance().getCurrentUserId().equals(orderID)) {
                    return;
                }

                CommonListDialog listDialog = new CommonListDialog(PhotosActivity.this);

                List<CommonDialogListBinder.CommonListDialogBean> list = new ArrayList<>();

                CommonDialogListBinder.CommonListDialogBean saveImg = new CommonDialogListBinder.CommonListDialogBean(0, "发送给示例好友");
                CommonDialogListBinder.CommonListDialogBean saveImg2 = new CommonDialogListBinder.CommonListDialogBean(1, "");
                CommonDialogListBinder.CommonListDialogBean savetoself = new CommonDialogListBinder.CommonListDialogBean(2, "");
                if (!UserManager.getInstance().getCurrentUserId().equals(orderID)) {
                    list.add(new CommonDialogListBinder.CommonListDialogBean(3, ""));
                }

                listDialog.setItems(list);
                listDialog.setItemClickListener(new PhotosMenuClickListener(PhotosActivity.this, imageUrl));
                listDialog.show();
            }
        };

    }

    /**
     * 跳转登录页面
     */
    public void goToLogin() {
        CommonUtils2.getNavigationBarHeight(this);
    }

    /**
     * reportImage
     */
    public void reportImage(long id, String imgUrl) {
        // Scene by source: 1 avatar, 3 roomchat and 4 chat, while 2 and every other value keep
        // album.
        String scene = "album";
        String mid = "";
        if (1 == fromIndex) {
            scene = "avatar";
        } else if (2 == fromIndex) {
        } else if (3 == fromIndex) { //群聊
            scene = "roomchat";
            mid = parseMid(imgUrl);
        } else if (4 == fromIndex) { //私聊
            scene = "chat";
            mid = parseMid(imgUrl);
        }
        String orderID = getCurrentUserId();
        ReportParamsBean entity = new ReportParamsBean(this);
        entity.setReportScene(scene);
        entity.setUserid(orderID);
        entity.setImageId(id);
        entity.setImageUrl(imgUrl);
        // mid is filled only for the chat sources, cut out of the image URL.
        entity.setMid(mid);
        entity.setRoomId(roomId);

        // The report dialog takes the whole parameter bean.
        CommonUtils2.showReportDialog(entity);
    }

    private String parseMid(String url) {
        String mid = "";
        // Exceptions from substring are caught and logged, so callers get an empty mid when none
        // can be cut out.
        try {
            if (!StringUtils2.isNullOrEmpty(url)) {
                mid = url.substring(url.indexOf("?mid=") + 5, url.indexOf(""));
                Logger.warn(TAG, "IDS==" + mid + " imageUrl==" + url);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "error==" + e.getLocalizedMessage());
        }
        return mid;
    }

    // 退出时回传给详情页的状态
    private int praiseState = 0;
    /**
     * praiseView
     */
    public PhotoSharePraiseView praiseView;
    /**
     * True for a praise triggered by the broadcast and false for one from the praise button; it
     * decides whether failure toasts appear.
     */
    public boolean    isPraising   = false;
    /**
     * 点赞的广播
     */
    private BroadcastReceiver photoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogs.logWarn("action = " + intent.getAction());
            // Only PHOTO_PRAISE_ACTION is acted on, the one action the receiver is registered for.
            if (intent.getAction().equals(BroadcastActions.PHOTO_PRAISE_ACTION)) {
                float x = intent.getFloatExtra("", 0f);
                float y = intent.getFloatExtra("", 0f);
                // Marks a broadcast-driven praise so failure toasts are skipped.
                isPraising = true;
                // Looks up the praise view tagged "praise" plus the page index, so the third page
                // uses "praise2"; it may be null.
                praiseView = viewPager.findViewWithTag("praise" + currentIndex);
                // Praises the image of the visible page by its m_id.
                requestPraise(userPhotos.getAlbumInfos().get(currentIndex).m_id);
            }
        }
    };

    /**
     * 提示错误信息
     */
    final void showErrorDialog(String actionText) {
        // Pressing OK closes the viewer through finish, so the exit animation plays; the dialog
        // can also be cancelled without closing.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("");
        dialog.setMessage(actionText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setButtonTexts("", null, null);
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CustomDialog.DialogEventListener() {

            @Override
            public void EventActivated(DialogEnum.DialogPick event, CustomDialog dialogView, Object value1, Object value2) {
                if (DialogEnum.DialogPick.ok.equals(event)) {
                    finish();
                }
            }
        });
        dialog.show();
        // Stores retract_first as false each time the dialog is shown.
        PrefsStore.saveBoolean("retract_first", false);
    }

    ActivityEventListener unlockCallback = new ActivityEventListener() {
        @Override
        public void onEvent(ActivityEvent event) {
            // Owner id, album id and page position come back from the event built in unlockPhoto.
            String userID = (String) event.getThird();
            long albumId = (Long) event.getFirst();
            Integer position = (Integer) event.getSecond();

            // The result starts with only a false flag and no errno, which becomes -1 below.
            ActivityEvent result = new ActivityEvent(Boolean.valueOf(false));
            Message msg = new Message();
            // A failed request stores the response body as the message; a successful one is parsed
            // for errno and content.
            HttpResult rst = ApiRequests.unlockPhoto(userID, albumId);
            if (rst.success) {
                ParsedResult parsed = ParsedResult.parse(rst.body, 0);
                if (StringUtil2.isNotEmpty(parsed.message)) {
                    JSONObject dataObj = AppHelper.parseJson(parsed.message, false);
                    try {
                        int errno = dataObj.getInt("errno");
                        String contentStr = dataObj.getString("content");
                        if (errno == 0) {
                            // errno 0 also marks the album as unlocked in the local database.
                            AlbumDao.updatePriceAndStatus(albumId, "", "1");
                        }
                        result.setFirst(Integer.valueOf(errno));
                        result.setSecond(contentStr);
                        result.setThird(Boolean.valueOf(true));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                result.setSecond(rst.body);
            }
            String contentStr = (String) result.getSecond();
            // errno 0 sends code 5 and marks the entry at position unlocked, 619 sends code 6, and
            // anything else, including -1, sends code 7; the content text travels as the message
            // object.
            int errno = result.getFirst() == null ? -1 : (Integer) result.getFirst();
            if (errno == 0) {
                userPhotos.getAlbumInfos().get(position).status = "1";
                msg.obj = contentStr;
                msg.what = 5;
            } else if (errno == 619) {
                msg.what = 6;
                msg.obj = contentStr;
            } else {
                msg.obj = contentStr;
                msg.what = 7;
            }
            messageHandler.sendMessage(msg);

        }
    };

    /**
     * 点击事件监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frame_layout:
                    if (isToggled) {
                        isToggled = false;
                        titleLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        isToggled = true;
                        titleLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.layout_imagelook_zan://赞

                    // Returns without praising when the entry's m_id equals the logged-in user id
                    // parsed as a long.
                    if (userPhotos.getAlbumInfos()
                            .get(currentIndex).m_id == Long.parseLong(ApplicationBase.getUserLoginInfo().getUserid())) {
                        return;
                    }
                    EventTracker.trackClick(22);
                    // Only unlocked photos can be praised; isPraising is cleared so a failure
                    // shows a toast.
                    if (userPhotos.getAlbumInfos().get(currentIndex).status
                            .equals("1")) {
                        isPraising = false;
                        requestPraise(userPhotos.getAlbumInfos()
                                .get(currentIndex).m_id);
                    }
                    break;
                case R.id.look_img_back_button:
                    finish();
                    break;
                case R.id.layout_imagelook_Report:
                    // Report clicks are tracked with id 23, and a report is sent only for unlocked
                    // photos, using the full-size URL.
                    EventTracker.trackClick(23);
                    if (userPhotos.getAlbumInfos()
                            .get(currentIndex).status.equals("1")) {
                        //点击举报照片
                        reportImage(userPhotos.getAlbumInfos()
                                .get(currentIndex).m_id, userPhotos.getAlbumInfos()
                                .get(currentIndex).m_imageNetWorkUrl);
                    }
                    break;
                case R.id.look_img_btn_settoheadimg:
                    //设置头像按钮
                    if (null == View_UserAlbumManager.instance) {
                        // Opens the owner's album only when View_UserAlbumManager.instance is
                        // null; the viewer closes either way.
                        if (null != currentAlbumInfo) {
                            EventActivityLauncher.startContainerActivity(ViewEventTag.View_UserPhoto, PhotosActivity.this, AppHelper.userAlbumIntent(StringUtils2.emptyToDefault(currentAlbumInfo.userid), false, userNickname));
                        }
                    }
                    finish();
                    break;
                case R.id.look_img_btn_more:
                    // The more button opens the same menu as a long press, for the current entry's
                    // full-size URL.
                    UserAlbumInfo albumInfo = userPhotos.getAlbumInfos()
                            .get(currentIndex);
                    if (albumInfo != null) {
                        showSaveMenu(albumInfo.m_imageNetWorkUrl);
                    }
                    break;
            }
        }

        private void showSaveMenu(final String imageUrl) {
            // Mirrors the long-press menu of the adapter: nothing for own photos, otherwise the
            // item with id 3 handled by PhotosMenuClickListener.
            final String orderID = getCurrentUserId();
            if (UserManager.getInstance().getCurrentUserId().equals(orderID)) {
                return;
            }

            CommonListDialog listDialog = new CommonListDialog(PhotosActivity.this);

            List<CommonDialogListBinder.CommonListDialogBean> list = new ArrayList<>();

            CommonDialogListBinder.CommonListDialogBean saveImg = new CommonDialogListBinder.CommonListDialogBean(0, "发送给示例好友");
            CommonDialogListBinder.CommonListDialogBean saveImg2 = new CommonDialogListBinder.CommonListDialogBean(1, "");
            CommonDialogListBinder.CommonListDialogBean savetoself = new CommonDialogListBinder.CommonListDialogBean(2, "");
            if (!UserManager.getInstance().getCurrentUserId().equals(orderID)) {
                list.add(new CommonDialogListBinder.CommonListDialogBean(3, ""));
            }

            listDialog.setItems(list);
            listDialog.setItemClickListener(new PhotosMenuClickListener(PhotosActivity.this, imageUrl));
            listDialog.show();
        }
    };
    /**
     * Bus subscription created in onCreate and released in onDestroy.
     */
    private Observable<EventMsg> subscription;
}
