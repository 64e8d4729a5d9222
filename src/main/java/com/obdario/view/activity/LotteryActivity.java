/*
 * Runs a lottery screen. It first paints the cached home, code and prize-record JSON, then asks
 * the presenter for fresh copies, whose results arrive in showHome, showCodeResult and showPrize;
 * those render the data and rewrite the same cache keys. showHome picks one of three states from
 * the server status. In the countdown state, timers drive updateCountDown. In the drawing state,
 * the rocker SVGA plays and then PrizeAnimationCallback hands over to showPrizeResult, which rolls
 * the winning code in digit by digit. In the finished state, the scrolling winner list shows. The
 * user's codes and all prize records are two paged lists sharing one offset-and-page-size scheme
 * behind two tabs, and the infinite animators and Rx timers started here are torn down in
 * onDestroy.
 */
package com.obdario.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.TickListener;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.adapter.LotteryLooperAdapter;
import com.obdario.view.adapter.LuckyDrawCodeAdapter;
import com.obdario.view.adapter.LuckyDrawPrizeAdapter;
import com.obdario.view.custom.LuckyDrawCodeHeadView;
import com.obdario.view.custom.invite.LuckyDrawDialog;
import com.obdario.view.custom.invite.LuckyDrawDialog2;
import com.obdario.view.custom.lottery.RollTextView;
import com.obdario.view.model.bean.LuckyDrawCodeBean;
import com.obdario.view.model.bean.LuckyDrawCodeInfoBean;
import com.obdario.view.model.bean.LuckyDrawHomeBean;
import com.obdario.view.model.bean.LuckyDrawPrizeBean;
import com.obdario.view.model.bean.LuckyDrawPrizeInfoBean;
import com.obdario.view.presenter.LuckyDrawPresenter;
import com.obdario.view.presenter.LuckyDrawPresenterImpl;
import com.obdario.view.presenter.LuckyDrawView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LuckyDrawView so results and errors come back through showHome, showCodeResult,
 * showPrize, showCodeError, showPrizeError and onNetResult, and onMessageEvent below runs on the
 * main thread for bus events.
 */
@EventMarker
public class LotteryActivity extends BaseObdaRioActivity implements View.OnClickListener,LuckyDrawView {

    /**
     * Last home payload, from the cache or the network. Every render method reads it, and all but
     * showBottomTips return early while it or its data is null, so callers of showBottomTips check
     * it first.
     */
    LuckyDrawHomeBean homeBean;

    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * Backing list of looperAdapter; refreshPrizeRoll clears and refills this same instance in
     * place, because the adapter was built around it and reassigning the field would leave the
     * adapter on the old list.
     */
    List<LuckyDrawHomeBean.DataBean.OnPrizeResBean> onPrizeResList = new ArrayList<>();

    private List<LuckyDrawCodeBean.ListData> codeList = new ArrayList<>();
    /**
     * Offset sent with the next request for the user's codes, starting at 0 with pages of
     * codePageSize. showCodeResult treats offset 0 as a first page that replaces the list, and
     * adds one page size only after a non-empty page; two full pages of five items leave it at 10.
     */
    int codeOffset = 0;
    int codePageSize = 5;


    //中奖码数据
    private List<LuckyDrawPrizeBean.ListData> prizeList = new ArrayList<>();


    /**
     * Offset and page size for the all-records list, following the same rules as codeOffset but
     * advanced by showPrize.
     */
    int prizeOffset = 0;
    int prizePageSize = 5;
    /**
     * Shared parser used both to read the cached home, code and record JSON in onCreate and to
     * write fresh payloads back in the show methods.
     */
    private GsonParser gson = new GsonParser();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initFullStatusBar is set before the superclass onCreate runs and initStatus only after
        // it, so only the first can affect what that call does; keep them on their own sides of
        // super.onCreate.
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        initStatus = false;
        setContentView(R.layout.lottery_activity);
        // The presenter field is assigned only in setPresenter, and the load calls at the end of
        // onCreate cast that field to LuckyDrawPresenterImpl, so this construction has to come
        // before them.
        new LuckyDrawPresenterImpl(this);
        // The root stops fitting system windows and the status bar becomes transparent, so both
        // spacer views are sized to the bar height to take up the space the bar covers.
        setRootViewFitsSystemWindows(false);
        //设置透明
        StatusBarUtil.setTransparent(this);
        //沉浸式
        BarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        BarUtils.setBarHeight(findViewById(R.id.statusBarTintView1));
        //中间部分
        ticketText = findViewById(R.id.piaoping_);//票飘
        ticketLayout = findViewById(R.id.piaoping_ll);//票飘
        shareTitleText = findViewById(R.id.share_title_tv);//活动标题
        rulerText = findViewById(R.id.ruler_tv);//规则
        countDownText = findViewById(R.id.count_down_text_tv);//倒计时文本
        countDownLayout = findViewById(R.id.count_down_ll);//倒计时容器
        hourText = findViewById(R.id.hour_tv);//时
        minuteText = findViewById(R.id.minute_tv);//分
        secondText = findViewById(R.id.second_tv);//秒
        shareGitImage = findViewById(R.id.share_git_image);//设置活动图片
        //header 赠品部分
        TextView localGiftTv = findViewById(R.id.local_tv);//赠品
        currPercentText = findViewById(R.id.curr_percent_tv);
        leftGiftLayout = findViewById(R.id.left_ll_gift);//左图标
        leftImageGift = findViewById(R.id.left_image_gift);
        leftImageIcon = findViewById(R.id.left_image_icon);
        leftPrizeName = findViewById(R.id.left_tv);
        leftPercentText = findViewById(R.id.left_percent_tv);
        middleGiftLayout = findViewById(R.id.middle_ll_gift);//中图标
        middleImageGift = findViewById(R.id.middle_image_gift);
        middleImageIcon = findViewById(R.id.middle_image_icon);
        middlePrizeName = findViewById(R.id.middle_tv);
        middlePercentText = findViewById(R.id.middle_percent_tv);
        rightGiftLayout = findViewById(R.id.right_ll_gift);//右图标
        rightImageGift = findViewById(R.id.right_image_gift);
        rightImageIcon = findViewById(R.id.right_image_icon);
        rightPrizeName = findViewById(R.id.right_tv);
        rightPercentText = findViewById(R.id.right_percent_tv);

        //赠品滚动节点
        ImageView machineImage  = findViewById(R.id.machine_iv);
        looperImage = findViewById(R.id.looper_image);
        lightImage = findViewById(R.id.light);
        localGiftBg = findViewById(R.id.iv_local_gift_bg);

