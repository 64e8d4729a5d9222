/*
 * Builds the live tab screen. Tab definitions are read as JSON from PrefsStore "live_tabs" and
 * turned into a LiveTabPagerAdapter, whose pages are LiveListFragment or FamilyFragment, bound to
 * the ViewPager and the title's tab layout. With no stored tabs an empty layout appears; its
 * reload button either rebuilds at once or runs RankConfigTask, whose callback calls refreshTabs
 * again. A broadcast receiver lives from onCreate to onDestroy, and while resumed a Timer sends a
 * page refresh broadcast every minute. The "common_key_live_notice" flag and event
 * "EVENT_CODE_0048" drive the red point on the tab named "follow", which is cleared whenever that
 * tab is on screen.
 */
package com.obdario.find.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.family.fragment.FamilyFragment;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.z.task.RankConfigTask;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.RankingActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import app.log.AppUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
public class FindActivityNew extends BaseFragmentActivity implements OnClickListener {
    /**
     * Null until stored tab JSON exists. LiveTabPageListener also reads it, by pager position, to
     * find the "follow" entry, so its order must match the pages and tabs.
     */
    List<LiveRankingListType> liveTabs;

    /**
     * Replaced with a new instance on each refreshTabs that finds tabs; null before that, which
     * refreshCurrentFragment checks.
     */
    public LiveTabPagerAdapter tabAdapter;
    private TextView reloadView;
    private ImageView emptyIcon;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    private ImageView liveBackIcon;
    public ViewPager viewPager;
    /**
     * Left package-visible so LiveTabPageListener can reach the tab layout.
     */
    CommonTitleView titleView;

    /**
     * Created in onResume and cancelled and nulled in onPause and before each new schedule, so at
     * most one periodic refresh is pending.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Never changed in this class. Together with isFirstPage 0 it selects the transparent status
     * bar and translucent title backgrounds.
     */
    private boolean useTransparentStatus = true;


    /**
     * Taken from the "KEY_ISFIRSTPAGE" extra and defaults to 0. At 0 the status bar is transparent
     * and back goes to AppUtils.handleBackPressed. Any other value shows a back icon that finishes the screen.
     * The value is also passed to every page as "KEY_LIVE_ISFIRSTPAGE".
     */
    private int isFirstPage;

    /** The follow tab has live news while the "common_key_live_notice" flag is 1. */
    private boolean shouldShowRedPoint() {
        return PreferenceHelper.getInstance().getInt("common_key_live_notice") == 1;
    }

