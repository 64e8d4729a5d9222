/*
 * Shows a tabbed feed screen whose layout depends on indexFrom. onCreate reads the launch extras,
 * takes the tab list from remote config or builds a single user tab, and binds it to a ViewPager
 * through DynamicPagerAdapter, which makes one DynamicListFragmentNew per tab. onActivityResult
 * sends picked media to Dynamic_PublicActivity and sends comment-page results to the visible
 * fragment. Bus messages update the notice badge, the tab title count and the selected page, and
 * routePath carries a marker from the event handler to the next onResume. A repeating
 * publish-button animation lives in animatorSet and DynamicListHandler, and onDestroy tears both
 * down.
 */
package com.obdario.dynamic.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.android.gms.internal.AppHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.notice.DynamicNoticeManager;
import com.obdario.blog.BlogPublishHelper;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppUtils;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.dynamic.asynctask.BaseBeanAsyncTask;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.TopicParams;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.callback.AscTaskCallback;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.DisplayUtil;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.tencent.tauth.Tencent;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表页，按tab展示动态，并可以发布动态
 */
@EventMarker
public class DynamicListActivity extends BaseFragmentActivity implements AscTaskCallback {
    /**
     * Custom tab strip bound to viewPager in onCreate. Each tab is built from a RankingListType
     * title and name, and tabs are later found by the index they share with rankingTabs.
     */
    private RensaVioTabLayout tabLayout;
    private DynamicPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ImageView rightSubIcon, backIcon;
    /**
     * Profile owner id from the "userid" extra. onCreate switches to mode 2 when it equals the
     * signed-in user's id.
     */
    private String userId;
    /**
     * Topic from the "topic_params" extra, passed unchanged to loadTopicBlogs. It is null when the
     * extra was not supplied.
     */
    private TopicParams topicParams;
    /**
     * Tab definitions in pager order: entry i is page i of viewPager and tab i of tabLayout. The
     * event and resume handlers rely on this when they search by name and call setCurrentItem(i).
     * It is never empty after onCreate because of the "all" fallback.
     */
    private List<com.obdario.ranking.entity.RankingListType> rankingTabs;
    /**
     * Stream from the project EventBus, registered under this class name. The same key and stream
     * are passed to unregister in onDestroy.
     */
    private Observable<EventMsg> eventSubscription;
    public static boolean isHomeTabShowing = false;//首页动态页是否在显示
    /**
     * Screen mode from the "indexFrom" extra, default 0. 0 is the home feed, 1 a user's feed, 2
     * the signed-in user's own feed, and 3 takes its tabs from getAfterBean. The mode drives
     * status bar colour, icon visibility, tab source, back-key handling and tracking events.
     */
    private int indexFrom=0;
    private TextView badgeView;
    private ImageView topBgView;
    private RelativeLayout releaseButtonLayout;
    private LinearLayout publishLayout;
    private ImageView animationBg1, animationBg2;
    private AnimatorSet animatorSet;
    /**
     * From the "blogPublic" extra. In mode 2 it opens the publish flow directly from onCreate.
     */
    private boolean isBlogPublic = false;
    /**
     * Set by EVENT_CODE_0018 and cleared in onStop. The following onResume acts on it once, and
     * the next onStop drops it.
     */
    String routePath = "";
    int animationRound = 0;
    /**
     * Parsed from the release-button config. Zero means the publish-button animation is never
     * built, so animatorSet and handler stay null.
     */
    int repeatNum = 0;
    /**
     * Created only together with animatorSet. It holds the activity weakly, so queued messages do
     * not keep a destroyed activity reachable.
     */
    DynamicListHandler handler;
    /**
     * Runs BaseBeanAsyncTask with no arguments and, on success, opens the publish flow for
     * topicParams. Both callbacks return early once the activity is finishing, so no UI work
     * happens after close.
     */
    final void loadDynamicData() {
        BaseBeanAsyncTask asyncTask = new BaseBeanAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (isFinishing()) return;
                // Codes that CommonUtils2 flags as VIP status codes go to the shared status
                // handler with the server message. Any other error goes to the base class
                // handleErrorAction.
                if (CommonUtils2.isVipStatusCode(error.getCode())) {
                    CommonUtils2.handleCommonStatus(CommonStatus.create(error.getCode()).setMessage(error.getMessage()));
                } else {
                    handleErrorAction(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object data) {
                BaseBean result = (BaseBean) data;
                if (isFinishing()) return;
                loadTopicBlogs(topicParams);
            }
        });
        asyncTask.execute(new String[0]);
    }

    /**
     * Empties the notice store in DynamicNoticeManager. The badge is redrawn only when an
     * EVENT_CODE_0015 message arrives.
     */
    final void refreshMessageCount() {
        DynamicNoticeManager.getInstance().clearNotices();
    }

    /**
     * Receives follow and unfollow results. For both, the progress dialog is closed whatever the
     * outcome. Errno 0 broadcasts EVENT_CODE_0016 with the followed user's id and the new state,
     * true after a follow and false after an unfollow. Non-empty server text is shown as a toast,
     * with a success icon only for a follow. Other result types are ignored.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof AddFollowBean) {
            dismissCustomizeDialog();
            int code = result.getErrno();
            if (code == 0) {
                EventMessage<FocusStatusData> cardEventMessage = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(((AddFollowBean) result).getFollowUserId(), true));
                EventPublisher.getInstance().sendEvent(cardEventMessage);
            }
            if (!TextUtils.isEmpty(result.getContent())) {
                ApplicationBase application = ApplicationBase.instance;
                AppHelper.showIconToast(result.getContent(), R.drawable.ms_success_icon);
            }
        } else if (result instanceof DelfollowBean) {
            dismissCustomizeDialog();
            int code = result.getErrno();
            if (code == 0) {
                EventMessage<FocusStatusData> cardEventMessage = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(((DelfollowBean) result).getFollowUserId(), false));
                EventPublisher.getInstance().sendEvent(cardEventMessage);
            }
            if (!TextUtils.isEmpty(result.getContent())) {
                AppHelper.showToast(result.getContent());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share channel recorded in ShareUtils decides which listener gets the Tencent SDK
        // result. This runs before the RESULT_OK check, so cancelled or failed shares also reach
        // the listener.
        if ("QQ".equals(ShareUtils.shareChannel)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
        } else if ("QQZONE".equals(ShareUtils.shareChannel)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qzoneShareListener);
        }

        // Only successful results are handled below; a cancelled picker or comment page changes
        // nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 188 is the picture picker result. Only the first item's MIME type
                // is tested, so a selection that starts with a video is sent on as that single
                // video path, under the "videPath" key, and the other items are not used.
                case 188:
                    // onResult Callback
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        if (PictureMimeType.ofVideo() == selectList.get(0).getMimeType()) {
                            //视频
                            Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                            intent.putExtra("videPath", selectList.get(0).getPath());
                            startActivity(intent);
                        } else {
                            //动态图片
                            //压缩图片
                            UserPhotos photos = new UserPhotos();
                            // Each picked image is compressed into StorageManager.thumbDir under a
                            // name from MediaManager, sized against the screen dimensions. Only
                            // files whose compression returns true are added. Failed images are
                            // therefore dropped without notice, and the publish screen may get
                            // fewer photos than were picked, or none.
                            List<UserAlbumInfo> pics = new ArrayList<>();
                            for (int i = 0; i < selectList.size(); i++) {
                                //图片的路径

                                LocalMedia lm = selectList.get(i);
                                Logger.debug("DynamicListActivity", "getPath==" + lm.getPath());
                                String upfilename = MediaManager.getUploadFileName(lm.getPath());
                                String upfilepath = StorageManager.thumbDir + "/" + upfilename;
                                Logger.debug("DynamicListActivity", "getPath==upfilepath===" + upfilepath);
                                ImageSize2 size = new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight);

                                if (MediaManager.compressImage(lm.getPath(), upfilepath, size, 0, 50)) {
                                    if (!StringUtils2.isNullOrEmpty(upfilepath)) {
                                        UserAlbumInfo info = new DragUserAlbumInfo();
                                        info.m_saveName = upfilepath;
                                        pics.add(info);
                                    }

                                }
                            }
                            photos.setAlbumInfos((java.util.ArrayList) pics);

                            // The photos object travels to Dynamic_PublicActivity as the
                            // "userPhotos" extra, which requires UserPhotos to be Serializable or
                            // Parcelable for putExtra to accept it.
                            Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                            intent.putExtra("userPhotos", photos);
                            startActivity(intent);

                        }


                    }
                    break;
                // Request code 1100 is the comment page returning. comment_count defaults to -1
                // when absent, and comments is a JSON array parsed into CommentsInfo. A blank
                // string leaves the list empty rather than null, so size() in the log line always
                // has a list to read.
                case 1100:
                    //评论页返回，更新当前页面
                    if (data != null) {
                        String blogId = data.getStringExtra("blog_id");
                        int commentCount = data.getIntExtra("comment_count", -1);
                        String totalTip = data.getStringExtra("total_tip");
                        String comments = data.getStringExtra("comments");
                        List<com.obdario.dynamic.entity.CommentsInfo> commentsInfoList = new ArrayList<>();
                        if (CommonUtils.isNotBlank(comments)) {
                            commentsInfoList = (List<com.obdario.dynamic.entity.CommentsInfo>) new GsonParser().parseType(comments, new TypeToken<ArrayList<CommentsInfo>>() {}.getType());
                        }

                        Logger.info("DynamicListActivity", "blogId : " + blogId + ", commentCount: " + commentCount + ", totalTip: " + totalTip + ", comments: " + comments + ", commentsInfoList: "+ commentsInfoList.size());

                        // The update goes only to the page currently shown, and only if that page
                        // is a DynamicListFragmentNew. Comments for a blog in another tab are not
                        // refreshed here.
                        if (this.pagerAdapter != null) {
                            Fragment fragment = this.pagerAdapter.getItem(viewPager.getCurrentItem());
                            if (fragment instanceof DynamicListFragmentNew) {
                                ((DynamicListFragmentNew)fragment).updateComments(blogId, commentCount, totalTip, commentsInfoList);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // navigationSetting is assigned before the two-argument base onCreate is called, so that
        // call already sees false.
        this.navigationSetting = false;

        onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_dynamic_list);
        // Extras are read first because indexFrom and userId decide the status bar, the visible
        // icons and the tab source below.
        topicParams = (TopicParams) getIntent().getSerializableExtra("topic_params");
        isBlogPublic = getIntent().getBooleanExtra("blogPublic",false);
        indexFrom = getIntent().getIntExtra("indexFrom", 0);
        setRootViewFitsSystemWindows(false);
        BarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        // Only mode 0 marks the home feed as showing, and onDestroy clears the flag under the same
        // condition, so other modes never change it.
        if (indexFrom==0){
            StatusBarUtil.setStatusBarColor(this, R.color.fulltransparent, false);
            isHomeTabShowing=true;
        }else if (indexFrom==1){ //个人动态
            String isfollowed = getIntent().getStringExtra("isfollowed");
            StatusBarUtil.setStatusBarColor(this, R.color.white, false);
        }else {
            StatusBarUtil.setStatusBarColor(this, R.color.white, false);
        }

        tabLayout = findViewById(R.id.rensavioTabLayout);
        rightSubIcon = findViewById(R.id.ivRightSub);
        badgeView = findViewById(R.id.badge_iv_sub);
        releaseButtonLayout = findViewById(R.id.rel_btn);
        backIcon = findViewById(R.id.iv_dynamic_back_icon);
        backIcon.setOnClickListener(view -> {
            finish();
        });
        publishLayout = findViewById(R.id.ll_publish);
        animationBg1 = findViewById(R.id.iv_animation_bg1);
        animationBg2 = findViewById(R.id.iv_animation_bg2);
        userId = getIntent().getStringExtra("userid");
        // When userid is the signed-in user's id, any incoming mode becomes 2. A missing userid
        // never matches, because equals returns false for a null argument.
        if (UserManager.getInstance().getUserId().equals(userId)) {
            indexFrom = 2;
        }
        // Mode 1 hides the notice icon, the badge and the publish button. Modes 0, 2 and 3 show
        // the icon and badge, and mode 0 also moves the icon down by live_right_margin. A mode
        // outside 0 to 3 keeps the layout defaults.
        switch (indexFrom) {
            case 0:
                rightSubIcon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightSubIcon.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_right_margin);
                badgeView.setVisibility(View.VISIBLE);
                break;
            case 1:
                rightSubIcon.setVisibility(View.GONE);
                badgeView.setVisibility(View.GONE);
                releaseButtonLayout.setVisibility(View.GONE);
                break;
            case 2:
                rightSubIcon.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.VISIBLE);
                rightSubIcon.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                rightSubIcon.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.VISIBLE);
                break;
        }
        // Both click listeners receive this activity as a constructor argument and are attached
        // even when their views are hidden.
        rightSubIcon.setOnClickListener(new NoticeListClickListener(this));
        releaseButtonLayout.setOnClickListener(new ReleaseClickListener(this));

        topBgView = findViewById(R.id.iv_top_bg);

        if (indexFrom == 0){
            topBgView.setVisibility(View.VISIBLE);
        } else {
            topBgView.setVisibility(View.GONE);
        }
        viewPager = findViewById(R.id.dynamic_viewpager);
        pagerAdapter = new DynamicPagerAdapter(this);


        // Tab source per mode: 0 takes blog tabs from getCdeBean. 3 takes them from getAfterBean
        // only when that list is non-empty. 1 builds one tab keyed by the viewed user's id and
        // titled with their name plus "的动态". 2 builds one tab keyed by the signed-in user's id.
        if (indexFrom == 0) {
            rankingTabs = ApplicationBase.getCdeBean().getBlog_tabs();
        } else if (indexFrom == 3) {
            if (ApplicationBase.getAfterBean().getBlog_tabs() != null && ApplicationBase.getAfterBean().getBlog_tabs().size() > 0) {
                rankingTabs = ApplicationBase.getAfterBean().getBlog_tabs();
            }
        } else if (indexFrom == 1) {
            String name = getIntent().getStringExtra("userName");
            String id = getIntent().getStringExtra("userid");
            rankingTabs = new ArrayList<>();
            RankingListType rankingListType = new RankingListType(id, name + "的动态");
            rankingTabs.add(rankingListType);
        } else if (indexFrom == 2) {
            rankingTabs = new ArrayList<>();
            RankingListType rankingListType = new RankingListType(UserManager.getInstance().getUserId(), "我的动态");
            rankingTabs.add(rankingListType);
        }
        // Fallback so the pager never starts empty: a single "all" tab titled 推荐. For example,
        // mode 3 with an empty config list ends up here.
        if (rankingTabs == null || rankingTabs.size() == 0) {
            rankingTabs = new ArrayList<>();
            RankingListType rankingListType = new RankingListType("all", "推荐");
            rankingTabs.add(rankingListType);
        }
        if (rankingTabs != null) {
            // With one tab there is nothing to switch between, so the selection indicator is
            // hidden by setting its height to 0.
            if (rankingTabs.size() == 1 ){
                tabLayout.setSelectedTabIndicatorHeight(0);
            }
            // The adapter gets its data and is set on viewPager before setupWithViewPager. The
            // custom tab items are then built from the same rankingTabs, so each title lines up
            // with its page.
            pagerAdapter.setData(rankingTabs);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
            List<CustomTabItem> tabItemList = new ArrayList<>();
            for (RankingListType item : rankingTabs) {
                tabItemList.add(new CustomTabItem(item.getTitle(), item.getName()));
            }
            // Non-home modes show the back icon and centre the tab strip. They also force every
            // tab, selected or not, to plain #19202F text at 17dp and clear any shader on the
            // title paint. The home feed instead uses setTabsWithOptions.
            if (indexFrom != 0) {
                backIcon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams)tabLayout.getLayoutParams();
                tabParams.setMargins(0,0,0,0);
                tabParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tabLayout.setLayoutParams(tabParams);

                tabLayout.setOnUpdateItemListener((item, selected) -> {
                    TextView textView = item.getTv_title();
                    textView.getPaint().setShader(null);
                    textView.invalidate();
                    item.getTv_title().setTextColor(Color.parseColor("#19202F"));
                    item.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                });
                tabLayout.setTabs(tabItemList);
            } else {
                tabLayout.setTabsWithOptions(tabItemList, true, 0);
            }


            // Selection is by the tab's name field, not by position. updateFollowRedPoint runs
            // only after the tabs exist, so it can find their custom views.
            tabLayout.selectTab("all");
            updateFollowRedPoint();
        }
        // Registered under the class name, and onDestroy unregisters with the same key. The
        // consumer receives this activity as its argument.
        eventSubscription = EventBus.getDefault().register(DynamicListActivity.class.getName());
        eventSubscription.subscribe(new EventRefreshConsumer(this));
        //发布按钮显示且配置了重复次数时，播放发布按钮动画
        if (releaseButtonLayout.getVisibility() == View.VISIBLE &&(ApplicationBase.getAfterBean().getRelease_button_conf()!=null && ApplicationBase.getAfterBean().getRelease_button_conf().getBlog()!=null)) {
            // Reached only when the publish button is visible, so never in mode 1, and the
            // release-button blog config exists. A repeat count of 0 skips the whole animation.
            repeatNum = StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getRelease_button_conf().getBlog().getRepeat_num());
            if (repeatNum != 0) {
                animationRound = 0;
                handler = new DynamicListHandler(this);
                animatorSet = new AnimatorSet();
                // Timeline of one round, in ms: animationBg2 scales from 1.0 to 1.35 and fades
                // from 0.45 to 0 between 0 and 1000. animationBg1 scales between 666 and 1666 and
                // fades between 1000 and 2000. The result is two staggered rings, with the round
                // ending at about 2000.
                final ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(animationBg1, "alpha", 0.45f, 0.0f);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setInterpolator(new LinearInterpolator());

                final ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(animationBg1, "scaleX", 1.0f, 1.35f);
                final ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(animationBg1, "scaleY", 1.0f, 1.35f);
                scaleXAnimation.setInterpolator(new DecelerateInterpolator());
                scaleXAnimation.setDuration(1000);
                scaleYAnimation.setInterpolator(new DecelerateInterpolator());
                scaleYAnimation.setDuration(1000);
                // after(long) inserts a delay before the played animation; that delay is what
                // offsets animationBg1 from animationBg2.
                animatorSet.play(scaleXAnimation).with(scaleYAnimation).after(666);
                animatorSet.play(alphaAnimation).after(1000);

                final ObjectAnimator alphaAnimation2 = ObjectAnimator.ofFloat(animationBg2, "alpha", 0.45f, 0.0f);
                alphaAnimation2.setDuration(1000);
                alphaAnimation2.setInterpolator(new LinearInterpolator());

                final ObjectAnimator scaleXAnimation2 = ObjectAnimator.ofFloat(animationBg2, "scaleX", 1.0f, 1.35f);
                final ObjectAnimator scaleYAnimation2 = ObjectAnimator.ofFloat(animationBg2, "scaleY", 1.0f, 1.35f);
                scaleXAnimation2.setInterpolator(new DecelerateInterpolator());
                scaleXAnimation2.setDuration(1000);
                scaleYAnimation2.setInterpolator(new DecelerateInterpolator());
                scaleYAnimation2.setDuration(1000);
                animatorSet.play(scaleXAnimation2).with(scaleYAnimation2);
                animatorSet.play(alphaAnimation2);
                // The listener is attached after start(), so it misses the start callback of this
                // first run. Later end, cancel and restart callbacks still reach it.
                animatorSet.start();
                animatorSet.addListener(new PublishAnimatorListener(this));

            }
        }

        // An own feed opened with blogPublic true goes straight into the publish flow for
        // topicParams.
        if (indexFrom == 2 && isBlogPublic){
            TopicParams topic = topicParams;
            loadTopicBlogs(topic);
        }

    }
    /**
     * Message what 1 restarts animatorSet only when it is idle, so a running round is never
     * restarted. Message what 2 cancels the set, returns publishLayout to full opacity and scale
     * 1, and sets both rings to alpha 0. Other message codes are ignored.
     */
    static class DynamicListHandler extends Handler {
        WeakReference<DynamicListActivity> activityRef;

        public DynamicListHandler(DynamicListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The weak reference is empty once the activity has been garbage-collected, and the
            // message is then dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            DynamicListActivity activity = activityRef.get();
            switch (msg.what) {
                case 1:
                    //开始下一次的播放动画
                    if (activity.animatorSet != null && !activity.animatorSet.isRunning()) {
                        activity.animatorSet.start();
                    }
                    break;
                case 2:
                    //结束播放动画
                    if (activity.animatorSet != null) {
                        // cancel leaves the rings at whatever alpha they had mid-round, which is
                        // why both are forced to 0 after it.
                        activity.animatorSet.cancel();
                        activity.publishLayout.setAlpha(1.0f);
                        activity.animationBg1.setAlpha(0.0f);
                        activity.animationBg2.setAlpha(0.0f);
                        activity.publishLayout.setScaleX(1.0f);
                        activity.publishLayout.setScaleY(1.0f);
                    }
                    break;
            }
        }
    }

    /**
     * Teardown mirrors onCreate. The bus key is unregistered, and the home flag is cleared only
     * for mode 0. animatorSet is cancelled, then pending handler messages are removed and both
     * fields set to null, so nothing restarts the animation after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventSubscription != null) {
            EventBus.getDefault().unregister(DynamicListActivity.class.getName(), eventSubscription);
        }
        dismissCustomizeDialog();
        if (indexFrom==0){
            isHomeTabShowing = false;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Logger.log(0, "DynamicListActivity", "动态", "onDestroy");
    }

    /**
     * 首页动态页拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the home feed the back key is consumed, and AppUtils.handleBackPressed handles it
        // instead of a finish. Other modes keep the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && indexFrom == 0) {
            AppUtils.handleBackPressed(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        // The base class sees each message first; the switch then dispatches on the key. Some
        // branches return instead of break, which has the same effect because nothing follows the
        // switch.
        super.onMessageEvent(message);
        switch (message.getKey()) {
            case "EVENT_CODE_0016":
                if (message.getValue() instanceof FocusStatusData) {
                    FocusStatusData fsd = (FocusStatusData) message.getValue();
                    if (userId != null && !userId.equals(fsd.getUserId())) return;
                    final boolean isFollowed = fsd.isFollowed();
                }
                break;

            // Switches to the page whose tab name equals the value. For example, "follow" with
            // tabs [all, follow] selects page 1. A blank value, an empty tab list or an unknown
            // name changes nothing.
            case "dynamic_EVENT_CODE_001":
            String clickTab = (String) message.getValue();
            if (CommonUtils.isBlank(clickTab)) {
                return;
            }
            if (DisplayUtils.isEmpty(rankingTabs)) {
                return;
            }
            for (int i = 0; i < rankingTabs.size(); i++) {
                if (clickTab.equals(rankingTabs.get(i).getName())) {
                    if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                        viewPager.setCurrentItem(i);
                    }
                    return;
                }
            }
            break;

            // Applies only to a single-tab, non-home screen, where the count is appended to the
            // tab title. For example, "我的动态" with "12" becomes "我的动态 (12)", and a count that
            // parses to 0 shows the bare title. The length filter caps the shown text at 21
            // characters.
            case "dynamic_EVENT_CODE_002":
                //在标题上显示动态数
                if (message.getValue() instanceof String) {
                    String count = (String) message.getValue();
                    if (indexFrom != 0 && rankingTabs != null && rankingTabs.size() == 1) {
                        RankingListType item = rankingTabs.get(0);
                        TabLayout.Tab tabItem = tabLayout.getTabAt(0);
                        if (item != null && tabItem.getCustomView() != null && tabItem.getCustomView() instanceof CustomTabItemView) {
                            TextView titleView = ((CustomTabItemView)tabItem.getCustomView()).getTv_title();
                            titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});
                            titleView.setText(StringUtils2.parseIntSafe(count)>0 ?item.getTitle() + " (" + count + ")" : item.getTitle());
                        }
                    }
                }
                break;
            // Badge text and background follow the unread notice count. 0 hides the badge, 1 to 9
            // shows the digit on ms_red_point, and 10 to 99 uses ms_red_point_2. Above 99 it shows
            // "99+" on ms_red_point_3, so 150 becomes "99+". Mode 1 has no badge and skips this.
            case "EVENT_CODE_0015":
                //更新消息数目
                if (indexFrom == 1) {
                    return;
                }
                int count = DynamicNoticeManager.getInstance().getNewNoticeCount();
                if (count == 0) {
                    badgeView.setText("");
                    badgeView.setVisibility(View.GONE);
                } else {
                    String sCount = count > 99 ? "99+" : String.valueOf(count);
                    if (count > 99) {
                        badgeView.setBackgroundResource(R.drawable.ms_red_point_3);
                    } else if (count < 10) {
                        badgeView.setBackgroundResource(R.drawable.ms_red_point);
                    } else {
                        badgeView.setBackgroundResource(R.drawable.ms_red_point_2);
                    }
                    badgeView.setText(sCount);
                    badgeView.setVisibility(View.VISIBLE);
                }
                break;
            // Stores the marker that the next onResume compares with PATH_OTHER.
            case "EVENT_CODE_0018"://刷新标识
                routePath = (String) message.getValue();
                Logger.log(0, "DynamicListActivity", "自动刷新调试", "EVENT_CODE_0018 aroutPath:" + routePath);

                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(0, "DynamicListActivity", "动态", "onPause");
        Logger.log(0, "DynamicListActivity", "自动刷新调试", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(0, "DynamicListActivity", "动态", "onRestart");
    }

    /**
     * Each resume sends a tracking event for the mode, with 1 and 2 sharing one event name. It
     * fires EVENT_CODE_0012 with true when the stored route is PATH_OTHER, calls openUrl with
     * "blog", and may jump to the recommend tab.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch (indexFrom) {
            case 0:
                EventTracker.onEvent("dongtai");
                break;
            case 1:
            case 2:
                EventTracker.onEvent("gerendongtai");
                break;
            case 3:
                EventTracker.onEvent("dongtai");
                break;
        }
        Logger.log(0, "DynamicListActivity", "动态", "onResume");
        Logger.log(0, "DynamicListActivity", "自动刷新调试", "onResume,aroutPath:" + routePath);
        if ("PATH_OTHER".equals(routePath)) {
            EventMessage<Boolean> eventMessage = new EventMessage<>("EVENT_CODE_0012",true);
            EventPublisher.getInstance().sendEvent(eventMessage);
        }

        CommonUtils2.openUrl(this, "blog");

        // 标记被设置时切换到“recommend”tab
        if (BlogPublishHelper.getInstance().isReturnedToBlogList()) {
            // The flag is reset before the search, so the jump happens once per return from
            // publishing. If no tab is named recommend, the current page stays.
            BlogPublishHelper.getInstance().setReturnedToBlogList(false);
            if (DisplayUtils.isNotEmpty(rankingTabs)) {
                for (int i = 0; i < rankingTabs.size(); i++) {
                    if ("recommend".equals(rankingTabs.get(i).getName())) {
                        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                            viewPager.setCurrentItem(i);
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(0, "DynamicListActivity", "动态", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(0, "DynamicListActivity", "动态", "onStop");
        Logger.log(0, "DynamicListActivity", "自动刷新调试", "onStop");
        // Clearing here limits the route marker to the first resume after it was set.
        routePath = "";
    }

    /**
     * Finds the custom view of the tab named follow; if several tabs share that name, the last one
     * wins. Its red point is shown only while DynamicNoticeManager reports new content. Without
     * such a tab or custom view, nothing changes.
     */
    public void updateFollowRedPoint() {
        ImageView iv_red_point = null;
        if (rankingTabs != null && rankingTabs.size() > 0) {
            for (int i = 0; i < rankingTabs.size(); i++) {
                if ("follow".equals(rankingTabs.get(i).getName())) {
                    if (tabLayout.getTabCount() > i) {
                        TabLayout.Tab tabItem = tabLayout.getTabAt(i);
                        if (tabItem.getCustomView() != null && tabItem.getCustomView() instanceof CustomTabItemView) {
                            iv_red_point = ((CustomTabItemView) tabItem.getCustomView()).getIv_red_point();
                        }
                    }
                }
            }
        }
        if (iv_red_point != null) {
            iv_red_point.setVisibility(DynamicNoticeManager.getInstance().hasNewDynamic() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the publish flow for the topic, unless AppHelper.isStoryPublishing() returns true.
     */
    public void loadTopicBlogs(TopicParams topic) {
        // Called from the success path of loadDynamicData and from onCreate for mode 2 with
        // blogPublic, so topic may be null.
        if(AppHelper.isStoryPublishing()){
            return;
        }
        BlogPublishHelper.getInstance().openPublish(this, topic);
    }

    /**
     * Builds one fragment per RankingListType. The tab name and the activity's mode go into the
     * fragment's arguments as "type_name" and "indexFrom".
     */
    private class DynamicPagerAdapter extends BaseFragmentPagerAdapter<com.obdario.ranking.entity.RankingListType> {
        public DynamicPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, com.obdario.ranking.entity.RankingListType item) {
            Bundle args = new Bundle();
            args.putString("type_name", item.getName());
            args.putInt("indexFrom",indexFrom);

            // The final flag is true only for position 0, so the first page is created differently
            // from every other page.
            return BasePagerFragment.newInstance(activity, DynamicListFragmentNew.class, args, 0 == position);
        }

        @Override
        public CharSequence createTitle(int position, com.obdario.ranking.entity.RankingListType item) {
            // Page titles come from getTitle, the same field used for the custom tab items built
            // in onCreate.
            return item.getTitle();
        }
    }
}
