/*
 * Hosts the nearby screen: a ViewPager of PinLianFragment pages driven by a tab bar, plus a search
 * entry, a review-list icon and a top-tips banner fed by the presenter. The tab list comes from
 * saved JSON and then from the config bean, and it is rebuilt whenever an event delivers a new
 * list; setupTabs needs the views found in onCreate. The presenter's nearlist result lands in
 * topTips through showNearlistDialog or onNetResult, and notifyTopTipsChanged tells the pages,
 * which read it back through getTopTips. Bus events handled on the main thread also set the resume
 * refresh flag and route notice links.
 */
package com.obdario.nearby.view;

import android.content.Intent;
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
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.model.bean.NearlistDialogBean;
import com.obdario.nearby.presenter.NearPresenterImpl;
import com.obdario.nearby.presenter.NearlistDialogView;
import com.obdario.nearby.presenter.NearlistPresenter;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
public class PinLianFateActivity extends BaseFragmentActivity implements NearlistDialogView, PinLianTopTipsView.TopTipsProvider {
    /**
     * Set by EVENT_CODE_0018; onResume refreshes pages only when it equals PATH_OTHER, so nothing
     * is refreshed before that event arrives.
     */
    private String refreshTag="";
    private SharePreferenceHelp preferences;
    /**
     * Assigned only through setPresenter; onCreate and EVENT_CODE_0152 cast it to
     * NearPresenterImpl, so it must be that type and already set by then.
     */
    private NearlistPresenter presenter;
    private ImageView reviewIcon;
    private ViewPager viewPager;
    private RensaVioTabLayout tabLayout;
    private RelativeLayout searchLayout;
    private ImageView searchIcon;

