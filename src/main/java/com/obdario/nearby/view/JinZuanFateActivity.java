/*
 * Hosts a tabbed pager of JinZuanFateFragment pages, one per RankingListType, and coordinates them
 * from the activity. The tab list comes from cached JSON, then from the config bean, or later from
 * bus events, and initTabs rebuilds the adapter each time it changes. A presenter created in
 * onCreate reports back through setPresenter, setFilterStatus, setTabDialogs, showNearlist and
 * onNetResult, which drive the top tips view and the search entry. Lifecycle callbacks pause or
 * resume the visible page and may trigger a timed auto-refresh. Results from the search screen and
 * bus messages are passed on to the fragments held by pagerAdapter.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.UserServerDataDao;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.dao.NewchatTopMessageDao;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.CDETask;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTopTipsView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.AppUtils;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.bgmusic.MusicPlayerController;
import com.obdario.nearby.presenter.NearPresenterImpl;
import com.obdario.nearby.presenter.NearlistPresenter;
import com.obdario.nearby.presenter.NearlistView;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.model.bean.NearlistDialogBean;
import com.obdario.ranking.entity.NearlistTabDialog;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.weihua.tools.SharePreferenceHelp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
public class JinZuanFateActivity extends BaseFragmentActivity implements NearlistView, JinZuanFateFragment.NearlistTabListener {

    private ViewPager viewPager;
    private RensaVioTabLayout tabLayout;
    private RankingPagerAdapter pagerAdapter;
    private MusicPlayerController dataPresenter;

    /**
     * Tabs currently shown, in display order; replaced wholesale by the cache, config or the tab
     * event, and always followed by initTabs so the adapter matches it.
     */
    List<RankingListType> rankingList;

    /**
     * Only assigned through setPresenter; the casts to NearPresenterImpl below assume that
     * callback has already happened.
     */
    private NearlistPresenter presenter;
    private CommonTopTipsView topTipsView;
    /**
     * Cached by showNearlist even when it cannot be shown yet, so EVENT_CODE_0153 can bind it
     * later.
     */
    private NearlistDialogBean.DataBean dialogData; // 弹窗数据
    /**
     * Matched against a tab's type in showTabDialog; replaced, never merged, by setTabDialogs or
     * EVENT_CODE_0155.
     */
    private List<NearlistTabDialog> tabDialogs = new ArrayList<>();

    private SharePreferenceHelp preferences;
    /**
     * Set by EVENT_CODE_0018; onResume auto-refreshes only when it equals "PATH_OTHER".
     */
    private String sourcePath = ""; // 数据来源的路径

    /**
     * 设置所有pagerAdapter中的Fragment为激活或者非激活
     */
    private void setFragmentsActive(boolean isActive) {
        // Resume and pause act only on the page currently shown in viewPager, while
        // reportVisibleUser goes to every fragment the adapter has created. The cast assumes the
        // current item is a JinZuanFateFragment.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            JinZuanFateFragment fragment = (JinZuanFateFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (isActive) { // 设置激活
                fragment.resumeVideo();
                fragment.onVisibleUpdate();
                for (Object subFrament : pagerAdapter.getFragments()) {
                    if (subFrament instanceof JinZuanFateFragment) {
                        JinZuanFateFragment jinZuanFateFragment = (JinZuanFateFragment) subFrament;
                        jinZuanFateFragment.reportVisibleUser();
                    }
                }
            } else {
                fragment.pauseVideo();
                fragment.releasePlayers();
            }
        }
    }

    @Override
    public void setTabDialogs(List<NearlistTabDialog> tabDialogs) {
        // The list is cleared first, so a null or empty argument leaves no tab dialogs at all.
        this.tabDialogs.clear();
        if (CommonUtils.isNotEmpty(tabDialogs)) {
            this.tabDialogs.addAll(tabDialogs);
        }
    }

    @Override
    public void setFilterStatus(String status) {
        // Only the exact string "1" shows the search entry; null or any other value hides it.
        if ("1".equals(status)) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
        // The status is kept per user under a key suffixed with the user id, and it is written
        // only when the normalized value differs from the stored one. onCreate calls this with the
        // stored value to restore visibility at startup.
        String oldStatus = PreferenceHelper.getInstance().getString("nearby_KEY_FILTER_STATUS_" + UserManager.getInstance().getUserId());
        if (!CommonUtils.emptyIfNull(status).equals(oldStatus)) {
            PreferenceHelper.getInstance().putString("nearby_KEY_FILTER_STATUS_" + UserManager.getInstance().getUserId(), CommonUtils.emptyIfNull(status));
        }
    }

    private void initTabs() {
        // With no data, a single default tab of type "0" is created so the pager is never empty.
        if (rankingList == null || rankingList.size() == 0) {
            rankingList = new ArrayList<>();
            RankingListType type = new RankingListType("推荐", "推荐");
            type.setType("0");
            rankingList.add(type);
        }
        int selectedTab = 0;
        // Guarantees at least one checked tab. For example, with three tabs and none marked "1",
        // tab 0 is marked checked. A single tab is always checked.
        if (rankingList.size() != 1) {
            int checkedIndex = -1;
            for (RankingListType listType : rankingList) {
                if (TextUtils.equals("1", listType.getChecked())) {
                    checkedIndex = rankingList.indexOf(listType);
                    break;
                }
            }
            //如果服务端提供没有选中的，则强制默认第一个选中
            if (checkedIndex == -1) {
                rankingList.get(0).setChecked("1");
            }
        } else {
            rankingList.get(0).setChecked("1");
        }
        // A new adapter is built on every call, so fragments from the previous tab list are
        // replaced rather than reused.
        pagerAdapter = new RankingPagerAdapter(this);
        pagerAdapter.setData(rankingList);
        viewPager.setAdapter(pagerAdapter);

        // Minimum width of 54dp, converted to pixels for the current screen density.
        tabLayout.setMinimumWidth(DisplayUtils.dip2px(JinZuanFateActivity.this, 54));
        tabLayout.setupWithViewPager(viewPager, false);

        List<CustomTabItem> tabs = new ArrayList<>();

        // selectedTab is not reset by a break, so if several tabs are marked "1" the last one
        // wins. With checks on tabs 1 and 2 of three, tab 2 is selected.
        for (RankingListType rankingListType : rankingList) {
            tabs.add(new CustomTabItem(rankingListType.getTitle()));
            if (TextUtils.equals("1", rankingListType.getChecked())) {
                selectedTab = rankingList.indexOf(rankingListType);
            }
        }
        tabLayout.setTabsWithOptions(tabs, true, 0);

        // Touch listeners are attached only when the tab count matches rankingList exactly, so
        // that index a refers to the same entry in both. Each listener goes on the parent of the
        // custom tab view and is given its index.
        if (tabLayout != null && !CommonUtils.isEmpty(rankingList) && tabLayout.getTabCount() > 0 && tabLayout.getTabCount() == rankingList.size()) {
            for (int a = 0; a < tabLayout.getTabCount(); a++) {
                View tabView = tabLayout.getTabAt(a).getCustomView();

                if (tabView != null && tabView.getParent() != null) {
                    View parentView = (View) tabView.getParent();
                    parentView.setOnTouchListener(new JinZuanFateTabTouchListener(this, a));
                }
            }
        }

        tabLayout.selectTab(selectedTab);
    }

    /**
     * 判断当前fragment是否有提示框正在显示
     */
    private boolean hasVisibleTips() {
        // Returns the guide state of the first JinZuanFateFragment found and does not look at
        // later pages. True when either its click guide or its drag guide is visible.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            for (int a = 0; a < pagerAdapter.getCount(); a++) {
                Fragment subFrament = pagerAdapter.getItem(a);
                if (subFrament instanceof JinZuanFateFragment) {
                    JinZuanFateFragment jinZuanFateFragment = (JinZuanFateFragment) subFrament;
                    return (jinZuanFateFragment.getClickGuideView() != null && jinZuanFateFragment.getClickGuideView().getVisibility() == View.VISIBLE) ||
                            (jinZuanFateFragment.getDraggingGuideView() != null && jinZuanFateFragment.getDraggingGuideView().getVisibility() == View.VISIBLE);
                }
            }
        }
        return false;
    }

    private RelativeLayout searchLayout;
    private ImageView searchIcon;

    final void openSearch() {
        // Rapid repeat taps are dropped before the event is logged or the screen is opened.
        if (ClickUtils.isFastClick()) return;
        EventTracker.onEvent(72);
        Intent intent = new Intent(this, NearBySearchNewActivity.class);
        // The click-interception flag is taken from the first JinZuanFateFragment only and is sent
        // to the search screen under nearby_KEY_CLICK_INTERCEPT.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            for (int a = 0; a < pagerAdapter.getCount(); a++) {
                Fragment subFrament = pagerAdapter.getItem(a);
                if (subFrament instanceof JinZuanFateFragment) {
                    JinZuanFateFragment jinZuanFateFragment = (JinZuanFateFragment) subFrament;
                    intent.putExtra("nearby_KEY_CLICK_INTERCEPT", jinZuanFateFragment.checkInterceptClick());
                    break;
                }
            }
        }
        searchLauncher.launch(intent);
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed. The Activity Result API requires this to happen before the activity reaches
     * STARTED.
     */
    private ActivityResultLauncher<Intent> searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Cancelled or other result codes are ignored entirely.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        boolean isNearBySearchIntercept = false;
                        if (result.getData() != null) {
                            isNearBySearchIntercept = result.getData().getBooleanExtra("KEY_SEARCH_IS_INTERCEPT", false);
                        }
                        // When the search screen reports an interception, only the first
                        // JinZuanFateFragment reloads its list, and the callback returns at once.
                        if (isNearBySearchIntercept) {
                            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                                for (int a = 0; a < pagerAdapter.getCount(); a++) {
                                    Fragment subFrament = pagerAdapter.getItem(a);
                                    if (subFrament instanceof JinZuanFateFragment) {
                                        ((JinZuanFateFragment) subFrament).refreshList();
                                        return;
                                    }
                                }
                            }
                        } else {
                            // The three flags default to false when no data intent comes back.
                            // Every page then gets them after its loading flag is cleared. The
                            // cast assumes each adapter item is a JinZuanFateFragment.
                            boolean isRefresh = false;
                            boolean isRefreshGuide = false;
                            boolean isRefreshLocation = false;
                            if (result.getData() != null) {
                                isRefresh = result.getData().getBooleanExtra("KEY_SEARCH_DATA_IS_CHANGE", false);
                                isRefreshGuide = result.getData().getBooleanExtra("KEY_SEARCH_IS_RESET", false);
                                isRefreshLocation = result.getData().getBooleanExtra("KEY_SEARCH_LOCATION_IS_USER", false);
                            }
                            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                                for (int a = 0; a < pagerAdapter.getCount(); a++) {
                                    JinZuanFateFragment subFrament = (JinZuanFateFragment) pagerAdapter.getItem(a);
                                    subFrament.setLoading(false);
                                    subFrament.updateValue2(isRefresh, isRefreshGuide, isRefreshLocation);
                                }
                            }
                        }
                    }
                }
            });

    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The result is not kept here; the presenter is obtained through setPresenter.
        new NearPresenterImpl(this);
        onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_jinzuan_fate);

        preferences = SharePreferenceHelp.getInstance(ApplicationBase.instance);

        // The global flag mirrors the stored nearby_KEY_SHOW_MUTE preference, defaulting to false.
        if (preferences.getBooleanValue("nearby_KEY_SHOW_MUTE", false)) {
            ActivityTracker.isLoginRequired = true;
        } else {
            ActivityTracker.isLoginRequired = false;
        }

        // One player controller is created for the activity's lifetime and handed to every page in
        // buildFragment. It is stopped in onDestroy.
        dataPresenter = new MusicPlayerController();
        dataPresenter.start();

        super.initViews();
        topTipsView = (CommonTopTipsView) findViewById(R.id.commonTopTipsView);
        tabLayout = (RensaVioTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.pager_nearby);
        searchIcon = findViewById(R.id.iv_search);

        searchLayout = findViewById(R.id.layoutSearch);
        searchLayout.setOnClickListener(new JinZuanFateClickListener(this));

        // A gender filter saved for this user wins. Otherwise it is derived from the user's own
        // gender: "1" uses the config's search_gender_male value, "2" uses search_gender_female,
        // and anything else gives 0. For example, with no saved value and gender "2", the female
        // config value is parsed and then saved, so later launches reuse it.
        int sex;
        String defaultSex = preferences.getStringValue("sex" + ApplicationBase.getUserLoginInfo().getUserid());
        if (StringUtil2.isEmpty(defaultSex)) {
            sex = 0;
            if ("1".equals(ApplicationBase.getUserLoginInfo().getGender())) {
                sex = StringUtil2.parseInt(ApplicationBase.getCdeBean().getSearch_gender_male());
            }
            if ("2".equals(ApplicationBase.getUserLoginInfo().getGender())) {
                sex = StringUtil2.parseInt(ApplicationBase.getCdeBean().getSearch_gender_female());
            }
        } else {
            sex = StringUtil2.parseInt(defaultSex);
        }
        preferences.setStringValue("sex" + ApplicationBase.getUserLoginInfo().getUserid(), sex + "");

        // Gson returns null for an empty string, and a parse failure is caught, so in both cases
        // rankingList stays null and the config list below is used.
        try {
            String nearlistJson = PrefsStore.getString("nearby_KEY_NEAR_LIST_TAB", "");
            Type nearlistType = new JinZuanRankingListTypeToken(this).getType();
            rankingList = new Gson().fromJson(nearlistJson, nearlistType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rankingList == null) {
            rankingList = ApplicationBase.getCdeBean().getNearlist();
        }
        // When neither source has tabs, the config task is started and the tabs are built later,
        // when EVENT_CODE_0139 arrives.
        if (rankingList == null || rankingList.size() == 0) {
            new CDETask(null).executeTask(new String[0]);
        } else {
            initTabs();
        }

        ((NearPresenterImpl) presenter).loadNearlist();

        // Restores the search entry's visibility from the last stored status before the presenter
        // responds.
        setFilterStatus(PreferenceHelper.getInstance().getString("nearby_KEY_FILTER_STATUS_" + UserManager.getInstance().getUserId()));

        // Listens for both nearby broadcasts, including the one this activity itself sends on
        // EVENT_CODE_0004.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.SEND_NEARBY_BROADCAST);
        intentFilter.addAction(BroadcastActions.SEND_NEARBY_APPLICATIONBASE_BROADCAST);
        registerReceiver(searchReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // The shared player controller is stopped and cleared after the base teardown, so any late
        // use sees null rather than a stopped player.
        super.onDestroy();
        if (dataPresenter != null) {
            dataPresenter.stop();
            dataPresenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here and handed to AppUtils.handleBackPressed; other keys fall
            // through to the base class.
            case KeyEvent.KEYCODE_BACK:
                AppUtils.handleBackPressed(this);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class RankingPagerAdapter extends BaseFragmentPagerAdapter {

        public RankingPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Each page receives its tab type, show_tag and checked flag as arguments. The last
         * argument to newInstance is true only for position 0. The activity registers itself as
         * each page's tab listener and shares the single player controller with it.
         */
        public Fragment buildFragment(int position, RankingListType item) {
            Bundle args = new Bundle();
            args.putString("tag", item.getType());
            args.putInt("show_tag", item.getShow_tag());
            args.putString("isCheck", item.getChecked());
            Fragment fragment = BasePagerFragment.newInstance(activity, JinZuanFateFragment.class, args, position == 0);
            if (fragment instanceof JinZuanFateFragment) {
                JinZuanFateFragment jinZuanFateFragment = (JinZuanFateFragment) fragment;
                jinZuanFateFragment.setTabListener(JinZuanFateActivity.this);
                jinZuanFateFragment.setMusicPlayer(dataPresenter);
            }
            return fragment;
        }

        public CharSequence getTabTitle(RankingListType item) {
            return item.getTitle();
        }

        @Override
        public CharSequence createTitle(int position, Object item) {
            return getTabTitle((RankingListType) item);
        }

        @Override
        public Fragment createFragment(int position, Object item) {
            return buildFragment(position, (RankingListType) item);
        }

        @Override
        public long getItemId(int position) {
            // IDs come from the item's hashCode, so a rebuilt tab list with different entries
            // yields new IDs and fresh fragments. Positions outside the data, a null item or an
            // exception fall back to the base ID.
            try {
                if (position < getCount()) {
                    RankingListType item = (RankingListType) getData(position);
                    return item != null ? item.hashCode() : position;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return super.getItemId(position);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> data) {
        super.onMessageEvent(data);
        String key = data.getKey();
        switch (key) {
            // Shows the cached dialog data unless a guide is visible or the user is logged out. A
            // null cache hides the tips view.
            case "EVENT_CODE_0153":
                if (hasVisibleTips() || !UserManager.getInstance().isLogin()) {
                    break;
                }
                if (dialogData != null) {
                    topTipsView.bindData(dialogData);
                } else {
                    topTipsView.setVisibility(View.GONE);
                }
                break;
            case "EVENT_CODE_0152":
                ((NearPresenterImpl) presenter).loadNearlist();
                break;
            // Remembers where the user came from; onResume reads it.
            case "EVENT_CODE_0018":
                sourcePath = (String) data.getValue();
                break;
            case "EVENT_CODE_0155":
                // Only an ArrayList payload is accepted. Anything else leaves the existing tab
                // dialogs untouched.
                if (data.getValue() instanceof ArrayList) {
                    tabDialogs.clear();
                    ArrayList dialogList = (ArrayList) data.getValue();
                    if (CommonUtils.isNotEmpty(dialogList)) {
                        tabDialogs.addAll(dialogList);
                    }
                }
                break;
            case "EVENT_CODE_0139":
                // Acts only while no tabs exist, which matches the deferred config load in
                // onCreate. If the config list is still empty, initTabs falls back to the single
                // default tab.
                if (rankingList == null || rankingList.size() == 0) {
                    rankingList = ApplicationBase.getCdeBean().getNearlist();

                    initTabs();
                }
                break;
            case "nearby_EVENT_CODE_020":
                if (data.getValue() instanceof String) {
                    try {
                        String tabJson = (String) data.getValue();
                        // The anonymous subclass captures the generic List<RankingListType> type
                        // so Gson can rebuild the element objects.
                        Type querytype = new TypeToken<List<RankingListType>>() {
                        }.getType();
                        List<RankingListType> locationTabData = new Gson().fromJson(tabJson, querytype);
                        // Only a non-empty list is cached and applied; it replaces the list
                        // and initTabs builds a fresh adapter.
                        if (locationTabData != null && locationTabData.size() > 0) {
                            PrefsStore.saveString("nearby_KEY_NEAR_LIST_TAB", tabJson);
                            rankingList = new ArrayList<>(locationTabData);
                            initTabs();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "EVENT_CODE_0004":
                // The bind-mobile guide is shown 2.5 seconds later, on the main-thread Handler
                // created here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils2.showBindMobileGuide(JinZuanFateActivity.this, "yinyuan");
                    }
                }, 2500L);
                RensaVioEmojiManager.getInstance().setPageIndex(StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getEmoji_type()));
                ApplicationBase.getUserSet().setLocalFamilyNotDisturb(ApplicationBase.getAfterBean().getShow_family_not_disturb_user());
                IMManager.getInstance().syncSipState();

                // This broadcast's action is one this activity registered for in onCreate.
                Intent broadcastActivity = new Intent(BroadcastActions.SEND_NEARBY_APPLICATIONBASE_BROADCAST);
                sendBroadcast(broadcastActivity);

                // The user page cache is cleared only when the after-config flag is exactly "1".
                if ("1".equals(ApplicationBase.getAfterBean().getUserpage_del_num_cache())) {
                    UserServerDataDao.getInstance().deleteAll();
                }

                break;
            case "EVENT_CODE_0016":
                if (data.getValue() instanceof FocusStatusData) {
                    FocusStatusData focusStatusData = (FocusStatusData) data.getValue();
                    // The top message is updated only when the user followed and no chat screen
                    // instance is open.
                    if (focusStatusData.isFollowed()) {
                        if (NewChatBaseActivity.instance == null) {
                            NewchatTopMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).updateTop(focusStatusData.getUserId(), "是否关注对方？");
                        }
                    }
                }
                break;
            case "nearby_EVENT_CODE_006":
                if (data.getValue() instanceof NoticeInfoBean) {
                    NoticeInfoBean info = (NoticeInfoBean) data.getValue();
                    // A blank tag is ignored. The marriage-conditions tag republishes its popup
                    // data as nearby_EVENT_CODE_003, a near_search prefix opens the search screen
                    // (with the same fast-click guard), and any other tag goes to the deep link
                    // handler.
                    if (CommonUtils.isBlank(info.getTag())) {
                        break;
                    }
                    if ("obdario://marriage_conditions_popup".equals(info.getTag())) {
                        if (info.getMarriage_conditions_popup() != null) {
                            EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_003", info.getMarriage_conditions_popup()));
                        }
                    } else if (info.getTag().startsWith("obdario://near_search")) {
                        openSearch();
                    } else {
                        DeepLinkHandler.handleUrl(info.getTag(), this); // 处理链接跳转
                    }
                }
                break;
            case "nearby_EVENT_CODE_007":
                // Stores the centre of the search icon in window coordinates. For example, an icon
                // at (900, 60) sized 48×48 gives (924, 84). With no icon the value stays (0, 0).
                int[] iconLocation = new int[2];
                if (searchIcon != null) {
                    searchIcon.getLocationInWindow(iconLocation);
                    iconLocation[0] += searchIcon.getWidth() / 2;
                    iconLocation[1] += searchIcon.getHeight() / 2;
                }
                MarriageConditionActivity.iconLocation = iconLocation;
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses and releases players only on the visible page while the activity is hidden.
        setFragmentsActive(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the visible page and asks every page to report its visible users.
        setFragmentsActive(true);

        if ("PATH_OTHER".equals(sourcePath) && pagerAdapter != null) {
            AppLogs.logWithLevel(5, TAG, "refreshData() 刷新数据----------->");
            Logger.log(0, TAG, "自动刷新调试",
                    "refreshData() 刷新数据");
            // Refreshes only when the stored "list_timestamp" is older than the refresh interval.
            // For example, with a 300000 ms interval and a stamp 400000 ms old, every page
            // refreshes. The stamp is updated before the loop, so a quick second resume does not
            // refresh again.
            long timeSnapshot = preferences.getLongValue("list_timestamp");
            if ((System.currentTimeMillis() - timeSnapshot) > CommonUtils2.getRefreshInterval()) {
                preferences.setLongValue("list_timestamp", System.currentTimeMillis());
                for (int a = 0; a < pagerAdapter.getCount(); a++) {
                    Fragment subFrament = pagerAdapter.getItem(a);
                    if (subFrament instanceof JinZuanFateFragment) {
                        JinZuanFateFragment fragment = (JinZuanFateFragment) subFrament;
                        fragment.setLoading(false);
                        AppLogs.logWithLevel(5, TAG, "refreshData()  nearByUserFragment 刷新数据----------->");
                        fragment.autoRefreshCheck();
                    }
                }
            } else {
                AppLogs.logWithLevel(5, TAG, "条件不成立，不进行刷新操作？");
            }
        }
    }

    /**
     * 显示 TAB 标签 dialog
     */
    boolean showTabDialog(RankingListType currentType) {
        // Looks for the first tab dialog whose type equals the tab's type, treating a null type as
        // empty. It returns true whenever such a dialog has content, even when the fast-click
        // guard skips showing it. It returns false when there is no match or the tab is null.
        if (null != currentType) {
            for (NearlistTabDialog dialog : tabDialogs) {
                if (CommonUtils.emptyIfNull(currentType.getType()).equals(dialog.getType())) {
                    if (dialog.getTab_dialog() != null) {
                        if (ClickUtils.isFastClick()) return true;
                        CommonUtils2.showJinzuanDialog(dialog.getTab_dialog());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void setPresenter(NearlistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNearlist(final NearlistDialogBean bean) {
        // The data is stored before the guard, so a dialog that is blocked now can still be shown
        // by a later EVENT_CODE_0153.
        dialogData = bean.getData();
        if (hasVisibleTips() || !UserManager.getInstance().isLogin()) {
            return;
        }
        if (dialogData != null) {
            topTipsView.bindData(dialogData);
        } else {
            topTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetResult(NetError errorInfo) {
        // Only failures whose payload is a NearlistDialogBean hide the tips view; other errors
        // leave it as it is.
        if(errorInfo.getData() instanceof NearlistDialogBean) {
            topTipsView.setVisibility(View.GONE);
        }
    }
}