    /**
     * When the current page is the follow tab, the notice counts as seen: the flag is reset and
     * the event is posted, and no red point is shown. Otherwise the red point is made visible on
     * the first tab whose list entry is named "follow". Nothing happens before the tabs and views
     * exist.
     */
    private void updateFollowRedPoint() {
        if(liveTabs == null || viewPager == null || titleView == null){
            return;
        }
        int index = viewPager.getCurrentItem();
        if(liveTabs.size() > index && "follow".equals(liveTabs.get(index).getName())){
            //当前页面刚好是follow页面, 直接隐藏红点
            if(shouldShowRedPoint()){
                PreferenceHelper.getInstance().putInt("common_key_live_notice", 0);
                // Posting this event brings onMessageEvent back here, but the flag is already 0,
                // so it does not loop.
                AppUtils.sendEventString("EVENT_CODE_0048", EventPublisher.getInstance());
            }
            return;
        }
        // Tab i is matched to liveTabs entry i. The size check skips tabs that have no list entry.
        int tabCount = titleView.getTab_layout().getTabCount();
        if (tabCount > 0) {
            for(int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = titleView.getTab_layout().getTabAt(i);
                if (tab != null && tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                    CustomTabItemView tabItemView = (CustomTabItemView) tab.getCustomView();
                    if(liveTabs.size() > i){
                        if("follow".equals(liveTabs.get(i).getName())){
                            tabItemView.getIv_red_point().setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Exceptions from cancel are swallowed and both fields are nulled regardless, so the next
     * onResume always schedules a fresh pair.
     */
    private void cancelRefreshTimers() {
        if (refreshTimer != null) {
            try {
                refreshTimer.cancel();
            } catch (Exception e) {
            }
            refreshTimer = null;
        }
        if (refreshTask != null) {
            try {
                refreshTask.cancel();
            } catch (Exception e) {
            }
            refreshTask = null;
        }
    }

    @Nullable
    private List<LiveRankingListType> loadLiveTabs() {
        // An empty stored value means no tabs, and the method returns null. Callers treat null and
        // an empty list the same way.
        String json = PrefsStore.getString("live_tabs", "");
        if(!StringUtils2.isNullOrEmpty(json)){
            return ImageLoaderManager.gson.fromJson(json, new TypeToken<List<LiveRankingListType>>(){}.getType());
        }
        return null;
    }

    /**
     * Rebuilds the whole pager from stored tabs with a new adapter on every call. It is called
     * from onCreate, from the reload button and from RankConfigTask's callback.
     */
    private void refreshTabs(){
        // noticeReceiver is nulled only in onDestroy. A late async callback therefore stops here
        // instead of touching the views of a destroyed screen.
        if(noticeReceiver == null){
            //已经finish
            return;
        }
        liveTabs = loadLiveTabs();

        if(liveTabs != null && liveTabs.size() > 0){
            emptyLayout.setVisibility(View.GONE);
            tabAdapter = new LiveTabPagerAdapter(this);
            tabAdapter.setData(liveTabs);
            viewPager.setAdapter(tabAdapter);
            titleView.getTab_layout().setVisibility(View.VISIBLE);
            titleView.getTab_layout().setupWithViewPager(viewPager);
            titleView.setTabs(liveTabs, 1);

            // The default page is the first tab with is_default 1, or page 0 if none has it. For
            // example, with tabs [hot, follow (is_default 1), new] the pager opens on page 1.
            int defaultPosition = 0;
            for (int i = 0; i < liveTabs.size(); i ++) {
                if (1 == liveTabs.get(i).getIs_default()) {
                    defaultPosition = i;
                    break;
                }
            }
            viewPager.setCurrentItem(defaultPosition);

            // The red point is evaluated only after the default page is selected, so opening
            // directly on the follow tab clears the notice instead of showing it.
            if (PreferenceHelper.getInstance().getInt("common_key_live_notice") == 1) {
                updateFollowRedPoint();
            }
        }else{
            // The reload button is the only way out of this state. Its click path calls
            // refreshTabs again.
            emptyLayout.setVisibility(View.VISIBLE);
            reloadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when RankConfigTask finishes. It ignores the result object and simply rereads the
     * stored tabs.
     */
    private CallbackAsyncTask.ProgressCallback loadCallback = new CallbackAsyncTask.ProgressCallback() {
        @Override
        protected void onPostExecute(Object result) {
            refreshTabs();
        }
    };


    /**
     * Nulling this field in onDestroy doubles as the "finished" marker that refreshTabs tests.
     */
    private BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(BroadcastActions.ACTION_LIVE_TAB)) {
                // nothing to do for this action here
            } else if (action.equals(BroadcastActions.ACTION_REFRESH_LIVE_LIST)) {
                refreshCurrentFragment();
            }
        }
    };

    /**
     * The adapter is asked for the fragment at the current position. Only a LiveListFragment is
     * told to refresh, so FamilyFragment pages are left alone.
     */
    public void refreshCurrentFragment() {
        //防止未初始化完成
        if (viewPager != null && tabAdapter != null) {
            if(tabAdapter.getItem(viewPager.getCurrentItem()) instanceof LiveListFragment){
                ((LiveListFragment) tabAdapter.getItem(viewPager.getCurrentItem())).refreshIfVisible();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If the IM layer is ready and tabs are already stored, the pager is rebuilt at once.
            // Otherwise the configuration is fetched first and loadCallback rebuilds afterwards.
            // If still no tabs are found, refreshTabs shows the empty layout again.
            case R.id.tv_reload:
                emptyLayout.setVisibility(View.GONE);
                liveTabs = loadLiveTabs();
                if(ApplicationBase.imReady && liveTabs != null && liveTabs.size() > 0){
                    refreshTabs();
                } else {
                    RankConfigTask rankConfigTask = new RankConfigTask();
                    rankConfigTask.setListener(loadCallback);
                    rankConfigTask.executeTask(new Void[0]);
                }
                break;
            // When a first-live guide text is stored and "first_live_show" is not yet "1", the
            // guide dialog appears first, and confirming it starts live through
            // FirstLiveDialogCallback. Otherwise ACTION_START_LIVE is broadcast directly.
            case R.id.iv_right:
                String firstLive = PrefsStore.getString("first_live", "");
                String firstLivedShow = PrefsStore.getString("first_live_show", "");
                if (!TextUtils.isEmpty(firstLive) && !"1".equals(firstLivedShow)) {
                    AnnounceDialog announceDialog = new AnnounceDialog(this);
                    announceDialog.setAnnounceListener(new FirstLiveDialogCallback(this));
                    announceDialog.showGuide(firstLive, 3);
                } else {
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_START_LIVE));
                }
                break;
            case R.id.iv_right2://排行榜入口
                // "1", which is also the default when nothing is stored, opens the
                // RankIndexActivity route. Any other stored value opens RankingActivity with its
                // back button shown.
                if("1".equals(PreferenceHelper.getInstance().getStringOr("rank_rank_list_show_type", "1"))) {
                    AppUtils.navigateWithParam("/app/RankIndexActivity", "KEY_TAB_NAME", "");
                } else {
                    Intent i = new Intent(this, RankingActivity.class);
                    i.putExtra("showback", true);
                    i.putExtra("curShowName", "");
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These inherited flags are set before the base class's onCreate runs, so they are already
        // in place while it sets up the screen.
        navigationSetting = false;
        if (useTransparentStatus) {
            initFullStatusBar = false;
            initStatus = false;
        }

        onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_find_activity_new);

        // Read before any status bar or back-icon setup, since both depend on it.
        isFirstPage = getIntent().getIntExtra("KEY_ISFIRSTPAGE", 0);

        if (isFirstPage == 1){
            // Only the exact value 1 turns on hardware acceleration. Any other nonzero value still
            // gets the back icon below.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        if (useTransparentStatus && isFirstPage == 0) {
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarColor(this, R.color.fulltransparent, true);
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbar_bg, true);
        }
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setBarHeight(findViewById(R.id.statusBarTintView));

        if (isFirstPage != 0) {
            liveBackIcon = (ImageView) findViewById(R.id.iv_live_back_icon);
            liveBackIcon.setOnClickListener(v -> finish());
            liveBackIcon.setVisibility(View.VISIBLE);
        }

        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getIv_left().setVisibility(View.GONE);
        titleView.getIvRightSub().setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams)titleView.getIvRightSub().getLayoutParams()).topMargin =
                getResources().getDimensionPixelSize(R.dimen.live_right_margin);
        titleView.getIvRightSub().setImageResource(R.drawable.btn_list_top_ranking);
        // Both right-hand title buttons route to onClick, where their view ids select the ranking
        // and start-live branches.
        titleView.getIvRightSub().setOnClickListener(FindActivityNew.this);
        titleView.getIv_right().setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams)titleView.getIv_right().getLayoutParams()).topMargin =
                getResources().getDimensionPixelSize(R.dimen.live_right_margin);
        titleView.getIv_right().setImageResource(R.drawable.btn_list_top_living_right);
        titleView.getIv_right().setOnClickListener(FindActivityNew.this);


        this.emptyLayout = (RelativeLayout) this.findViewById(R.id.rel_live_list_empty);
        this.emptyLayout.setOnClickListener(this);
        this.reloadView = (TextView) this.findViewById(R.id.tv_reload);
        this.reloadView.setOnClickListener(this);
        this.emptyText = (TextView) this.findViewById(R.id.tv_msg_empty);
        this.emptyText.setText("数据加载失败");
        this.emptyIcon = (ImageView) this.findViewById(R.id.iv_msg_empty);
        this.emptyIcon.setImageResource(R.drawable.ms_message_empty);

        // With a limit of 2, up to two pages on each side of the current one are kept alive rather
        // than recreated on swipe.
        viewPager = (ViewPager) findViewById(R.id.pager_find);
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new LiveTabPageListener(FindActivityNew.this));

