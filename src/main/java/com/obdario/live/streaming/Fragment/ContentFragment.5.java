package com.obdario.live.streaming.Fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.google.android.gms.internal.i0;
import com.seldalia.jinzuan.R;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppUtils;
import com.obdario.core.task.AirDropRefreshTask;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.gift.cache.GiftFragmentCache;
import com.obdario.image.options.ImageOptions2;
import com.obdario.live.adapter.AudienceListAdapter;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.live.view.SvgaGiftFrameLayout;
import com.obdario.live.view.ZanView;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import com.obdario.airdrop.call.CallView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This is the overlay UI for a live room: chat list, gift animation layers, combo sending, air
 * drops and anchor/viewer controls. It is also the callback target for countdowns, tasks and the
 * red-packet countdown.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener , CallView {
    /**
     * Set to the most recently created view in onCreateView. It is static, so it outlives any
     * single fragment instance.
     */
    public static ContentFragment instance;
    /**
     * A static audience list shared by all instances and handed directly to AudienceListAdapter.
     */
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    private FrameLayout fenghuangGiftContainer;
    public TextView nicknameText;
    ZanView zanView;
    private FrameLayout redPacketSendContainer;
    LinearLayout concernLayout;
    RelativeLayout customLayout;
    private RelativeLayout followLayout;
    private TextView countdownText;
    private FrameLayout giftContainer;
    private TextView nicknameView;
    private TextView badgeView;
    private TextView followButtonText;
    private ImageView closeImage;
    MaskImageView concernImageLeft;
    FrameLayout bottomLayout;
    private ImageView recommendToHotIcon;
    MaskImageView maskImage;
    FrameLayout bottomDanmakuContainer;
    private PkView pkView;
    private ImageView avatarView;
    private EnterFrameLayout enterFrameLayout;
    private FrameLayout giftContainer2;
    private EnterFrameLayout3 enterFrameLayout3;
    private FrameLayout liveLayout;
    private Timer timer;
    private CarGiftFrameLayout carGiftLayout;
    private FrameLayout redPacketContainer;
    private FenghuangGiftFrameLayout fenghuangGiftLayout;
    private ImageView shareIcon;
    private Button actionButton;
    private TimerTask timerTask;
    private AirplaneGiftFrameLayout airplaneGiftLayout;
    private GiftLongPressView giftLongPressView;
    private long lastTimestamp;
    private CommonGiftFrameLayout commonGiftLayout;
    private ImageView emojiIcon;
    private FrameLayout giftAnimationLayout;
    private RelativeLayout longPressTipLayout;
    private TextView countLabel;
    private FireBalloonSvgaGiftFrameLayout fireBalloonGiftLayout;
    private CircleTextProgressbar giftProgressBar;
    private TextView countDescView;
    private LuckyCameraGiftFrameLayout luckyCameraGiftLayout;
    private Runnable pendingTask;
    private LinearLayout bottomBar;
    private ImageView avatarIcon;
    private SvgaGiftFrameLayout svgaGiftLayout;
    private View dividerTop;
    private ImageView badgeView2;
    private AirDropGiftFrameLayout airDropGiftLayout;
    private View dividerBottom;
    private boolean stateFlag;
    private ImageView watermarkCloseIcon;
    EditText inputEdit;
    String roomId;
    CheckBox agreeCheckBox;
    private View chatHeader;
    private LinearLayout giftPanel;
    private boolean isLoading;
    private TextView rewardLabel;
    private Button sendButton;
    AirDropSuspendView airDropSuspendView;
    private TextView countText;
    private LinearLayout bottomPanel;
    private RelativeLayout redInfoLayout;
    private long serverTimeOffset;
    private TextView countText2;
    private TextView redInfoNicknameText;
    private AirDropRefreshTask airDropAdapter;
    private RelativeLayout contentRootLayout;
    private ImageView redInfoAvatar;
    private ImageView giftIcon;
    private GradientRelativelayout gradientLayout;
    private LinearLayout applyLayout;
    private HashMap<Integer, Bitmap> floatIconBitmaps;
    private FrameLayout fragmentContainer;
    private ListView listView;
    private TextView applyMicCountText;
    private LinearLayout applyMicAudienceLayout;
    private ImageView menuBadge;
    private LiveMessageAdapter chatAdapter;
    private int liveMode;
    private TextView applyMicUsersText;
    private FrameLayout liveMoreContainer;
    private RelativeLayout actionLayout;
    private TextView announcementText;
    private TextView bigFontHint;
    private ImageView connectIcon;
    public LiveRoomInfo roomInfo;
    View contentView;
    OneGiftLightMedalDialog lightMedalDialog;
    private ImageView closeIcon;
    private RelativeLayout bottomBar2;
    public RecordView recordView;
    private ImageView avatarIcon2;
    GiftFrameLayout giftFrame1;
    private FrameLayout chatLayout;
    private ImageView adBottomView;
    GiftFrameLayout giftFrame2;
    private FrameLayout bottomFrame;
    private ImageView closeIcon2;
    GiftFrameLayout giftFrame3;
    RelativeLayout bottomLayout2;
    private TextView shareTipText;
    GiftFrameLayout giftFrame4;
    private ImageView followIcon;
    private LinearLayout bottomLayout3;
    RelativeLayout bottomBar3;
    private TextView bannerText;
    private CallbackCountDownTimer countDown;
    private FrameLayout giftLayer;
    private RelativeLayout chatInputLayout;
    private FrameLayout frameLayout2;
    private CallbackCountDownTimer auxCountDown;
    private TextView joinMessageText;
    private FrameLayout applyMicContainer;
    private RelativeLayout rootLayout;
    private FrameLayout chatLayout2;
    private FrameLayout bottomFrame2;
    private FrameLayout leftRedPacketContainer;
    private FrameLayout overlayLayout;
    private HorizontalListView giftListView;
    private FrameLayout marqueeContainer;
    private FrameLayout redShowCountDownRight;
    private FrameLayout userManagerContainer;
    private ImageView closeIcon3;
    private TextView focusText;
    private FrameLayout managerListContainer;
    private AudienceListAdapter audienceAdapter;
    private RedShowCountDownView redShowCountDownView;
    CustomRelativeLayout customLayout2;
    private FrameLayout noticeRewardContainer;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions giftOptions = null;
    private List<ChatMessage> chatMessageList = new ArrayList<>();
    private LinearLayout bottomBarLayout = null;
    String anchorId = "";
    private String anchorName = "";
    private String lastNotice = "";
    private String anchorAvatar = "";
    /**
     * The per-send gift count. It is temporarily replaced during a long-press combo and restored
     * from giftMultiple when the press ends.
     */
    public String giftCount = "1";//送礼物的个数
    /**
     * Holds the count chosen before a long press so onLongPressEnd can put it back into giftCount.
     */
    public String giftMultiple = "1";
    public int statusValue = 0;
    private String liveType = "";
    private int unreadCount = 0;
    private boolean messageScrolledUp = false;//列表是否向上滑行
    private boolean chatFlag = false;
    private float goldCoins;
    private View rootView;
    private boolean isDestroyed;
    private Handler handler;
    private int countdownValue;
    private int refreshInterval;
    private boolean comboActive;
    ArrayList<AirDropEntity> airDropList;
    private ChatActionListener danmakuCallback;
    InputTextWatcher textWatcher;
    private RecordView.RecordListener recordListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content, container, false);
        // Published right after inflation, before the remaining views are bound, so code reading
        // instance can see partly initialized fields.
        instance = this;
        pkView = rootView.findViewById(R.id.pkView);

        bottomLayout3 = rootView.findViewById(R.id.ll_hotlist);
        bottomLayout3.setOnClickListener(this);
        bannerText = (TextView) rootView.findViewById(R.id.tv_hotlist);
        leftRedPacketContainer = (FrameLayout) rootView.findViewById(R.id.fl_red_show_countdown_left);
        redShowCountDownRight = (FrameLayout) rootView.findViewById(R.id.fl_red_show_countdown_right);
        longPressTipLayout = (RelativeLayout) rootView.findViewById(R.id.layoutSendGiftTip);
        redShowCountDownView = new RedShowCountDownView(getActivity());
        redShowCountDownView.setRedShowCountDownListener(this);

        initPKView(rootView);
        // danmakuCallback is handed to many child views in this method. Whatever it holds at this
        // point is what they keep.
        pkView.setmCallBack(danmakuCallback);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_live_ad_new);
        contentView = rootView.findViewById(R.id.view_keyboard_height);
        chatInputLayout = (RelativeLayout) rootView.findViewById(R.id.rel_msg);
        joinMessageText = (TextView) rootView.findViewById(R.id.tv_message);
        joinMessageText.setOnClickListener(this);
        contentRootLayout = (RelativeLayout) rootView.findViewById(R.id.rel_live_content_root);
        contentRootLayout.setOnClickListener(this);

        applyMicAudienceLayout = (LinearLayout) rootView.findViewById(R.id.ll_applimic_audience);
        applyMicAudienceLayout.setOnClickListener(this);
        applyMicUsersText = (TextView) rootView.findViewById(R.id.tv_applimic_users);

        bottomBarLayout = (LinearLayout) rootView.findViewById(R.id.ll_nickname_star);

        bottomBarLayout.setOnClickListener(this);
        giftIcon = (ImageView) rootView.findViewById(R.id.iv_gift);
        giftIcon.setOnClickListener(this);
        shareIcon = (ImageView) rootView.findViewById(R.id.iv_share_ico);
        recommendToHotIcon = (ImageView) rootView.findViewById(R.id.iv_recommnt_live_to_hot);
        // The share icon stays hidden once this user has clicked it. The flag is stored per user
        // id, so another account on the same device sees it again.
        boolean isShareClicked = PrefsStore.getBoolean("clickedShare" + ApplicationBase.getUserInfo().getUserid(), false);
        if (isShareClicked) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
        }
        recommendToHotIcon.setOnClickListener(this);
        // The recommend-to-hot icon is shown only at nobility level 6 or above, and never in
        // private playback.
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null &&
                StringUtils2.parseIntSafe(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 6) {
            if (!isPrivatePlayback()) {
                recommendToHotIcon.setVisibility(View.VISIBLE);
            }

        }
        ImageView redenvelope = (ImageView) rootView.findViewById(R.id.iv_share);
        fragmentContainer = (FrameLayout) rootView.findViewById(R.id.iv_share_box);
        bigFontHint = rootView.findViewById(R.id.closeBigTextButton);
        bigFontHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCompactLayout();
            }
        });
        ImageView moreButton = (ImageView) rootView.findViewById(R.id.iv_live_more);
        liveMoreContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_more);
        menuBadge = rootView.findViewById(R.id.iv_new_icon);

        liveMoreContainer.setVisibility(View.VISIBLE);
        liveMoreContainer.setOnClickListener(this);
        connectIcon = (ImageView) rootView.findViewById(R.id.iv_connect);
        connectIcon.setOnClickListener(this);
        closeIcon = (ImageView) rootView.findViewById(R.id.iv_redpacket);
        closeIcon.setOnClickListener(this);
        // 仅在本应用包名下、非私密直播和回放时显示分享入口
        if ("com.seldalia.jinzuan".equals(AppUtils.getAppPackageName())
                && !isPrivateRoom()
                && !isPrivatePlayback()) {
            fragmentContainer.setVisibility(View.VISIBLE);
        } else {
            fragmentContainer.setVisibility(View.GONE);
        }
        fragmentContainer.setOnClickListener(this);
        closeIcon2 = (ImageView) rootView.findViewById(R.id.iv_live_close);
        closeIcon2.setOnClickListener(this);
        bottomLayout2 = (RelativeLayout) rootView.findViewById(R.id.rel_gift_share_close);

        recordView = (RecordView) rootView.findViewById(R.id.recordView);
        recordView.setonRecordViewListener(recordListener);
        followIcon = (ImageView) rootView.findViewById(R.id.tv_input_message);
        followIcon.setOnClickListener(this);
        bottomBar3 = (RelativeLayout) rootView.findViewById(R.id.rel_input);
        inputEdit = (EditText) rootView.findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(textWatcher);
        chatHeader = rootView.findViewById(R.id.view_vice_anchor);
        chatHeader.setOnClickListener(this);
        giftPanel = (LinearLayout) rootView.findViewById(R.id.ll_vice_xingguang);
        rewardLabel = (TextView) rootView.findViewById(R.id.tv_xingguang_vice);

        adBottomView = (ImageView) rootView.findViewById(R.id.iv_flexible_img);
        adBottomView.setOnClickListener(this);
        // avatarIcon2 is assigned only on API 21 and above outside private playback. Elsewhere it
        // stays null, so any other use of it needs a null check.
        if (Build.VERSION.SDK_INT >= 21 && !isPrivatePlayback()) {
            avatarIcon2 = (ImageView) rootView.findViewById(R.id.iv_small_video_button);
            avatarIcon2.setOnClickListener(this);
            avatarIcon2.setVisibility(View.VISIBLE);
        }
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_danmaku);
        // When show_switch is "1", the checked-change listener is removed and clicks go to
        // MaintenanceClickListener. Otherwise the saved checked state is restored.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
            agreeCheckBox.setOnCheckedChangeListener(null);
            agreeCheckBox.setOnClickListener(new MaintenanceClickListener(this));
        } else {
            // The saved state is keyed by login user id plus roomId as it stands at inflation
            // time. When checked, the input limit is 40 characters, and unchecked it falls back to
            // defaultLimit.
            boolean checked = PrefsStore.getBoolean(ApplicationBase.getUserLoginInfo().getUserid() + "_" + roomId + "_danmaku_check", false);
            agreeCheckBox.setChecked(checked);
            if (agreeCheckBox.isChecked()) {
                textWatcher.maxLength = 40;
            } else {
                textWatcher.maxLength = textWatcher.defaultLimit;
            }
            agreeCheckBox.setOnCheckedChangeListener(new DanmakuCheckListener(this));
        }

        airDropSuspendView = (AirDropSuspendView) rootView.findViewById(R.id.airdrop_suspend);
        // When the suspend animation reports type 1, the view moves straight on to play state 2.
        airDropSuspendView.setSuspendAnimationListener(type -> {
            if (type == 1) {
                airDropSuspendView.playState(2);
            }
        });
        airDropSuspendView.setOnClickListener(this);

        // serverTimeOffset is read from prefs and defaults to 0 when nothing has been saved.
        serverTimeOffset = PrefsStore.getLong("time_d_value", 0L);
        // The air-drop refresh task starts here, sharing the same airDropList reference, and its
        // callback holds this fragment.
        airDropAdapter = new AirDropRefreshTask();
        airDropAdapter.setList(airDropList);
        airDropAdapter.setCallback(new AirDropCallback(this));
        airDropAdapter.start();


        inputEdit.setOnKeyListener(new DanmakuBackspaceListener(this));
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        gradientLayout = (GradientRelativelayout) rootView.findViewById(R.id.fl_area_message);
        gradientLayout.setVisibility(View.INVISIBLE);
        actionLayout = (RelativeLayout) rootView.findViewById(R.id.fl_input_gift_share);
        customLayout2 = (CustomRelativeLayout) rootView.findViewById(R.id.rel_live_base_info);
        // The top padding equals the status bar height so the base info row sits below it. There
        // is 8 dp of horizontal padding on each side.
        customLayout2.setPadding(DisplayUtils.dp2px(getActivity(), 8), DensityUtil.getStatusBarHeight(), DisplayUtils.dp2px(getActivity(), 8), 0);

        ViewGroup.LayoutParams layoutParams = gradientLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = chatHeader.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) layoutParams1;

        // The message area takes three quarters of the screen width and chatHeader the remaining
        // quarter. On a 1080 px screen that is 810 px and 270 px, using integer division.
        params.width = (ApplicationBase.screenWidth * 3) / 4;
        params.height = DensityUtil.dip2px(getActivity(), 140.0F);
        gradientLayout.setLayoutParams(params);

        params1.width = (ApplicationBase.screenWidth * 1) / 4;
        // The streaming activities use a shorter 110 dp header. Other activities use 140 dp, which
        // matches the message area height.
        if (getActivity() instanceof CapStreamingActivity || getActivity() instanceof CapStreamingPKActivity) {
            params1.height = DensityUtil.dip2px(getActivity(), 110.0F);
        } else {
            params1.height = DensityUtil.dip2px(getActivity(), 140.0F);
        }
        chatHeader.setLayoutParams(params1);

        badgeView = (TextView) rootView.findViewById(R.id.tv_msg_count);
        badgeView.setVisibility(View.GONE);
        badgeView.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.lv_message);
        // Any touch marks chatFlag. On a move, messageScrolledUp records whether the user is away
        // from the list bottom. Returning false leaves the scroll itself to the ListView.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                chatFlag = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (chatMessageList != null && listView.getLastVisiblePosition() < chatMessageList.size() - 1) {
                        messageScrolledUp = true;
                    } else {
                        messageScrolledUp = false;
                    }
                }
                return false;

            }
        });

        RelativeLayout.LayoutParams listViewParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // Aligning to the parent bottom makes the message list grow upward from the bottom edge.
        listViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        listView.setLayoutParams(listViewParams);

        View headerView = View.inflate(getActivity(), R.layout.item_live_message_header, null);
        countdownText = (TextView) headerView.findViewById(R.id.tv_message);
        countdownText.setTextColor(getResources().getColor(R.color.tips_blue));
        SpannableStringBuilder style = new SpannableStringBuilder("车缘：请勿发布低俗涉黄言论，封面和直播内容含低俗、暴露等都将被封停账号！");
        // The bold span runs from 0 to 36, which is the full length of this notice text. If the
        // text is shortened below 36 characters, setSpan throws IndexOutOfBoundsException.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countdownText.setText(style);
        // The header is added before setAdapter, which older Android versions require for
        // ListView. It occupies position 0, so each message's list position is its index plus one.
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the bottom while the unread badge is shown clears the unread count and
                // hides the badge.
                if (firstVisibleItem + visibleItemCount == totalItemCount && badgeView.getVisibility() == View.VISIBLE) {
                    //滚动到底部
                    unreadCount = 0;
                    badgeView.setVisibility(View.GONE);
                }
            }
        });
        chatAdapter = new LiveMessageAdapter(getActivity(), chatMessageList, danmakuCallback);
        listView.setAdapter(chatAdapter);

        giftLayer = (FrameLayout) rootView.findViewById(R.id.fl_live_gift_container);
        frameLayout2 = (FrameLayout) rootView.findViewById(R.id.fl_live_pk_create);
        applyMicContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_applymic_container);

        FrameLayout videoContainer = (FrameLayout) rootView.findViewById(R.id.fl_conference);
        chatLayout2 = (FrameLayout) rootView.findViewById(R.id.fl_live_user_container);
        overlayLayout = (FrameLayout) rootView.findViewById(R.id.fl_live_userinfo_container);
        // Tapping the area around this overlay container goes through handleBackPressed(0, true),
        // the same as the three containers below.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed(0, true);
            }
        });
        userManagerContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_usermanager_container);
        userManagerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed(0, true);
            }
        });
        managerListContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_managerlist_container);
        managerListContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed(0, true);
            }
        });
        fenghuangGiftContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_vistant);
        fenghuangGiftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed(0, true);
            }
        });
        redInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_live_red_info);
        redInfoNicknameText = (TextView) rootView.findViewById(R.id.tv_live_red_info_nickname);
        redInfoAvatar = (ImageView) rootView.findViewById(R.id.iv_live_red_info_avatar);
        redPacketSendContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_redpacket_send);
        giftContainer2 = (FrameLayout) rootView.findViewById(R.id.fl_live_redpacket_show);
        liveLayout = (FrameLayout) rootView.findViewById(R.id.fl_live_redpacket_detail);
        redPacketContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_redpacket_record);
        noticeRewardContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_notice_reward);
        chatLayout = (FrameLayout) rootView.findViewById(R.id.fl_live_screen_show);
        chatLayout.setOnClickListener(this);
        concernLayout = (LinearLayout) rootView.findViewById(R.id.layout_down_follow_tips);
        concernLayout.setOnClickListener(this);
        giftContainer = (FrameLayout) rootView.findViewById(R.id.layout_header_show_img);
        giftContainer.setOnClickListener(this);
        nicknameView = (TextView) rootView.findViewById(R.id.tv_follow_name);
        followButtonText = (TextView) rootView.findViewById(R.id.tv_follow_button);
        avatarView = (ImageView) rootView.findViewById(R.id.img_header_show_img);
        concernImageLeft = (MaskImageView) rootView.findViewById(R.id.mask_white);
        maskImage = (MaskImageView) rootView.findViewById(R.id.mask_white2);
        concernLayout = (LinearLayout) rootView.findViewById(R.id.layout_down_follow_tips);
        followLayout = (RelativeLayout) rootView.findViewById(R.id.layout_follow);

        followLayout.setOnClickListener(this);
        concernLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        followButtonText.setOnClickListener(this);
        bottomFrame = (FrameLayout) rootView.findViewById(R.id.fl_live_notice_rewarding);

        giftLongPressView = (GiftLongPressView) rootView.findViewById(R.id.fl_live_gift_right_down);
        actionButton = (Button) rootView.findViewById(R.id.btn_gift_right_down);
        emojiIcon = (ImageView) rootView.findViewById(R.id.img_gift);
        countLabel = (TextView) rootView.findViewById(R.id.tv_x);
        giftProgressBar = (CircleTextProgressbar) rootView.findViewById(R.id.layout_gift_intouch);
        giftProgressBar.setVisiableType(1);
        giftProgressBar.setCallBack(danmakuCallback);
        // The progress bar's duration comes from the gift cache entry for "live".
        giftProgressBar.setTimeMillis(GiftFragmentCache.getInstance().getTime("live"));
        giftProgressBar.setProgressLineWidth(8);
        giftProgressBar.setOutLineWidth(8);
        giftProgressBar.setOutLineColor(ResourceUtils.getColorFromApp(R.color.translucent_white_40));
        giftProgressBar.setProgressColor(ResourceUtils.getColorFromApp(R.color.live_right_gift_process));

        // countdownValue and refreshInterval stay 0 when this config is absent. That disables the
        // long-press combo below.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null && ApplicationBase.getAfterBean().getSend_gift_conf().live != null) {
            countdownValue = ApplicationBase.getAfterBean().getSend_gift_conf().live.getNum();
            refreshInterval = ApplicationBase.getAfterBean().getSend_gift_conf().live.getTime();
            Log.d("ContentFragment", "sendGiftNumber:" + countdownValue + ",sendGiftDelay:" + refreshInterval);
        }
        // 长按期间按间隔重复送礼
        pendingTask = new Runnable() {
            @Override
            public void run() {
                Logger.log(0, "ContentFragment", "直播送礼物",
                        "run 长按触发" + refreshInterval + "毫秒之后发送礼物一次，一次发礼物" + countdownValue + "个");
                if (comboActive) {
                    sendGift2(true);
                    handler.postDelayed(pendingTask, refreshInterval);
                }
            }
        };
        giftLongPressView.setLongPressListener(new GiftLongPressView.LongPressListener() {
            @Override
            public void onLongPressStart() {
                Logger.log(0, "ContentFragment", "直播送礼物",
                        "长按开始");
                comboActive = true;
                //保存长按之前的选择的礼物个数
                giftMultiple = giftCount;
                // A missing or zero send_gift_conf.live value disables the combo. giftCount is
                // then left as is, so the release handler restores the same value it already
                // holds.
                if (countdownValue == 0 || refreshInterval == 0) {
                    comboActive = false;
                } else {
                    // During a long press each send uses the configured batch size rather than the
                    // count the user picked. The picked count is kept in giftMultiple.
                    giftCount = String.valueOf(countdownValue);
                    handler.postDelayed(pendingTask, refreshInterval);
                }
            }

            @Override
            public void onLongPressEnd() {
                Logger.log(0, "ContentFragment", "直播送礼物",
                        "长按结束");
                //恢复原选择的礼物个数
                comboActive = false;
                handler.removeCallbacks(pendingTask);
                giftCount = giftMultiple;
                Log.d("ContentFragment", "单击送的礼物个数:" + giftCount);
                if (countLabel != null) {
                    countLabel.setText("x" + giftCount);
                }
            }

            @Override
            public void onClick() {
                Logger.log(0, "ContentFragment", "直播送礼物", "点击");
                sendGift2(false);
            }
        });
        actionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {

                }
                return false;
            }
        });
        bottomFrame2 = (FrameLayout) rootView.findViewById(R.id.fl_live_orderlist_container);
        bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_live_xingguang);

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An xingguang_arrow of "0" disables this entry. It is also inert in private rooms
                // and private playback.
                if (roomInfo != null && "0".equals(roomInfo.getXingguang_arrow())) {
                    return;
                }
                if (!ContentFragment.isPrivatePlayback() && !ContentFragment.isPrivateRoom()) {
                    hideSoftInput();
                    handleBackPressed(2, true);
                }
            }
        });

        dividerBottom = (View) rootView.findViewById(R.id.iv_xinguang_arrow);
        dividerTop = (View) rootView.findViewById(R.id.iv_hot_arrow);

        closeImage = (ImageView) rootView.findViewById(R.id.iv_live_switch_camera);
        closeImage.setOnClickListener(this);
        giftListView = (HorizontalListView) rootView.findViewById(R.id.hlv_live);
        closeIcon3 = (ImageView) rootView.findViewById(R.id.img_srceen_logo);
        audienceAdapter = new AudienceListAdapter(getContext(), liveUsers, danmakuCallback);
        giftListView.setAdapter(audienceAdapter);
        nicknameText = (TextView) rootView.findViewById(R.id.tv_live_nickname);
        nicknameText.setText(StringUtils2.isNullOrEmpty(anchorName) ? "" : anchorName);
        avatarIcon = (ImageView) rootView.findViewById(R.id.iv_live_avatar);
        avatarIcon.setOnClickListener(this);

        if (!StringUtils2.isNullOrEmpty(anchorAvatar)) {
            ImageLoader.getInstance().displayImage(anchorAvatar, avatarIcon, ImageOptions2.avatarOptions);
        }

        badgeView2 = (ImageView) rootView.findViewById(R.id.iv_lvie_xingguang);
        countText = (TextView) rootView.findViewById(R.id.tv_live_xingguang_value);
        countDescView = (TextView) rootView.findViewById(R.id.tv_live_users);
        countText2 = (TextView) rootView.findViewById(R.id.tv_live_username);
        countText2.setText(StringUtils2.isNullOrEmpty(lastNotice) ? "" : lastNotice);
        bottomPanel = (LinearLayout) rootView.findViewById(R.id.ll_ms_id);
        bottomPanel.setVisibility(View.GONE);
        TextView msidText = (TextView) rootView.findViewById(R.id.tv_ms_id);
        announcementText = (TextView) rootView.findViewById(R.id.tv_live_time);
        bottomBar2 = (RelativeLayout) rootView.findViewById(R.id.rel_giftframelayout);

        giftFrame1 = (GiftFrameLayout) rootView.findViewById(R.id.live_gift_layout1);
        giftFrame1.setCallback(danmakuCallback);
        // The four gift frames are drawn on software layers.
        giftFrame1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        giftFrame2 = (GiftFrameLayout) rootView.findViewById(R.id.live_gift_layout2);
        giftFrame2.setCallback(danmakuCallback);
        giftFrame2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        giftFrame3 = (GiftFrameLayout) rootView.findViewById(R.id.live_gift_layout3);
        giftFrame3.setCallback(danmakuCallback);
        giftFrame3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        giftFrame4 = (GiftFrameLayout) rootView.findViewById(R.id.live_gift_layout4);
        giftFrame4.setCallback(danmakuCallback);
        giftFrame4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        enterFrameLayout = (EnterFrameLayout) rootView.findViewById(R.id.live_enter_layout);
        enterFrameLayout.setCallBack(danmakuCallback);
        enterFrameLayout3 = (EnterFrameLayout3) rootView.findViewById(R.id.live_enter_layout2);

        bottomLayout = (FrameLayout) rootView.findViewById(R.id.live_danmaku_layout1);
        bottomDanmakuContainer = (FrameLayout) rootView.findViewById(R.id.live_danmaku_layout2);

        carGiftLayout = (CarGiftFrameLayout) rootView.findViewById(R.id.live_car_gift);
        carGiftLayout.setCallback(danmakuCallback);

        commonGiftLayout = rootView.findViewById(R.id.live_common_gift);
        commonGiftLayout.setCallback(danmakuCallback);

        fenghuangGiftLayout = (FenghuangGiftFrameLayout) rootView.findViewById(R.id.live_fenghuang_gift);
        fenghuangGiftLayout.setCallback(danmakuCallback);

        airplaneGiftLayout = rootView.findViewById(R.id.live_airplane_gift);
        airplaneGiftLayout.setCallback(danmakuCallback);

        giftAnimationLayout = rootView.findViewById(R.id.giftAnimationPlayerLayout);
        fireBalloonGiftLayout = rootView.findViewById(R.id.fireBalloonSvga);
        fireBalloonGiftLayout.setCallback(danmakuCallback);

        luckyCameraGiftLayout = rootView.findViewById(R.id.luckyCamera);
        luckyCameraGiftLayout.setCallback(danmakuCallback);
        airDropGiftLayout = rootView.findViewById(R.id.airDropGiftFrameLayout);

        //svga礼物播放容器
        svgaGiftLayout = rootView.findViewById(R.id.svgaGiftFrameLayout);
        svgaGiftLayout.setCallback(danmakuCallback);

        // The countdown lasts 3 s and ticks once per second. Its ticks are delivered to this
        // fragment through TickListener.
        countDown = new CallbackCountDownTimer(3 * 1000L, 1000L);
        countDown.setListener(this);

        focusText = (TextView) rootView.findViewById(R.id.tv_live_focus);
        watermarkCloseIcon = rootView.findViewById(R.id.iv_water_mark_close);

        watermarkCloseIcon.setVisibility(View.GONE);
        focusText.setVisibility(View.GONE);
        focusText.setOnClickListener(this);

        marqueeContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_marquee);
        zanView = rootView.findViewById(R.id.divergeView);
        customLayout = rootView.findViewById(R.id.rel_live_xingguang);

        applyLayout = (LinearLayout) rootView.findViewById(R.id.ll_applymic_count_down);
        TextView applyMicCountDownText = (TextView) rootView.findViewById(R.id.tv_applymic_count_down);
        applyMicCountText = (TextView) rootView.findViewById(R.id.tv_apply_mic_count);
        // The keyboard height observer is registered only while the fragment is attached to an
        // activity.
        if (getActivity() != null)
            KeyboardHeightProvider.observe(getActivity(), new ContentLayoutListener(this));

        // There are ten float icons, decoded once per view creation. Key n maps to
        // icon_floats_(n+1), so valid keys are 0 to 9.
        floatIconBitmaps = new HashMap<>();
        floatIconBitmaps.put(0, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_1));
        floatIconBitmaps.put(1, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_2));
        floatIconBitmaps.put(2, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_3));
        floatIconBitmaps.put(3, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_4));
        floatIconBitmaps.put(4, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_5));
        floatIconBitmaps.put(5, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_6));
        floatIconBitmaps.put(6, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_7));
        floatIconBitmaps.put(7, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_8));
        floatIconBitmaps.put(8, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_9));
        floatIconBitmaps.put(9, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_10));

        // This receives the already-sized layout params of the message area, so it must run after
        // the width and height are set above.
        adjustBottomMargins(params);

        // Without room info, the streaming activities set liveType to "10". The check below treats
        // that the same as the current user being the anchor.
        if (roomInfo != null) {
            bindRoomInfo();
        } else {
            if (getActivity() instanceof CapStreamingActivity || getActivity() instanceof CapStreamingPKActivity) {
                liveType = "10";
            }
            if (!isDestroyed) {
                requestAirDropList();
            }
        }
        // This is the anchor-side layout. The switch-camera icon is made invisible and shrunk to 1
        // px with no margin, so it takes almost no room while staying in the layout.
        if ("10".equals(liveType) || (!StringUtils2.isNullOrEmpty(anchorId) && anchorId.equals(ApplicationBase.getUserInfo().getUserid()))) {
            closeImage.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
            layoutParams3.width = 1;
            layoutParams3.rightMargin = 0;
            liveMoreContainer.setVisibility(View.VISIBLE);
            connectIcon.setVisibility(View.GONE);
            applyLayout.setOnClickListener(this);
            // The PK activity is notified only after the anchor controls above have been
            // configured.
            if (getActivity() instanceof CapStreamingPKActivity) {
                ((CapStreamingPKActivity) getActivity()).onContentFragmentReady();
            }
        } else  {
            // When liveMode is 1, the switch-camera icon is shown and the connect icon is hidden.
            // Any other mode shows the connect icon and hides the more-menu.
            if (liveMode == 1){
                closeImage.setVisibility(View.VISIBLE);
                connectIcon.setVisibility(View.GONE);
            }else {
                applyLayout.setOnClickListener(null);
                connectIcon.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.INVISIBLE);
                liveMoreContainer.setVisibility(View.INVISIBLE);
                // When show_menu is not "1", the more-menu is collapsed to 1 px and the share
                // box's right margin is removed so the remaining icons close the gap.
                if (roomInfo != null && !"1".equals(roomInfo.getShow_menu())) {
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) liveMoreContainer.getLayoutParams();
                    layoutParams2.width = 1;
                    ((RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams()).rightMargin = 0;
                }
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                layoutParams3.width = 1;
                layoutParams3.rightMargin = 0;
                updateMenuVisibility();
            }
        }

        goldCoins = StringUtils2.parseFloat(i0.d());
        updateConnectIcon();
        if (!isDestroyed) {
            // The second and third branches test exact opposites. So a private room sends message
            // 13 unless it is in the PK activity or was launched with "fromPK", and in that case
            // it starts the call ping instead.
            if (!isPrivateRoom() && !isPrivatePlayback()) {
                sendCommMessage("", 13, "", 0L);
            } else if (!(getActivity() instanceof CapStreamingPKActivity) && !getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                sendCommMessage("", 13, "", 0L);
            } else if (getActivity() instanceof CapStreamingPKActivity || getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                startCallPing();
            }
            requestLiveInfo();

            timer = new Timer();
            timerTask = new LiveUsersRefreshTask(this);
            // The first run is immediate, then it repeats every N seconds taken from prefs,
            // defaulting to 6 (6000 ms). TimerTask runs on the Timer's own thread, not the main
            // thread.
            timer.schedule(timerTask, 0L, PrefsStore.getInt("getliveusers_refresh", 6) * 1000);
        } else {
            customLayout2.setVisibility(View.INVISIBLE);
            customLayout.setVisibility(View.INVISIBLE);
        }
        if (PrefsStore.getBoolean("clickedFl_live_more", false))
            menuBadge.setVisibility(View.GONE);

        shareTipText = (TextView) rootView.findViewById(R.id.share_tip);

        // The share tip forwards clicks to onClick only while the tip has not yet been popped.
        if (!PrefsStore.getBoolean("popedLiveShareTip", false)) {
            shareTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentFragment.this.onClick(v);
                }
            });
        }
        // 延时2秒后将isLoading置为true，并滚动到聊天列表底部
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = true;
                if (listView != null && chatAdapter != null && chatAdapter.getCount() > 0) {
                    // Because the header sits at position 0, position getCount() is the last
                    // message. With 5 messages the list scrolls to position 5, which is message
                    // index 4.
                    listView.smoothScrollToPosition(chatAdapter.getCount());
                }
            }
        }, 2000L);
        return rootView;
    }

}