    /**
     * Tab definitions in display order; setupTabs makes sure one is checked, and the adapter
     * creates one page per entry.
     */
    List<RankingListType> rankingTypes;
    private TabPagerAdapter pagerAdapter;
    /**
     * Latest top tip from the presenter; it is null after an empty result or a failed nearlist
     * dialog request, and pages read it through getTopTips.
     */
    private NearlistDialogBean.TopTips topTips;
    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the result API requires; openSearch launches the search screen through it.
     */
    private ActivityResultLauncher<Intent> searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    result.getResultCode();
                }
            });

    /**
     * Normalizes the tab list and rebuilds the pager and the tab bar from it. An empty list
     * becomes one default tab of type 0. A lone entry is always checked ("1"); otherwise the first
     * entry is checked only if none is. Example: checked values 0,1,0 stay as they are and tab 1
     * is selected, while 0,0,0 becomes 1,0,0 and tab 0 is selected.
     */
    private void setupTabs() {
        if(rankingTypes == null || rankingTypes.size() == 0){
            rankingTypes = new ArrayList<>();
            RankingListType rankingListType = new RankingListType("推荐", "推荐");
            rankingListType.setType("0");
            rankingTypes.add(rankingListType);
        }
        if(rankingTypes.size() == 1){
            rankingTypes.get(0).setChecked("1");
        }else{
            int pos = -1;
            for(RankingListType rankingListType : rankingTypes){
                if(TextUtils.equals(rankingListType.getChecked(),"1")){
                    pos = rankingTypes.indexOf(rankingListType);
                    break;
                }
            }
            if(pos == -1){
                rankingTypes.get(0).setChecked("1");
            }
        }

        // A new adapter is created on every call, so each rebuild replaces all the pages.
        pagerAdapter = new TabPagerAdapter(this);
        pagerAdapter.setData(rankingTypes);
        viewPager.setAdapter(pagerAdapter);
        // 54 dp converted to pixels for this screen's density.
        tabLayout.setMinimumWidth(DisplayUtils.dpToPx(this, 54));
        tabLayout.setupWithViewPager(viewPager, false);

        List<CustomTabItem> customTabItems = new ArrayList<>();
        int selectPos = 0;
        // Unlike the first loop, this one does not break, so if several entries are checked the
        // last one is selected.
        for(RankingListType rankingListType : rankingTypes){
            customTabItems.add(new CustomTabItem(rankingListType.getTitle()));
            if(TextUtils.equals(rankingListType.getChecked(),"1")){
                selectPos = rankingTypes.indexOf(rankingListType);
            }
        }
        tabLayout.setTabsWithOptions(customTabItems, true, 0);
        tabLayout.selectTab(selectPos);
    }

    /**
     * Returns early when ClickUtils reports a rapid repeat click, so a double tap does not open
     * two search screens.
     */
    private void openSearch() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        EventTracker.track(72);
        Intent intent = new Intent(this, NearBySearchNewActivity.class);

        searchLauncher.launch(intent);
    }

    @Override
    public NearlistDialogBean.TopTips getTopTips() {
        return topTips;
    }

    /**
     * Shows the back-look guide at most once. It is skipped when the after bean disables the
     * review list or when either pref flag is already true. The click flag is saved before the
     * dialog is shown, so later calls return early even if the dialog is dismissed at once.
     */
    public void showReviewGuide() {
        if(TextUtils.equals(ApplicationBase.getAfterBean().getShow_reviewlist(), "0")) return;
        if(PrefsStore.getBoolean("pin_lian_click_back_look", false)) return;
        if(PrefsStore.getBoolean("pin_lian_show_back_look_guide", false)) return;
        PrefsStore.saveBoolean("pin_lian_click_back_look", true);

        // The dialog's location is calculated from reviewIcon before it is shown.
        BackLookGuideDialog backLookGuideDialog = new BackLookGuideDialog(this);
        backLookGuideDialog.calculateLocation(reviewIcon);
        backLookGuideDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is constructed with this view first; the instance is not kept here, and
        // the presenter field is filled only through setPresenter.
        new NearPresenterImpl(this);

        // Uses the base class's two-argument onCreate overload in place of
        // super.onCreate(savedInstanceState), and runs it before setContentView.
        onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_pinlian_fate);

        preferences = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        tabLayout = (RensaVioTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.pager_nearby);

        reviewIcon = (ImageView) findViewById(R.id.iv_review);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchLayout = (RelativeLayout) findViewById(R.id.layoutSearch);
        searchLayout.setOnClickListener(view -> {
            openSearch();
        });

        reviewIcon.setOnClickListener(v -> {
            DeepLinkHandler.handleUrl("obdario://reviewlist?comefrom=nearlist", this);
        });

        // Resolves the search gender filter. A stored value wins; with none stored, login gender
        // "1" takes the config's male default, "2" takes the female default, and any other gender
        // leaves 0. The result is written under "sex" plus the user id. Example: nothing stored,
        // gender "2" and a female default of "1" give sex 1, saved as the string "1".
        SharePreferenceHelp sharePreferenceHelp2 = preferences;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("sex");
        String sexString = AppUtils.getUserPref(sb2, sharePreferenceHelp2);
        int sex = 0;
        if (StringUtil2.isEmpty(sexString)) {
            if ("1".equals(ApplicationBase.getUserLoginInfo().getGender())) {
                sex = StringUtil2.toInt(ApplicationBase.getCdeBean().getSearch_gender_male());
            }
            if ("2".equals(ApplicationBase.getUserLoginInfo().getGender())) {
                sex = StringUtil2.toInt(ApplicationBase.getCdeBean().getSearch_gender_female());
            }
        } else {
            sex = StringUtil2.toInt(sexString);
        }
        SharePreferenceHelp sharePreferenceHelp3 = preferences;
        StringBuilder sb3 = new StringBuilder();
        sb3.append("sex");
        sb3.append(ApplicationBase.getUserLoginInfo().getUserid());
        sharePreferenceHelp3.setStringValue(sb3.toString(), "" + sex);

        // Cached tab JSON from an earlier nearby_EVENT_CODE_020. A missing key yields an empty
        // string, which Gson parses to null. Parse errors are printed and leave rankingTypes null.
        try {
            String tabList2 = PrefsStore.getString("nearby_KEY_NEAR_LIST_TAB", "");
            rankingTypes = (List) new Gson().fromJson(tabList2, new RankingListTypeToken2(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no cached list, falls back to the config bean's nearlist.
        if (rankingTypes == null) {
            rankingTypes = ApplicationBase.getCdeBean().getNearlist();
        }
        // With no tabs at all, CDETask is started and the tabs are built later when
        // EVENT_CODE_0139 arrives; otherwise they are built now.
        if(rankingTypes == null || rankingTypes.size() == 0){
            new CDETask(null).execute(new String[0]);
        }else{
            setupTabs();
        }

        // The icon's visibility follows the same show_reviewlist flag that showReviewGuide checks.
        if(TextUtils.equals(ApplicationBase.getAfterBean().getShow_reviewlist(), "0")){
            reviewIcon.setVisibility(View.GONE);
        }else{
            reviewIcon.setVisibility(View.VISIBLE);
        }

        ((NearPresenterImpl) presenter).loadNearlist();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK. Back presses go to the app's back handler and are consumed;
        // every other key goes to the base class.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        com.obdario.control.tools.AppUtils.handleBackPressed(this);
        return true;
    }

    /**
     * Lets the base class see each event first, then dispatches on the key; each case checks or
     * casts its own value type, and unknown keys are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        String key = eventMessage.getKey();
        switch (key) {
            // Applies settings from the after bean: the emoji page index, the family not-disturb
            // flag, a SIP state sync with its broadcast, and a wipe of the user page cache when
            // that flag is "1".
            case "EVENT_CODE_0004":
                // The bind-mobile guide is shown 2500 ms later. The Handler binds to the looper of
                // the current thread, which is the main thread here, so the runnable runs on the
                // UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils2.showBindMobileGuide(PinLianFateActivity.this, "yinyuan");
                    }
                }, 2500);
                RensaVioEmojiManager.getInstance().setPageIndex(StringUtils2.parseIntSafe(
                        ApplicationBase.getAfterBean().getEmoji_type()));
                ApplicationBase.getUserSet().setLocalFamilyNotDisturb(ApplicationBase.getAfterBean().getShow_family_not_disturb_user());
                IMManager.getInstance().syncSipState();
                sendBroadcast(new Intent(BroadcastActions.ACTION_SIP_STATE));

                if ("1".equals(ApplicationBase.getAfterBean().getUserpage_del_num_cache())){
                    UserServerDataDao.getInstance().deleteAll();
                }
                break;
            case "EVENT_CODE_0018":
                // Unchecked cast: the value must be a String or null, or this throws
                // ClassCastException.
                refreshTag = (String) eventMessage.getValue();
                break;
            case "nearby_EVENT_CODE_006":
                // Routes a notice tag. A blank tag stops handling. The marriage popup tag is
                // re-sent as nearby_EVENT_CODE_003 with its popup data, a tag starting with the
                // near_search link opens search, and any other tag goes to the deep-link handler.
                if (eventMessage.getValue() instanceof NoticeInfoBean) {
                    NoticeInfoBean noticeInfoBean = (NoticeInfoBean) eventMessage.getValue();
                    // This return leaves onMessageEvent entirely, not just this case.
                    if (CommonUtils.isBlank(noticeInfoBean.getTag())) return;
                    if ("obdario://marriage_conditions_popup".equals(noticeInfoBean.getTag())) {
                        if (noticeInfoBean.getMarriage_conditions_popup() != null) {
                            EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_003", noticeInfoBean.getMarriage_conditions_popup()));
                        }
                    } else if (noticeInfoBean.getTag().startsWith("obdario://near_search")) {
                        openSearch();
                    }else {
                        DeepLinkHandler.handleUrl(noticeInfoBean.getTag(), this);
                    }
                }
                break;
            // Publishes the centre of the search icon, in window coordinates, for
            // MarriageConditionActivity. Example: an icon at (300, 40) sized 48 by 48 gives (324,
            // 64). Without searchIcon the array stays (0, 0).
            case "nearby_EVENT_CODE_007": {
                int[] iArr = new int[2];
                if (searchIcon != null) {
                    searchIcon.getLocationInWindow(iArr);
                    iArr[0] = iArr[0] + (searchIcon.getWidth() / 2);
                    iArr[1] = iArr[1] + (searchIcon.getHeight() / 2);
                }
                MarriageConditionActivity.iconLocation = iArr;
                break;
            }
            case "EVENT_CODE_0016":
                // On a follow, updates the top message for that user, but only when no
                // NewChatBaseActivity instance exists.
                if (eventMessage.getValue() instanceof FocusStatusData) {
                    FocusStatusData focusStatusData = (FocusStatusData) eventMessage.getValue();
                    if (focusStatusData.isFollowed() && NewChatBaseActivity.instance == null) {
                        NewchatTopMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).updateTop(focusStatusData.getUserId(), "是否关注对方？");
                    }
                }
                break;
            case "EVENT_CODE_0152":
                ((NearPresenterImpl) presenter).loadNearlist();
                break;
            case "EVENT_CODE_0139":
                // Fills the tabs only while they are still empty, so a list already loaded from
                // the cache or the config is not replaced.
                if(rankingTypes == null || rankingTypes.size() == 0){
                    rankingTypes = ApplicationBase.getCdeBean().getNearlist();
                    setupTabs();
                }
                break;
            case "nearby_EVENT_CODE_020":
                // Replaces the tabs with a pushed JSON list. The list is saved for later launches
                // and applied only when it parses to a non-empty list; an empty, null or malformed
                // payload keeps the current tabs.
                if (eventMessage.getValue() instanceof String) {
                    try{
                        String tabList = (String) eventMessage.getValue();
                        List<RankingListType> list = (List) new Gson().fromJson(tabList, new TypeToken<List<RankingListType>>(){}.getType());
                        if(list != null && list.size() > 0){
                            PrefsStore.saveString("nearby_KEY_NEAR_LIST_TAB", tabList);
                            rankingTypes = new ArrayList<>(list);
                            setupTabs();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes every PinLianFragment page when refreshTag is PATH_OTHER, tabs exist, and more
     * than the refresh interval has passed since list_timestamp; it then stores the current time.
     * Example: with an interval of 300000 ms, a stamp 600000 ms old triggers a refresh and one
     * 120000 ms old does not. refreshTag is not cleared here, so each resume repeats the check,
     * and openUrl runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("PATH_OTHER".equals(refreshTag) && pagerAdapter != null) {
            AppLogs.logWithLevel(5, TAG, "refreshData() 刷新数据----------->");
            Logger.log(0, TAG, "自动刷新调试", "refreshData() 刷新数据");
            long timestamp = preferences.getLongValue("list_timestamp");
            boolean isRefresh = System.currentTimeMillis() - timestamp > CommonUtils2.getRefreshInterval();
            if (isRefresh) {
                preferences.setLongValueAsync("list_timestamp", System.currentTimeMillis());
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment item = pagerAdapter.getItem(i);
                    if(item instanceof PinLianFragment){
                        ((PinLianFragment)item).refresh();
                    }
                }
            } else {
                AppLogs.logWithLevel(5, TAG, "条件不成立，不进行刷新操作？");
            }
        }
        CommonUtils2.openUrl(this, "yinyuan");
    }

    @Override
    public void showNearlistDialog(NearlistDialogBean bean) {
        if(bean != null && bean.getData() != null){
            topTips = bean.getData().getTop_tips();
        }else{
            topTips = null;
        }
        notifyTopTipsChanged();
    }

    @Override
    public void setPresenter(NearlistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // Only failures that carry a NearlistDialogBean clear the tip; other errors are ignored.
        if(netError.getData() instanceof NearlistDialogBean){
            topTips = null;
            notifyTopTipsChanged();
        }
    }

    private void notifyTopTipsChanged(){
        // Does nothing until setupTabs has created the adapter.
        if(pagerAdapter == null) return;
        for(int i=0; i<pagerAdapter.getCount(); i++){
            Fragment item = pagerAdapter.getItem(i);
            if(item instanceof PinLianTopTipsView.TipsRefreshable){
                ((PinLianTopTipsView.TipsRefreshable)item).refresh();
            }
        }
    }

    /**
     * Page adapter that turns each RankingListType into a PinLianFragment page titled with the
     * tab's title.
     */
    private static class TabPagerAdapter extends BaseFragmentPagerAdapter {

        public TabPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position, Object item) {
            return createPageFragment(position, (RankingListType) item);
        }

        @Override
        public CharSequence createTitle(int position, Object item) {
            return getTitleText((RankingListType) item);
        }

        /**
         * Ties each page id to its tab object's hashCode rather than to its position. It falls
         * back to the base id when the position is out of range or the lookup throws.
         */
        @Override
        public long getItemId(int position) {
            try{
                if (position < getCount()) {
                    RankingListType item = (RankingListType)getData(position);
                    return item != null ? item.hashCode() : position;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return super.getItemId(position);
        }

        public CharSequence getTitleText(RankingListType rankingListType){
            return rankingListType.getTitle();
        }

        /**
         * Passes the tab type, show_tag and checked flag as fragment arguments; the last argument
         * is true only for the first page.
         */
        public Fragment createPageFragment(int i, RankingListType rankingListType) {
            Bundle args = new Bundle();
            args.putString("tag", rankingListType.getType());
            args.putInt("show_tag", rankingListType.getShow_tag());
            args.putString("isCheck", rankingListType.getChecked());
            return BasePagerFragment.newInstance(activity, PinLianFragment.class, args, i == 0);
        }
    }
}