        // noticeReceiver is a field initializer and is already non-null here, so this first
        // refreshTabs call proceeds.
        refreshTabs();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_TAB);
        intentFilter.addAction(BroadcastActions.ACTION_REFRESH_LIVE_LIST);
        // Paired with the single unregister in onDestroy.
        registerReceiver(this.noticeReceiver, intentFilter);

        View layout_rl = findViewById(R.id.layout_rl);
        View layout_ll = findViewById(R.id.layout_ll);
        if (useTransparentStatus && isFirstPage == 0) {
            titleView.getRel_commontitleView().setBackgroundColor(getResources().getColor(R.color.translucent_background));
            titleView.getTab_layout().setBackgroundColorLayout(getResources().getColor(R.color.transparent));
            findViewById(R.id.new_style_color).setVisibility(View.VISIBLE);
            findViewById(R.id.new_style_bg).setVisibility(View.VISIBLE);
            layout_rl.setBackgroundColor(getResources().getColor(R.color.translucent_background));
            layout_ll.setBackgroundColor(getResources().getColor(R.color.translucent_background));
        } else {
            titleView.getRel_commontitleView().setBackgroundColor(getResources().getColor(R.color.white));
            titleView.getTab_layout().setBackgroundColorLayout(getResources().getColor(R.color.common_white));
            findViewById(R.id.new_style_color).setVisibility(View.GONE);
            findViewById(R.id.new_style_bg).setVisibility(View.GONE);
            layout_ll.setBackgroundColor(getResources().getColor(R.color.default_background));
            layout_rl.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // This overrides the VISIBLE set above: the ranking button shows only when
        // "rank_list_site" is "2".
        if (PrefsStore.getString("rank_list_site", "").equals("2")) {
            titleView.getIvRightSub().setVisibility(View.VISIBLE);
        } else {
            titleView.getIvRightSub().setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noticeReceiver != null) {
            // Nulling after unregistering prevents a second unregister and marks the activity
            // finished for refreshTabs.
            unregisterReceiver(noticeReceiver);
            noticeReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only first-page mode 0 intercepts the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back key
            if (isFirstPage == 0) {
                // Returning true consumes the key, so the default finish does not also run.
                com.obdario.control.tools.AppUtils.handleBackPressed(this);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only EVENT_CODE_0048 is handled here, and only while the flag is 1. Posts that have just
     * reset the flag to 0 therefore change nothing.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);

        String key = event.getKey();
        switch (key) {
            case "EVENT_CODE_0048"://关注页直播消息
                if (PreferenceHelper.getInstance().getInt("common_key_live_notice") == 1) {
                    updateFollowRedPoint();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This stops the minute-by-minute refresh broadcasts while the screen is not in the
        // foreground. onResume starts them again.
        if (refreshTimer != null) {
            try {
                refreshTimer.cancel();
            } catch (Exception e) {
            }
            refreshTimer = null;
        }
        if (refreshTask != null) {
            try {
                refreshTask.cancel();
            } catch (Exception e) {
            }
            refreshTask = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Current permission state is checked directly rather than grantResults. Both granted
        // leads to CapStreamingActivity with role 1 when the model is reported missing, and to
        // UpLoadingActivity otherwise. A missing microphone permission is reported before a
        // missing camera permission, and only one alert is shown.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (BeautyModelDownloader.getInstance().isModelMissing()) {
                    Intent intent = new Intent(this, CapStreamingActivity.class);
                    intent.putExtra("role", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, UpLoadingActivity.class));
                }
            } else {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent2 = new Intent(this, AlertDialogActivity.class);
                    intent2.putExtra("from", "MainTabActivity");
                    intent2.putExtra("title", "权限申请");
                    intent2.putExtra("content", "示例应用需要获取麦克风权限，才能直播。\n\n请在设置-应用-示例应用-权限中开启相关权限");
                    intent2.putExtra("ok_text", "去设置");
                    startActivity(intent2);
                } else if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent2 = new Intent(this, AlertDialogActivity.class);
                    intent2.putExtra("from", "MainTabActivity");
                    intent2.putExtra("title", "权限申请");
                    intent2.putExtra("content", "示例应用需要获取照相机权限。\n\n请在设置-应用-示例应用-权限中开启相关权限");
                    intent2.putExtra("ok_text", "去设置");
                    startActivity(intent2);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This sends one refresh broadcast right away. The timer below, with zero delay, sends
        // another that carries "index" 1.
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_LIVE_PAGE_REFRESH));
        // update timer once / 60 seconds

        cancelRefreshTimers();
        refreshTimer = new Timer();
        refreshTask = new LiveRefreshTask(this);

        // The period is 1 * 60 * 1000 = 60000 ms.
        refreshTimer.schedule(refreshTask, 0, 1 * 60 * 1000);

        CommonUtils2.trackPage(FindActivityNew.this, "live");

        // When resuming on the follow tab, the flag is reset and the event posted even if the flag
        // was already 0.
        if(liveTabs == null || viewPager == null || titleView == null){
            return;
        }
        int index = viewPager.getCurrentItem();
        if(liveTabs.size() > index && "follow".equals(liveTabs.get(index).getName())){
            //当前页面刚好是follow页面, 直接消除红点标记
            PreferenceHelper.getInstance().putInt("common_key_live_notice", 0);
            AppUtils.sendEventString("EVENT_CODE_0048", EventPublisher.getInstance());
        }

    }

    /**
     * The body is empty and does not call super, so this persistable variant saves nothing into
     * either bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Maps each LiveRankingListType to a page title and a fragment. As an inner class it reads the
     * activity's isFirstPage when pages are built.
     */
    private class LiveTabPagerAdapter extends BaseFragmentPagerAdapter {

        public LiveTabPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int i, Object pager) {
            return createFragment(i, (LiveRankingListType) pager);
        }

        @Override
        public CharSequence createTitle(int i, Object pager) {
            return titleOf((LiveRankingListType) pager);
        }

        public CharSequence titleOf(LiveRankingListType pager) {
            return pager.getTitle();
        }

        /**
         * Each page gets its name, column count and the screen's first-page mode as arguments. The
         * entry named "family" becomes a FamilyFragment and every other entry a LiveListFragment,
         * and whether i is 0 is also passed on to newInstance.
         */
        public Fragment createFragment(int i, LiveRankingListType pager) {
            Bundle args = new Bundle();
            String name = pager.getName();
            args.putString("KEY_LIVE_NAME", name);
            args.putInt("KEY_LIVE_COLNUM", pager.getColnum());
            args.putInt("KEY_LIVE_ISFIRSTPAGE", isFirstPage);
            Class fragment = LiveListFragment.class;
            if("family".equals(name)) {
                fragment = FamilyFragment.class;
            }
            return BasePagerFragment.newInstance(activity, fragment, args, i == 0);
        }
    }
}