        //中将奖品开奖区域
        centerLayout = findViewById(R.id.center_ll);
        oneText = findViewById(R.id.one_tv);
        twoText = findViewById(R.id.two_tv);
        threeText = findViewById(R.id.three_tv);
        fourText = findViewById(R.id.four_tv);
        fiveText = findViewById(R.id.five_tv);
        sixText = findViewById(R.id.six_tv);
        sevenText = findViewById(R.id.seven_tv);
        centerPlaceHolder = findViewById(R.id.center_ll_place_holder);//布局容器
        onePlaceHolder = findViewById(R.id.one_tv_place_holder);//一
        twoPlaceHolder = findViewById(R.id.two_tv_place_holder);//二
        threePlaceHolder = findViewById(R.id.three_tv_place_holder);//三
        fourPlaceHolder = findViewById(R.id.four_tv_place_holder);//四
        fivePlaceHolder = findViewById(R.id.five_tv_place_holder);//五
        sixPlaceHolder = findViewById(R.id.six_tv_place_holder);//六
        giftCenterPlaceHolderIcon = findViewById(R.id.gift_center_place_holder); //中间图标
        joinManText = findViewById(R.id.join_man_tv);
        rockerView = findViewById(R.id.rocker_iv);//SVGA

        startButtonImage = findViewById(R.id.start_bnt_image);//开始按钮
        middleRecycle = findViewById(R.id.middle_recycle);//滚动信息

        bottomTable = findViewById(R.id.buttom_table);//我的和全体
        myOnerText = findViewById(R.id.my_oner);//我的获得
        allRecorderText = findViewById(R.id.all_recorder);//全体
        recycleViewLeft = findViewById(R.id.recycle_view_left);//左侧表格
        recycleViewRight = findViewById(R.id.recycle_view_right);//右测表格

        leftRefreshLayout = findViewById(R.id.smart_view_left);//左侧刷新
        rightRefreshLayout = findViewById(R.id.smart_view_right);//右侧刷新

        smartLayout = findViewById(R.id.smart_ll);
        buttonText = findViewById(R.id.button_tv);//表格底部提示
        copyRightText = findViewById(R.id.copy_right_tv);//底部版权信息

        linearBack = findViewById(R.id.linear_back);//返回按钮

        //滚动播放的适配器
        looperAdapter = new LotteryLooperAdapter(this, onPrizeResList);
        // The looper adapter and the two list adapters are bound to the same list instances that
        // the cache and network paths later mutate, so those paths clear and add items rather than
        // assigning new lists.
        middleRecycle.setAdapter(looperAdapter);

        //左侧滚动 码列表
        codeAdapter = new LuckyDrawCodeAdapter(codeList);
        codeHeadView = new LuckyDrawCodeHeadView(this);
        // The header above the code list carries the invite action, which opens the same deep-link
        // popup as the start button and the gift icon.
        codeHeadView.setInviteClick(view -> {
            //邀请朋友，弹出弹窗
            openPopupByType();
        });
        codeAdapter.addHeaderView(codeHeadView);
        recycleViewLeft.setAdapter(codeAdapter);
        //右侧 奖品列表
        prizeAdapter = new LuckyDrawPrizeAdapter(prizeList);
        // Inflated with no parent and shown by the adapter while prizeList is empty; its tip text
        // view is kept so showPrizeTips can fill it once home data arrives.
        View emptyPrize = LayoutInflater.from(this).inflate(R.layout.layout_empty_luckydraw_prize, null);
        emptyTipsText = emptyPrize.findViewById(R.id.tv_right_empty);
        prizeAdapter.setEmptyView(emptyPrize);
        // Tapping a user inside a record opens the user detail route, passing that user's id and
        // avatar as extras.
        prizeAdapter.setInnerClickListener((uid,vavatr)->{
            ARouter.getInstance().build("/app/UserInfoDetailActivity")
                    .withString("userid", uid)
                    .withString("KEY_USERINFODETAIL_AVATAR",vavatr)
                    .navigation();
        });
        prizeAdapter.setOnItemChildClickListener(new PrizeItemClickListener(this));
        recycleViewRight.setAdapter(prizeAdapter);

        // The bottom tip stays hidden until a non-empty cached or fetched record list exists.
        buttonText.setVisibility(View.GONE);
        // The shared SVGA parser is initialised with this context before the lever asset is
        // decoded; the decoded result goes to LotteryAnimationCallback.
        SVGAParser.Companion.shareParser().init(this);
        SVGAParser.Companion.shareParser().decodeFromAssets("lottery/jiqi_icon_ygan.svga", new LotteryAnimationCallback(this));


        //监听
        initClick();
        //左侧上下移动的动画
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", -DensityUtil.dp2px(this, 2.0f), DensityUtil.dp2px(this, 4.0f), -DensityUtil.dp2px(this, 2.0f));
        // holder moves a view from -2dp to +4dp and back to -2dp, and holder1 is its mirror, so
        // the left and right prizes bob opposite the middle one. Each animator repeats a 2000 ms
        // linear cycle with no end until onDestroy cancels it.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationY", DensityUtil.dp2px(this, 2.0f), -DensityUtil.dp2px(this, 4.0f), DensityUtil.dp2px(this, 2.0f));
        leftBounceAnimator = ObjectAnimator.ofPropertyValuesHolder(leftGiftLayout, holder);
        leftBounceAnimator.setDuration(2000L);
        leftBounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftBounceAnimator.setInterpolator(new LinearInterpolator());
        leftBounceAnimator.setRepeatMode(ValueAnimator.RESTART);
        leftBounceAnimator.start();
        middleBounceAnimator = ObjectAnimator.ofPropertyValuesHolder(middleGiftLayout, holder1);
        middleBounceAnimator.setDuration(2000L);
        middleBounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        middleBounceAnimator.setInterpolator(new LinearInterpolator());
        middleBounceAnimator.setRepeatMode(ValueAnimator.RESTART);
        middleBounceAnimator.start();
        rightBounceAnimator = ObjectAnimator.ofPropertyValuesHolder(rightGiftLayout, holder);
        rightBounceAnimator.setDuration(2000L);
        rightBounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightBounceAnimator.setInterpolator(new LinearInterpolator());
        rightBounceAnimator.setRepeatMode(ValueAnimator.RESTART);
        rightBounceAnimator.start();


        // Any earlier shared timer is disposed before LotteryToggleCallback is scheduled to run
        // 500 ms later, so two such callbacks are not left pending from this screen.
        com.obdario.common.util.CommonUtils.disposeTimer();
        isFirstLoad = true;

        com.obdario.common.util.CommonUtils.runAfterDelay(500L, new LotteryToggleCallback(this));

        // Opens on the user's own codes tab. Pull-to-refresh and load-more both start disabled;
        // showCodeResult and showPrize switch load-more on only after a non-empty page.
        switchTab(true);
        leftRefreshLayout.setEnableRefresh(false);
        rightRefreshLayout.setEnableRefresh(false);
        leftRefreshLayout.setEnableLoadMore(false);
        rightRefreshLayout.setEnableLoadMore(false);
        leftRefreshLayout.setOnLoadMoreListener(new LotteryRefreshListener(this));
        rightRefreshLayout.setOnLoadMoreListener(new LotteryLoadMoreListener(this));
        // The scroll animator's animated value is a constant 4.0, so only its once-per-second
        // repeating frame callbacks, delivered to LotteryScrollAnimatorListener, do any work.
        if (scrollAnimator == null || !scrollAnimator.isRunning()) {
            scrollAnimator = new ValueAnimator();
            scrollAnimator.setFloatValues(4.0f, 4.0f);
            scrollAnimator.setDuration(1000);
            scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.setRepeatMode(ValueAnimator.RESTART);
            scrollAnimator.addUpdateListener(new LotteryScrollAnimatorListener(this));
            scrollAnimator.start();
        }
        //加载本地
        String lotteryHomeJson = CacheDatabase.getInstance().getString("key_lottery_home");
        // Cache-first rendering: a cached home with data is drawn at once using the same steps as
        // showHome, minus the status branch, so the screen is filled before the network reply. The
        // countdown and draw state still wait for showHome.
        if (CommonUtils.isNotBlank(lotteryHomeJson)) {
            LuckyDrawHomeBean lotteryHomeBean = gson.parse(lotteryHomeJson, LuckyDrawHomeBean.class);
            if (lotteryHomeBean != null && lotteryHomeBean.getData() != null) {
                this.homeBean = lotteryHomeBean;
                startLooperAnimation();
                refreshPrizeRoll();
                showTopTitle();
                showPrizeImages();
                showMidCountdown();
                showPrizeTips();
                showBottomTips();
            }
        }
        // Code and record caches are keyed by the current user id, and these keys match the ones
        // showCodeResult and showPrize write on first pages, so each account reads back its own
        // lists.
        String lotteryMineJson = CacheDatabase.getInstance().getString("key_lottery_mine_" + ApplicationBase.getUserInfo().getUserid());
        if (CommonUtils.isNotBlank(lotteryMineJson)) {
            LuckyDrawCodeBean lotteryHomeBean = gson.parse(lotteryMineJson, LuckyDrawCodeBean.class);
            codeList.clear();
            if (lotteryHomeBean.getData() != null && lotteryHomeBean.getData().getList() != null) {
                codeList.addAll(lotteryHomeBean.getData().getList());
            }
            if (codeAdapter != null) {
                codeAdapter.notifyDataSetChanged();
            }
            // The issue header is shown only when the cached payload carries a current issue;
            // otherwise the header keeps its previous content.
            if (codeHeadView != null && lotteryHomeBean.getData() != null && lotteryHomeBean.getData().getNow_issue() != null) {
                codeHeadView.showIssue(lotteryHomeBean.getData().getNow_issue());
            }
        }
        //加载本地奖品记录
        String lotteryRecorderJson = CacheDatabase.getInstance().getString("key_lottery_record_" + ApplicationBase.getUserInfo().getUserid());
        if (CommonUtils.isNotBlank(lotteryRecorderJson)) {
            LuckyDrawPrizeBean lotteryRecorderBean = gson.parse(lotteryRecorderJson, LuckyDrawPrizeBean.class);
            prizeList.clear();
            if (lotteryRecorderBean.getData() != null && lotteryRecorderBean.getData().getList() != null) {
                prizeList.addAll(lotteryRecorderBean.getData().getList());
            }
            if (prizeAdapter != null) {
                prizeAdapter.notifyDataSetChanged();
            }
            // Same visibility rule as showPrize: the bottom tip appears only when records exist,
            // while the list stays visible either way so its empty view can show.
            if (CommonUtils.isEmpty(prizeList)) {
                buttonText.setVisibility(View.GONE);
                recycleViewRight.setVisibility(View.VISIBLE);
            } else {
                buttonText.setVisibility(View.VISIBLE);
                recycleViewRight.setVisibility(View.VISIBLE);
            }
        }
        //查看本地是否有抽奖码弹窗数据
        String codeJson = CacheDatabase.getInstance().getString("KEY_LUCKY_DRAW_DIALOG_CODE_DATA");
        // Pending code dialogs saved in the cache are shown one per entry, and the key is then
        // overwritten with an empty string so they appear only once. A blank value or a null parse
        // result gives an empty list and no dialogs.
        List<LuckyDrawCodeInfoBean> codeDataList = new ArrayList<>();
        if (CommonUtils.isNotBlank(codeJson)) {
            codeDataList = (List<LuckyDrawCodeInfoBean>) new GsonParser().parseType(codeJson, new TypeToken<ArrayList<LuckyDrawCodeInfoBean>>() {}.getType());
        }
        if (codeDataList == null) {
            codeDataList = new ArrayList<>();
        }
        if (CommonUtils.isNotEmpty(codeDataList)) {
            for (LuckyDrawCodeInfoBean codeInfoBean : codeDataList) {
                LuckyDrawDialog codeDialog = new LuckyDrawDialog(this,"scene_invite_code_get");
                codeDialog.setCodeInfo(codeInfoBean);
                codeDialog.show();
            }
            CacheDatabase.getInstance().putString("KEY_LUCKY_DRAW_DIALOG_CODE_DATA", "");
        }
        //查看本地是否有中奖弹窗数据
        String priceJson = CacheDatabase.getInstance().getString("KEY_LUCKY_DRAW_DIALOG_PRICE_DATA");
        // Pending prize dialogs follow the same show-then-clear pattern in the reward scene. After
        // both dialog passes, home and the first page of each list are requested, with offsets and
        // sizes passed as strings, such as "0" and "5".
        List<LuckyDrawPrizeInfoBean> priceDataList = new ArrayList<>();
        if (CommonUtils.isNotBlank(priceJson)) {
            priceDataList = (List<LuckyDrawPrizeInfoBean>) new GsonParser().parseType(
                    priceJson, new TypeToken<ArrayList<LuckyDrawPrizeInfoBean>>() {}.getType());
        }
        if (priceDataList == null) {
            priceDataList = new ArrayList<>();
        }
        if (CommonUtils.isNotEmpty(priceDataList)) {
            for (LuckyDrawPrizeInfoBean prizeInfoBean : priceDataList) {
                LuckyDrawDialog prizeDialog = new LuckyDrawDialog(this,"scene_reward_get");
                prizeDialog.setPrizeInfo(prizeInfoBean);
                prizeDialog.show();
            }
            CacheDatabase.getInstance().putString("KEY_LUCKY_DRAW_DIALOG_PRICE_DATA", "");
        }
        ((LuckyDrawPresenterImpl)presenter).loadHome();
        ((LuckyDrawPresenterImpl) presenter).redeemCode(codeOffset + "", codePageSize + "");
        ((LuckyDrawPresenterImpl) presenter).loadPrize(prizeOffset + "", prizePageSize + "");

    }
    /**
     * Start button; refreshPrizeRoll loads the home's get_code SVGA into it, and a tap opens the
     * popup named by pop_type.
     */
    private RensaVioSVGAImageView startButtonImage;
    private TextView emptyTipsText;

    /**
     * Each of the six views listed here is routed to onClick, which dispatches on the view id.
     */
    private void initClick() {
        linearBack.setOnClickListener(this);
        startButtonImage.setOnClickListener(this);
        myOnerText.setOnClickListener(this);
        allRecorderText.setOnClickListener(this);
        rulerText.setOnClickListener(this);
        localGiftBg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The start button and the gift icon both open the popup chosen by the home's pop_type.
        // The rules dialog opens only when home data carries a rule, using its page URL and title
        // image.
        if (v.getId() == R.id.linear_back) {//返回
            finish();
        } else if (v.getId() == R.id.my_oner) {//我的
            switchTab(true);
        } else if (v.getId() == R.id.all_recorder) {//全部
            switchTab(false);
        } else if (v.getId() == R.id.start_bnt_image) {//抽奖按钮
            openPopupByType();
        } else if (v.getId() == R.id.ruler_tv) {//活动规则
            if (homeBean != null
                    && homeBean.getData() != null
                    && homeBean.getData().getRule() != null) {
                LuckyDrawDialog2 dialog = new LuckyDrawDialog2(this);
                dialog.setH5Url(homeBean.getData().getRule().getUrl());
                dialog.setImageUrl(homeBean.getData().getRule().getTitle_img());
                dialog.show();
            }
        }else if (v.getId() == R.id.iv_local_gift_bg) {//奖品旁过的图标的点击事件
            openPopupByType();
        }
    }

    private SmartRefreshLayout leftRefreshLayout;
    private SmartRefreshLayout rightRefreshLayout;

    /**
     * Six rolling digit views for the winning code, plus sevenText for the prize level.
     * onePlaceHolder to sixPlaceHolder hold the mid countdown characters in a separate row that
     * fades out when a draw result is revealed.
     */
    private RollTextView oneText;
    private RollTextView twoText;
    private RollTextView threeText;
    private RollTextView fourText;
    private RollTextView fiveText;
    private RollTextView sixText;
    private TextView sevenText;
    RecyclerView middleRecycle;
    private FaceUtil.FaceConfig faceUtil;
    private RecyclerView recycleViewLeft;
    private RecyclerView recycleViewRight;
    private LuckyDrawCodeAdapter codeAdapter;
    private LuckyDrawPrizeAdapter prizeAdapter;
    private ImageView leftImageGift;
    private TextView leftPrizeName;
    private LinearLayout bottomTable;
    private TextView myOnerText;
    private TextView allRecorderText;
    private RelativeLayout leftGiftLayout;//左奖品
    private RelativeLayout middleGiftLayout;//中奖品
    private RelativeLayout rightGiftLayout;//右奖品
    private TextView leftPercentText;
    private TextView middlePercentText;
    private TextView rightPercentText;
    private LinearLayout smartLayout;
    private TextView buttonText;
    private TextView copyRightText;
    private LinearLayout linearBack;
    private ImageView leftImageIcon;
    private ImageView middleImageGift;
    private ImageView middleImageIcon;
    private TextView rightPrizeName;
    private ImageView rightImageGift;
    private ImageView rightImageIcon;
    private TextView onePlaceHolder;
    private TextView twoPlaceHolder;
    private TextView threePlaceHolder;
    private TextView fourPlaceHolder;
    private TextView fivePlaceHolder;
    private TextView sixPlaceHolder;
    private ImageView giftCenterPlaceHolderIcon;
    private LinearLayout centerPlaceHolder;

    ImageView looperImage;
    private ImageView lightImage;
    private LotteryLooperAdapter looperAdapter;
    private LuckyDrawCodeHeadView codeHeadView;
    private FaceGifHelper marqueeHelper;
    private RensaVioEmojiTextView ticketText;//票飘内容文字
    private LinearLayout ticketLayout;//票飘容器
    private ImageView shareGitImage;//活动标题图片
    private TextView shareTitleText;//活动标题
    private TextView rulerText;//规则
    TextView countDownText;//倒计时文字
    private LinearLayout countDownLayout;//倒计时容器
    private TextView hourText;//小时
    private TextView minuteText;//分钟
    private TextView secondText;//秒
    private TextView currPercentText;//当前抽奖期数
    private TextView middlePrizeName;//中间奖品名
    private LinearLayout centerLayout;//开奖滚动容器
    private ImageView localGiftBg;//赠送的底部图标
    //获取中间奖品顺序
    int prizeIndex = 0;
    /**
     * Draw time in epoch milliseconds, derived from the home's open_time in seconds; 0 or less
     * makes updateCountDown hide the countdown and stop its timer.
     */
    private long openTimeMillis = 0;
    /**
     * Subscriptions released by disposeCountdown and disposeOpenTimer; both are also released in
     * onDestroy.
     */
    Disposable countdownDisposable;
    Disposable openDisposable;
    /**
     * Digit n of the code is revealed n times this delay after showPrizeResult starts, and the
     * draw timer in showHome adds six times this delay to its fixed part.
     */
    private long rollDelayMillis = 160;//滚动间隔
    TextView joinManText;
    SVGAImageView rockerView;//SVGA
    private ValueAnimator scrollAnimator;
    /**
     * Created eagerly so showPrizeResult can reuse the fade animators without null checks;
     * onDestroy may set running ones to null.
     */
    ValueAnimator leftBounceAnimator = new ValueAnimator();
    ValueAnimator middleBounceAnimator = new ValueAnimator();
    ValueAnimator rightBounceAnimator = new ValueAnimator();
    ValueAnimator centerFadeAnimator = new ValueAnimator();
    ValueAnimator placeHolderFadeAnimator = new ValueAnimator();
    boolean isFirstLoad = true;
    private ValueAnimator ticketScrollAnimator = new ValueAnimator();

    /**
     * Starts the ticker that slides one carousel text from past the right edge to past the left
     * edge every 9000 ms, swapping the text on each repeat. A new marquee helper is built on every
     * call, but a ticker that is already running is left alone, so repeated showHome calls do not
     * restart it. Listeners are cleared before new ones are added, so a restarted animator gets
     * one set of callbacks.
     */
    private void startLooperAnimation() {
        if (homeBean != null && homeBean.getData() != null) {
            marqueeHelper = new FaceGifHelper(this);
            marqueeHelper.setFaceSize(R.color.task_top_looper);
            marqueeHelper.setLinkEnabled(false);
            marqueeHelper.setParseTags(true);
            marqueeHelper.startAnimation();
            if (ticketScrollAnimator.isRunning()) {
                return;
            }
            // An empty or missing carousel list hides the ticker. The animator still starts, and
            // onAnimationStart cancels it at once, which hides it again through onAnimationCancel.
            if (homeBean.getData().getLunbo_list() == null  || homeBean.getData().getLunbo_list().size() == 0) {
                ticketLayout.setVisibility(View.INVISIBLE);
            }
            ticketScrollAnimator.setFloatValues(1.0f, 0.0f);
            ticketScrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
            ticketScrollAnimator.setInterpolator(new LinearInterpolator());
            ticketScrollAnimator.removeAllUpdateListeners();
            ticketScrollAnimator.removeAllListeners();
            ticketScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (float) animation.getAnimatedValue();
                    // percent runs from 1 to 0, so x goes from screenWidth, just off the right
                    // edge, to minus the layout width, just off the left. For example, with a 1080
                    // screen, a 400-wide layout and percent 0.5, x is 540 - 200 = 340.
                    ticketLayout.setTranslationX(ApplicationBase.screenWidth * percent - (1 - percent) * ticketLayout.getMeasuredWidth());
                }
            });
            ticketScrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Every cancel hides the ticker, including the empty-list cancels in
                    // onAnimationStart and onAnimationRepeat.
                    ticketLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // The list is checked again on every repeat because showHome may replace
                    // homeBean with one that has no carousel while the ticker runs.
                    if (homeBean == null || homeBean.getData() == null
                            ||homeBean.getData().getLunbo_list() == null || homeBean.getData().getLunbo_list().size() == 0) {
                        ticketScrollAnimator.cancel();
                        return;
                    }
                    // ticketIndex only grows, and the modulo wraps it onto the current list; with
                    // three texts, index 4 shows entry 1.
                    ticketIndex += 1;
                    String text = homeBean.getData().getLunbo_list().get(ticketIndex % homeBean.getData().getLunbo_list().size());
                    // The 25x25 face config is passed to the helper. getGifFaceUtil only resets
                    // the shared GIF config to 27x27, and its result is not passed here.
                    FaceUtil.FaceConfig faceConfig = getFaceUtil(FaceUtil.FaceType.DefaultFace);
                    getGifFaceUtil(FaceUtil.FaceType.DefaultGifFace);
                    marqueeHelper.showGifFaces(text, ticketText, text, faceConfig, true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (homeBean == null || homeBean.getData() == null
                            ||homeBean.getData().getLunbo_list() == null || homeBean.getData().getLunbo_list().size() == 0) {
                        ticketScrollAnimator.cancel();
                        return;
                    }
                    ticketLayout.setVisibility(View.VISIBLE);
                    // The first pass uses ticketIndex as it stands, wrapped by the current list
                    // size.
                    String text = homeBean.getData().getLunbo_list().get(ticketIndex % homeBean.getData().getLunbo_list().size());
                    FaceUtil.FaceConfig faceConfig = getFaceUtil(FaceUtil.FaceType.DefaultFace);
                    getGifFaceUtil(FaceUtil.FaceType.DefaultGifFace);
                    marqueeHelper.showGifFaces(text, ticketText, text, faceConfig, true);
                }
            });
            ticketScrollAnimator.setDuration(9000);
            ticketScrollAnimator.setRepeatMode(ValueAnimator.RESTART);
            ticketScrollAnimator.start();
        }
    }

    private int ticketIndex = 0;//票飘的数组下标

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.obdario.common.util.CommonUtils.disposeTimer();
        disposeCountdown();
        disposeOpenTimer();

        if (ticketScrollAnimator != null && ticketScrollAnimator.isRunning()) {
            ticketScrollAnimator.cancel();
            ticketScrollAnimator.removeAllListeners();
            ticketScrollAnimator = null;
        }

        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
            scrollAnimator.removeAllListeners();
            scrollAnimator = null;
        }
        if (centerFadeAnimator != null && centerFadeAnimator.isRunning()) {
            centerFadeAnimator.cancel();
            centerFadeAnimator.removeAllListeners();
            centerFadeAnimator = null;
        }
        if (placeHolderFadeAnimator != null && placeHolderFadeAnimator.isRunning()) {
            placeHolderFadeAnimator.cancel();
            placeHolderFadeAnimator.removeAllListeners();
            placeHolderFadeAnimator = null;
        }
        if (leftBounceAnimator != null && leftBounceAnimator.isRunning()) {
            leftBounceAnimator.cancel();
            leftBounceAnimator.removeAllListeners();
            leftBounceAnimator = null;
        }
        if (middleBounceAnimator != null && middleBounceAnimator.isRunning()) {
            middleBounceAnimator.cancel();
            middleBounceAnimator.removeAllListeners();
            middleBounceAnimator = null;
        }
        if (rightBounceAnimator != null && rightBounceAnimator.isRunning()) {
            rightBounceAnimator.cancel();
            rightBounceAnimator.removeAllListeners();
            rightBounceAnimator = null;
        }
        if (presenter != null) {
            presenter.detach();
        }
        if (looperAdapter != null) {
            looperAdapter.release();
        }
        if (marqueeHelper != null) {
            marqueeHelper.release();
            marqueeHelper.stopAnimation();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        if ("EVENT_CODE_0114".equals(event.getKey())) {
            if (presenter == null) { return; }
            codeOffset = 0;
            ((LuckyDrawPresenterImpl) presenter).redeemCode(codeOffset + "", codePageSize + "");
            prizeOffset = 0;
            ((LuckyDrawPresenterImpl) presenter).loadPrize(prizeOffset + "", prizePageSize + "");
        }
    }

    private int reloadCount = 0;//重新获取首页的次数，当开奖时间为0时，重新拉去首页接口

    /**
     * Renders the time left until openTimeMillis as zero-padded hours, minutes and seconds,
     * measured against CommonUtils2.getServerTimeSeconds rather than the device clock.
     */
    final void updateCountDown() {
        if (openTimeMillis <= 0) {
            countDownLayout.setVisibility(View.GONE);
            disposeCountdown();
            return;
        }
        // Both sides are in milliseconds because the server seconds are scaled by 1000. For
        // example, 3725000 ms left becomes 3725 s, which is 1 h, 2 min and 5 s, shown as 01:02:05.
        // Hours are not capped at 24, so 100 h shows as 100.
        long seconds = openTimeMillis - CommonUtils2.getServerTimeSeconds() * 1000;
        if (seconds > 0) {
            seconds = seconds / 1000;
            long hour = seconds / (3600);
            seconds -= hour * 3600;
            long minute = seconds / 60;
            seconds -= minute * 60;
            if (hour < 10) {
                hourText.setText("0" + hour + "");
            } else {
                hourText.setText(String.valueOf(hour));
            }
            if (minute < 10) {
                minuteText.setText("0" + minute + "");
            } else {
                minuteText.setText(String.valueOf(minute));
            }
            if (seconds < 10) {
                secondText.setText("0" + seconds + "");
            } else {
                secondText.setText(String.valueOf(seconds));
            }
        } else {
            hourText.setText("00");
            minuteText.setText("00");
            secondText.setText("00");
            // At or past the draw time the digits freeze at 00. The first such tick reloads home
            // and stops the countdown; later ticks only raise reloadCount, so this path refetches
            // home at most once per activity instance.
            reloadCount += 1;
            if (reloadCount <= 1) {
                ((LuckyDrawPresenterImpl) presenter).loadHome();
                disposeCountdown();
            }
        }
    }

    /**
     * true shows the user's code list and hides the all-records container, false does the
     * opposite. The selected tab text gets #C41F00 and the other #FF8F29, and each side has its
     * own tab background drawable.
     */
    private void switchTab(boolean isMyOner) {
        if (isMyOner) {
            bottomTable.setBackgroundResource(R.drawable.share_btn_select_my);
            myOnerText.setTextColor(Color.parseColor("#C41F00"));
            allRecorderText.setTextColor(Color.parseColor("#FF8F29"));
            leftRefreshLayout.setVisibility(View.VISIBLE);
            smartLayout.setVisibility(View.GONE);
        } else {
            bottomTable.setBackgroundResource(R.drawable.share_btn_select_record);
            allRecorderText.setTextColor(Color.parseColor("#C41F00"));
            myOnerText.setTextColor(Color.parseColor("#FF8F29"));
            leftRefreshLayout.setVisibility(View.GONE);
            smartLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips a null or already disposed subscription, and sets the field to null only after
     * disposing it here, so repeated calls are harmless.
     */
    final void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

    }

    final void disposeOpenTimer() {
        if (openDisposable != null && !openDisposable.isDisposed()) {
            openDisposable.dispose();
            openDisposable = null;
        }

    }

    /**
     * Does no null check of its own; both callers run it only after confirming that home data
     * exists.
     */
    private void showBottomTips() {
        copyRightText.setText(homeBean.getData().getPage_bottom_tips());
    }

    /**
     * The issue text is always set. The three prize slots are filled only when exactly three
     * prizes are listed: entry 0 fills the middle slot, entry 1 the left and entry 2 the right,
     * each with image, popup icon, title and level name. Any other count leaves the slots as they
     * were.
     */
    private void showPrizeImages() {
        if (homeBean != null && homeBean.getData() != null) {
            currPercentText.setText(homeBean.getData().getIssue());
            if (homeBean.getData().getPrize_list() != null && homeBean.getData().getPrize_list().size() == 3) {
                //左中右顺序不一样
                RensaVioImageLoader.getInstance().displayWithPlaceholder(this, homeBean.getData().getPrize_list().get(0).getImage(), middleImageGift, -1);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(this, homeBean.getData().getPrize_list().get(0).getImage_popup(), middleImageIcon, -1);
                middlePrizeName.setText(homeBean.getData().getPrize_list().get(0).getTitle());
                middlePercentText.setText(homeBean.getData().getPrize_list().get(0).getLevel_name());
                //右侧奖品
                RensaVioImageLoader.getInstance().displayWithPlaceholder(this, homeBean.getData().getPrize_list().get(2).getImage(), rightImageGift, -1);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(this, homeBean.getData().getPrize_list().get(2).getImage_popup(), rightImageIcon, -1);
                rightPrizeName.setText(homeBean.getData().getPrize_list().get(2).getTitle());
                rightPercentText.setText(homeBean.getData().getPrize_list().get(2).getLevel_name());
                //左侧奖品
                RensaVioImageLoader.getInstance().displayWithPlaceholder(this, homeBean.getData().getPrize_list().get(1).getImage(), leftImageGift, -1);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(this, homeBean.getData().getPrize_list().get(1).getImage_popup(), leftImageIcon, -1);
                leftPrizeName.setText(homeBean.getData().getPrize_list().get(1).getTitle());
                leftPercentText.setText(homeBean.getData().getPrize_list().get(1).getLevel_name());
            }
        }
    }

    /**
     * Spreads the first six characters of mid_countdown_text over the six placeholder views, one
     * character each. Extra characters are dropped, and slots beyond a shorter text keep their
     * previous text; for example, "AB12" fills only slots one to four.
     */
    private void showMidCountdown() {
        if (homeBean == null || homeBean.getData() == null) {
            return;
        }
        String code = homeBean.getData().getMid_countdown_text();
        if (CommonUtils.isBlank(code)) { return; }
        if (code.length() >= 1) {
            this.onePlaceHolder.setText(String.valueOf(code.charAt(0)));
        }
        if (code.length() >= 2) {
            this.twoPlaceHolder.setText(String.valueOf(code.charAt(1)));
        }
        if (code.length() >= 3) {
            this.threePlaceHolder.setText(String.valueOf(code.charAt(2)));
        }
        if (code.length() >= 4) {
            this.fourPlaceHolder.setText(String.valueOf(code.charAt(3)));
        }
        if (code.length() >= 5) {
            this.fivePlaceHolder.setText(String.valueOf(code.charAt(4)));
        }
        if (code.length() >= 6) {
            this.sixPlaceHolder.setText(String.valueOf(code.charAt(5)));
        }
    }

    /**
     * Each tip is applied only when present. The empty-list tip is rendered into the empty view
     * through a fresh FaceGifHelper, not the marquee helper.
     */
    private void showPrizeTips() {
        if (homeBean != null && homeBean.getData() != null) {
            if (homeBean.getData().getPrize_bottom_tips() != null) {
                buttonText.setText(homeBean.getData().getPrize_bottom_tips());
            }
            if (homeBean.getData().getPrize_empty_tips() != null) {
                FaceGifHelper faceGifHelper = new FaceGifHelper(this);
                faceGifHelper.setFaceSize(R.color.common_c_FE002A);
                faceGifHelper.showText(emptyTipsText, homeBean.getData().getPrize_empty_tips(), true);
            }
        }
    }

    /**
     * Sets the activity title and loads the large top image, with no placeholder resource passed.
     */
    private void showTopTitle() {
        if (homeBean != null && homeBean.getData() != null) {
            shareTitleText.setText(homeBean.getData().getTop_title());
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this, homeBean.getData().getTop_big_img(), shareGitImage, -1);
        }
    }

    /**
     * Hands pop_type to the deep-link handler. Without home data or a pop_type nothing happens, so
     * the start button, the gift icon and the invite header do nothing until home data arrives.
     */
    private void openPopupByType() {
        if (homeBean == null || homeBean.getData() == null || homeBean.getData().getPop_type() == null) {
            return;
        }
        DeepLinkHandler.handleUrl(homeBean.getData().getPop_type(), this);
    }

    /**
     * Rebuilds the winner roll list from on_prize_res, then refreshes the parts that come with it:
     * participant count, centre icon and start button SVGA.
     */
    public void refreshPrizeRoll() {
        if (homeBean == null || homeBean.getData() == null) return;
        if (onPrizeResList != null) {
            onPrizeResList.clear();
            if (homeBean.getData().getOn_prize_res() != null && homeBean.getData().getOn_prize_res().size() > 0) {
                // The longest name is chosen by GB18030 byte length, where common Chinese
                // characters take two bytes and ASCII characters one, so "Phone X" at 7 bytes
                // beats a three-character Chinese name at 6 bytes. Only a strictly longer name
                // replaces the current one, so ties keep the first, and blank names are skipped.
                // The winning name is then given to every item.
                try {
                    String maxPrizeName = "";
                    for (LuckyDrawHomeBean.DataBean.OnPrizeResBean bean : homeBean.getData().getOn_prize_res()) {
                        if (CommonUtils.isNotBlank(bean.getPrize_name())) {
                            if (bean.getPrize_name().getBytes("GB18030").length > maxPrizeName.getBytes("GB18030").length) {
                                maxPrizeName = bean.getPrize_name();
                            }
                        }
                    }
                    for (LuckyDrawHomeBean.DataBean.OnPrizeResBean bean : homeBean.getData().getOn_prize_res()) {
                        bean.setMaxLength(maxPrizeName);
                    }
                } catch (Exception e) {
                    // If the encoding step throws, the error is logged and the items are still
                    // added below, even though the max-length pass did not finish.
                    Log.e("抽奖字符串", "getBytes():" + e.getMessage());
                }
            }
            if (homeBean.getData().getOn_prize_res() != null) {
                onPrizeResList.addAll(homeBean.getData().getOn_prize_res());
            }
        }
        if (multiTypeAdapter != null) {
            multiTypeAdapter.notifyDataSetChanged();
        }
        if (looperAdapter != null) {
            looperAdapter.notifyDataSetChanged();
        }
        joinManText.setText(homeBean.getData().getCurrent_user_in());
        //中间icon
        RensaVioImageLoader.getInstance().displayWithPlaceholder(this, homeBean.getData().getMid_countdown_icon(), giftCenterPlaceHolderIcon, -1);
        SvgaCacheManager.getInstance().loadImage(this,homeBean.getData().getGet_code_svga(),startButtonImage,null);
    }

    /**
     * Shows the invite-friend dialog only when home data carries an invite popup; otherwise the
     * call does nothing.
     */
    public void showInvitePopup() {
        if (homeBean != null
                && homeBean.getData() != null
                && homeBean.getData().getInvite_popop() != null) {
            LuckyDrawHomeBean.DataBean.InvitePopopBean invite_popop = homeBean.getData().getInvite_popop();
            LuckyDrawDialog dialog = new LuckyDrawDialog(this,"scene_invite_friend");
            dialog.setInvitePopup(invite_popop);
            dialog.show();
        }
    }

    /**
     * On a failed code request only the load-more spinner stops. Offset and list are unchanged, so
     * the next load-more asks for the same page again.
     */
    @Override
    public void showCodeError() {
        leftRefreshLayout.finishLoadMore();
    }

    /**
     * Set through setPresenter and cast to LuckyDrawPresenterImpl at each load call.
     */
    LuckyDrawPresenter presenter;

    /**
     * Stores and caches the new home, redraws the shared parts, then branches on status: "1" is
     * drawing, "2" is drawn, and anything else counts down to open_time.
     */
    @Override
    public void showHome(LuckyDrawHomeBean bean) {
        this.homeBean = bean;
        if (homeBean != null && homeBean.getData() != null) {
            //写入缓存
            CacheDatabase.getInstance().putString("key_lottery_home", gson.toJson(homeBean));

            startLooperAnimation();
            refreshPrizeRoll();
            showTopTitle();
            showPrizeImages();
            showMidCountdown();
            showPrizeTips();
            if (homeBean != null && homeBean.getData() != null) {
                if ("1".equals(homeBean.getData().getStatus())) {
                    //开奖中
                    if (homeBean.getData().getOn_prize_list() != null && homeBean.getData().getOn_prize_list().size() != 0) {
                        disposeCountdown();
                        countDownText.setText("正在开奖");
                        countDownLayout.setVisibility(View.GONE);
                        // prizeIndex is package-visible and starts at 0; it has to stay below the
                        // list size, or get throws.
                        LuckyDrawHomeBean.DataBean.OnPrizeListBean onPrizeListBean = homeBean.getData().getOn_prize_list().get(prizeIndex);
                        playPrizeAnimation(onPrizeListBean);
                        showLooperView(true);
                        disposeOpenTimer();
                        //开奖动画时长
                        io.reactivex.Observable.timer(rollDelayMillis * 6 + 5400L + 2000L + 2000L, TimeUnit.MILLISECONDS)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LotteryTimerObserver(this));
                    } else {
                        disposeCountdown();
                        countDownText.setText("正在开奖");//倒计时文字
                        countDownLayout.setVisibility(View.GONE);
                        joinManText.setText(homeBean.getData().getNext_issue_tips());
                        showLooperView(false);
                    }
                } else if ("2".equals(homeBean.getData().getStatus())) {
                    //已开奖
                    disposeCountdown();
                    // A finished draw swaps the machine for the winner roll and replaces the
                    // participant count with the next-issue tip.
                    countDownText.setText("本期开奖结果");
                    countDownLayout.setVisibility(View.GONE);
                    joinManText.setText(homeBean.getData().getNext_issue_tips());
                    showLooperView(false);
                } else {
                    //未开奖显示倒计时
                    countDownText.setText("开奖倒计时");
                    showLooperView(true);
                    countDownLayout.setVisibility(View.VISIBLE);
                    // A blank open_time leaves the countdown layout visible without ticking.
                    // Otherwise the seconds become milliseconds, the first tick is drawn at once,
                    // any old countdown subscription is disposed, and a 1000 ms timer goes to
                    // LotteryCountdownObserver. A non-numeric open_time makes parseLong throw
                    // NumberFormatException.
                    if (!CommonUtils.isBlank(homeBean.getData().getOpen_time())) {
                        openTimeMillis = Long.parseLong(homeBean.getData().getOpen_time()) * 1000;
                        updateCountDown();
                        disposeCountdown();
                        io.reactivex.Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LotteryCountdownObserver(this));
                    }
                }
            }
            showBottomTips();
        }
    }

    /**
     * Offset 0 marks a first page: it is cached for this user and replaces codeList, while later
     * pages append. When a first page is empty and the current issue has no codes either, the view
     * switches to all records, but only if the records container is still hidden. Load-more stays
     * on only while pages come back non-empty, and each such page moves the offset on by one page
     * size.
     */
    @Override
    public void showCodeResult(LuckyDrawCodeBean bean) {
        if (codeOffset == 0) {
            CacheDatabase.getInstance().putString("key_lottery_mine_" + ApplicationBase.getUserInfo().getUserid(), gson.toJson(bean));
            codeList.clear();
            if (bean.getData() != null && bean.getData().getList() != null) {
                codeList.addAll(bean.getData().getList());
            }
            if (codeList.isEmpty()) {
                if (bean.getData() != null && bean.getData().getNow_issue() != null) {
                    if (CommonUtils.isEmpty(bean.getData().getNow_issue().getCode_list()) && smartLayout.getVisibility() == View.GONE) {
                        switchTab(false);
                    }
                }
                leftRefreshLayout.finishLoadMore();
            }
        } else {
            if (bean.getData() != null && bean.getData().getList() != null) {
                codeList.addAll(bean.getData().getList());
            }
            leftRefreshLayout.finishLoadMore();
        }
        if (bean.getData() != null && CommonUtils.isNotEmpty(bean.getData().getList())) {
            codeOffset += codePageSize;
            leftRefreshLayout.setEnableLoadMore(true);
        } else {
            leftRefreshLayout.setEnableLoadMore(false);
        }
        if (codeAdapter != null) {
            codeAdapter.notifyDataSetChanged();
        }
        if (codeHeadView != null && bean.getData() != null && bean.getData().getNow_issue() != null) {
            codeHeadView.showIssue(bean.getData().getNow_issue());
        }
    }

    @Override
    public void showPrizeError() {
        rightRefreshLayout.finishLoadMore();
    }

    /**
     * Applies the same paging rules as showCodeResult to the all-records list, with its own cache
     * key and offset. Afterwards the bottom tip shows only when records exist, while the list
     * stays visible so its empty view can appear.
     */
    @Override
    public void showPrize(LuckyDrawPrizeBean bean) {
        if (prizeOffset == 0) {
            CacheDatabase.getInstance().putString("key_lottery_record_" + ApplicationBase.getUserInfo().getUserid(), gson.toJson(bean));
            prizeList.clear();
            if (bean.getData() != null && bean.getData().getList() != null) {
                prizeList.addAll(bean.getData().getList());
            }
            if (CommonUtils.isEmpty(prizeList)) {
                rightRefreshLayout.finishLoadMore();
            }
        } else {
            if (bean.getData() != null && bean.getData().getList() != null) {
                prizeList.addAll(bean.getData().getList());
            }
            rightRefreshLayout.finishLoadMore();
        }
        if (bean.getData() != null && CommonUtils.isNotEmpty(bean.getData().getList())) {
            prizeOffset += prizePageSize;
            rightRefreshLayout.setEnableLoadMore(true);
        } else {
            rightRefreshLayout.setEnableLoadMore(false);
        }
        if (prizeAdapter != null) {
            prizeAdapter.notifyDataSetChanged();
        }
        if (CommonUtils.isEmpty(prizeList)) {
            buttonText.setVisibility(View.GONE);
            recycleViewRight.setVisibility(View.VISIBLE);
        } else {
            buttonText.setVisibility(View.VISIBLE);
            recycleViewRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the rocker SVGA and limits it to one loop; when playback finishes,
     * PrizeAnimationCallback calls showPrizeResult with this entry.
     */
    void playPrizeAnimation(LuckyDrawHomeBean.DataBean.OnPrizeListBean onPrizeListBean) {
        rockerView.startAnimation();
        rockerView.setLoops(1);
        rockerView.setCallback(new PrizeAnimationCallback(this,onPrizeListBean));

    }

    private FaceUtil.FaceConfig gifFaceUtil;

    /**
     * Reveals a winning code. The first time, the code row fades in; on later draws its digits are
     * reset to "?". The placeholder row then fades out, and the digits roll in on a staggered
     * schedule.
     */
    void showPrizeResult(LuckyDrawHomeBean.DataBean.OnPrizeListBean bean) {
        //显示中间奖品
        if (bean == null) { return; }
        // The code must not be null, since its length is read at once below; that length decides
        // how many digit views get text.
        final String code = bean.getCode();
        // An alpha of exactly 0 marks a code row that has not been shown yet, and only then is it
        // faded in, over 125 ms.
        if (centerLayout.getAlpha() == 0f) {
            centerFadeAnimator.setFloatValues(0f, 1f);
            centerFadeAnimator.setDuration(125);
            centerFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    centerLayout.setAlpha((Float) animation.getAnimatedValue());
                }
            });
            centerFadeAnimator.start();
        } else {
            // A row that is already visible is reset instead: each digit the code covers, up to
            // six, shows "?" and is marked first-in before it rolls again.
            if (code.length() >= 1) {
                oneText.setText("?");
                oneText.setFirstIn(true);
            }
            if (code.length() >= 2) {
                twoText.setText("?");
                twoText.setFirstIn(true);
            }
            if (code.length() >= 3) {
                threeText.setText("?");
                threeText.setFirstIn(true);
            }
            if (code.length() >= 4) {
                fourText.setText("?");
                fourText.setFirstIn(true);
            }
            if (code.length() >= 5) {
                fiveText.setText("?");
                fiveText.setFirstIn(true);
            }
            if (code.length() >= 6) {
                sixText.setText("?");
                sixText.setFirstIn(true);
            }
        }
        // The placeholder row fades out over 125 ms only from full opacity, so a later call, once
        // it has faded, skips this step.
        if (centerPlaceHolder.getAlpha() == 1f) {
            placeHolderFadeAnimator.setFloatValues(1f, 0);
            placeHolderFadeAnimator.setDuration(125);
            placeHolderFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    centerPlaceHolder.setAlpha((Float) animation.getAnimatedValue());
                }
            });
            placeHolderFadeAnimator.start();
        }
        //文字飞入效果
        oneText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Digit n gets its character and starts rolling n × rollDelayMillis after the
                // call, which is 160, 320, 480, 640, 800 and 960 ms for the six digits. startRoll
                // also runs when the code is shorter than that position, on the digit's current
                // text.
                if (code.length() >= 1) {
                    oneText.setText(String.valueOf(code.charAt(0)));
                }
                oneText.startRoll();
            }
        }, rollDelayMillis);

        twoText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (code.length() >= 2) {
                    twoText.setText(String.valueOf(code.charAt(1)));
                }
                twoText.startRoll();
            }
        }, rollDelayMillis * 2);
        threeText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (code.length() >= 3) {
                    threeText.setText(String.valueOf(code.charAt(2)));
                }
                threeText.startRoll();
            }
        }, rollDelayMillis * 3);
        fourText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (code.length() >= 4) {
                    fourText.setText(String.valueOf(code.charAt(3)));
                }
                fourText.startRoll();
            }
        }, rollDelayMillis * 4);
        fiveText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (code.length() >= 5) {
                    fiveText.setText(String.valueOf(code.charAt(4)));
                }
                fiveText.startRoll();
            }
        }, rollDelayMillis * 5);
        sixText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (code.length() >= 6) {
                    sixText.setText(String.valueOf(code.charAt(5)));
                }
                sixText.startRoll();
            }
        }, rollDelayMillis * 6);
        sevenText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The level name appears together with the first digit, 160 ms in.
                sevenText.setText(bean.getLevel_name());
                sevenText.setVisibility(View.VISIBLE);
            }
        }, rollDelayMillis);
    }

    /**
     * Lazily creates one shared GIF face config and retypes it on every call. Only DefaultGifFace
     * sets a size, 27x27, so other types keep whatever size was set before.
     */
    FaceUtil.FaceConfig getGifFaceUtil(FaceUtil.FaceType type) {
        if (gifFaceUtil == null) {
            gifFaceUtil = new FaceUtil.FaceConfig(false);
        }
        gifFaceUtil.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceUtil.setSize(27, 27);

        }
        return gifFaceUtil;
    }

    // 开奖中/倒计时显示摇奖机，否则显示中奖滚动列表
    final void showLooperView(boolean show) {
        if (show) {
            looperImage.setVisibility(View.VISIBLE);
            lightImage.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.VISIBLE);
            centerPlaceHolder.setVisibility(View.VISIBLE);
            middleRecycle.setVisibility(View.GONE);
            // img_rout is looked up by id on each call rather than kept in a field.
            findViewById(R.id.img_rout).setVisibility(View.VISIBLE);
        } else {
            looperImage.setVisibility(View.GONE);
            lightImage.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
            centerPlaceHolder.setVisibility(View.GONE);
            findViewById(R.id.img_rout).setVisibility(View.GONE);
            middleRecycle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(LuckyDrawPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Same lazy, shared pattern as getGifFaceUtil, but only DefaultFace sets a size, 25x25.
     */
    FaceUtil.FaceConfig getFaceUtil(FaceUtil.FaceType type) {
        if (faceUtil == null) {
            faceUtil = new FaceUtil.FaceConfig(false);
        }
        faceUtil.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            faceUtil.setSize(25, 25);
        }
        return faceUtil;
    }

    @Override
    public void onNetResult(NetError error) {
        // Network errors from the presenter are passed to the base activity's error handling.
        handleErrorAction(error);
    }

}
