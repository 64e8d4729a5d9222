/*
 * Builds the nearby screen in code as a CoordinatorLayout. Its AppBarLayout holds a fixed title
 * bar, an advert web view and a tab strip, and the strip is tied to a ViewPager with one
 * NearByUserFragment page per tab type. loadTabs decides the tabs before any page is made, and
 * pages and rankingTypes share indexes from then on. The advert is requested through LiveHotAdTask
 * and arrives in onResult under REQUEST_AD. From there, controlAdWebView shows it only when
 * adShowable is set and a URL is loaded, and it starts or stops the advert's data to match. Search
 * results come back in onActivityResult and are passed to every page.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.obdario.nearby.entity.NearlistRightIconSetBean;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.common.view.CustomWebView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.nearby.asynctask.LiveHotAdTask;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.seldalia.jinzuan.R;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附近: a title bar with search and the voice / video speed-match entries, the nearby advert
 * (hidden while the bar is collapsed) and one NearByUserFragment page per nearby tab. A tab whose
 * filter was changed ("key_filter_flag" + type) reloads with the filter when it is shown.
 */
public class NearByActivityNew extends BaseFragmentActivity implements ParamsCallback {
    /** The code the nearby advert comes back with. */
    private static final int REQUEST_AD = 2;
    /** The advert type of the nearby page. */
    private static final String AD_TYPE_NEARBY = "1";
    /** The code the nearby search comes back with. */
    private static final int REQUEST_SEARCH = 3;

    /**
     * Holds the per-type filter flags under "key_filter_flag" + type; refreshDataByFilter clears
     * one after reloading its page.
     */
    SharePreferenceHelp prefHelper;
    /**
     * Filled by loadTabs before the pages are built. Index i gives page i's type and tab title, so
     * its order must match pages.
     */
    List<RankingListType> rankingTypes;
    /** "1" while the city tab is shown. */
    String nearFlag = "0";
    /** Set to 2 when a speed match opened the quick-match list. */
    int matchType;
    /** Whether the advert may show: false while the bar is collapsed. */
    boolean adShowable = true;
    /** Whether the user has set an age range in the search conditions. */
    boolean hasAgeSet;
    ImageView searchIcon;

    private CustomWebView adWebView;
    private LinearLayout widgetLayout;
    private ViewPager viewPager;
    private final List<NearByUserFragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);

        CoordinatorLayout root = new CoordinatorLayout(this);
        root.setBackgroundColor(Color.WHITE);
        AppBarLayout appBarLayout = new AppBarLayout(this);
        appBarLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(dp(15), 0, dp(15), 0);
        TextView titleText = new TextView(this);
        titleText.setText("附近");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleBar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        widgetLayout = new LinearLayout(this);
        widgetLayout.setOrientation(LinearLayout.HORIZONTAL);
        widgetLayout.addView(entry("语音速配", v -> onVoiceMatchClick()));
        widgetLayout.addView(entry("视频速配", v -> onVideoMatchClick()));
        titleBar.addView(widgetLayout);
        searchIcon = new ImageView(this);
        searchIcon.setImageResource(R.drawable.common_selector_search);
        searchIcon.setOnClickListener(new NearByClickListener(this));
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(dp(24), dp(24));
        searchParams.leftMargin = dp(12);
        titleBar.addView(searchIcon, searchParams);
        // The server's icon at the right of the title bar (config nearlist_right_icon_set) opens its link.
        String iconSet = PreferenceHelper.getInstance().getStringOr("common_key_nearlist_right_icon_set", "");
        // An empty config skips parsing and yields no icon. The icon is added only when the parsed
        // bean has a non-empty icon_tag.
        NearlistRightIconSetBean iconBean = TextUtils.isEmpty(iconSet) ? null : new Gson().fromJson(iconSet, NearlistRightIconSetBean.class);
        if (iconBean != null && !TextUtils.isEmpty(iconBean.getIcon_tag())) {
            ImageView rightIcon = new ImageView(this);
            RensaVioImageLoader.getInstance().display(this, iconBean.getIcon(), rightIcon, R.drawable.common_def_image_header_square);
            rightIcon.setOnClickListener(new NearByRightIconClickListener(this, iconBean));
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
            iconParams.leftMargin = dp(12);
            titleBar.addView(rightIcon, iconParams);
        }
        AppBarLayout.LayoutParams titleParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // Flags of 0 keep the title bar from scrolling with the list.
        titleParams.setScrollFlags(0);
        appBarLayout.addView(titleBar, titleParams);

        adWebView = new CustomWebView(this);
        adWebView.setVisibility(View.GONE);
        AppBarLayout.LayoutParams adParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        appBarLayout.addView(adWebView, adParams);

        TabLayout tabLayout = new TabLayout(this);
        appBarLayout.addView(tabLayout, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        // Offset changes of the bar go to NearByAppBarStateListener, which holds this activity.
        appBarLayout.addOnOffsetChangedListener(new NearByAppBarStateListener(this));
        root.addView(appBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(this);
        // The fixed id matters because FragmentPagerAdapter tags its fragments "android:switcher:"
        // + pager id + ":" + position, which the restore loop below looks up.
        viewPager.setId(R.id.pager_nearby);
        CoordinatorLayout.LayoutParams pagerParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ScrollingViewBehavior lays the pager out below the app bar and links the pager's
        // scrolling to it.
        pagerParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        root.addView(viewPager, pagerParams);
        setContentView(root);

        // After loadTabs, rankingTypes is never null or empty, because of its one-tab fallback, so
        // at least one page is built.
        loadTabs();
        for (RankingListType type : rankingTypes) {
            // After a recreation, the fragment manager already holds the old pages under these
            // tags, and FragmentPagerAdapter reattaches a tagged fragment instead of calling
            // getItem. Reusing it keeps pages pointing at the fragments actually shown.
            // pages.size() is the index about to be filled.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_nearby + ":" + pages.size());
            if (restored instanceof NearByUserFragment) {
                pages.add((NearByUserFragment) restored);
                continue;
            }
            NearByUserFragment fragment = new NearByUserFragment();
            Bundle args = new Bundle();
            // A new page learns its tab type through the "tag" argument.
            args.putString("tag", type.getType());
            fragment.setArguments(args);
            pages.add(fragment);
        }
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new NearByPageChangeListener(this));
        // Creates one tab per page, titled by the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // The advert is requested once per creation; the answer comes back through onResult.
        reloadAd();
    }

    /** The nearby tabs: the list cached by the nearby list, else the one of the configuration. */
    private void loadTabs() {
        try {
            // The cached tab list is JSON. If parsing throws a runtime exception, rankingTypes
            // becomes null and the fallbacks below apply.
            String cached = PrefsStore.getString("nearby_KEY_NEAR_LIST_TAB", "");
            if (!TextUtils.isEmpty(cached)) {
                rankingTypes = new Gson().fromJson(cached, new RankingListTypeToken(this).getType());
            }
        } catch (RuntimeException e) {
            rankingTypes = null;
        }
        // An empty or missing cache falls back to the configuration's nearlist, when a
        // configuration exists.
        if ((rankingTypes == null || rankingTypes.isEmpty()) && ApplicationBase.getCdeBean() != null) {
            rankingTypes = ApplicationBase.getCdeBean().getNearlist();
        }
        // Last resort: a single "附近" tab of type "0".
        if (rankingTypes == null || rankingTypes.isEmpty()) {
            rankingTypes = new ArrayList<>();
            RankingListType nearby = new RankingListType("附近", "附近");
            nearby.setType("0");
            rankingTypes.add(nearby);
        }
    }

    /** Opens the nearby search. */
    void openSearch() {
        // Drops a tap that comes too soon after the previous one, so the search cannot open twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        startActivityForResult(new Intent(this, NearBySearchNewActivity.class), REQUEST_SEARCH);
    }

    /** The chosen search conditions reload every page, as the fate screens do. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the search with data is used. Cancels and other request
        // codes are ignored.
        if (requestCode != REQUEST_SEARCH || resultCode != RESULT_OK || data == null) {
            return;
        }
        for (NearByUserFragment page : pages) {
            // Every page is first set to not loading and then gets the three flags: conditions
            // changed, conditions reset, and location from the user.
            page.setLoading(false);
            page.refreshIfVisible(data.getBooleanExtra("KEY_SEARCH_DATA_IS_CHANGE", false),
                    data.getBooleanExtra("KEY_SEARCH_IS_RESET", false), data.getBooleanExtra("KEY_SEARCH_LOCATION_IS_USER", false));
        }
    }

    private void onVoiceMatchClick() {
        String guide = PrefsStore.getString("first_match", "");
        // The guide shows only when guide text is configured and "first_match_show" is not yet
        // "1". For example, an empty flag shows the dialog and its listener takes over, while a
        // flag of "1" goes straight to the voice match.
        if (!TextUtils.isEmpty(guide) && !"1".equals(PrefsStore.getString("first_match_show", ""))) {
            AnnounceDialog dialog = new AnnounceDialog(this);
            dialog.setAnnounceListener(new NearByFirstMatchListener(this));
            dialog.showGuide(guide, 0);
        } else {
            startVoiceMatch();
        }
    }

    private void onVideoMatchClick() {
        String guide = PrefsStore.getString("first_video_match", "");
        // The same rule as the voice entry, with the video keys and guide type 1.
        if (!TextUtils.isEmpty(guide) && !"1".equals(PrefsStore.getString("first_video_match_show", ""))) {
            AnnounceDialog dialog = new AnnounceDialog(this);
            dialog.setAnnounceListener(new NearByVideoMatchGuideListener(this));
            dialog.showGuide(guide, 1);
        } else {
            startVideoTalkMatch();
        }
    }

    /** Opens the voice speed match. */
    void startVoiceMatch() {
        DeepLinkHandler.openMatchActivity(this);
    }

    /** Opens the video speed match. */
    void startVideoTalkMatch() {
        DeepLinkHandler.openVideoMatchActivity(this);
    }

    /** Shows (and runs) or hides (and pauses) the advert; it shows only once it has a page. */
    void controlAdWebView(boolean show) {
        // Showing needs both the request and a loaded URL. For example, show=true before any
        // advert page has loaded gives visible=false, so the view stays gone and stopData runs.
        boolean visible = show && !TextUtils.isEmpty(adWebView.getUrl());
        adWebView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            adWebView.startData();
        } else {
            adWebView.stopData();
        }
    }

    /** Loads the nearby advert again. */
    public void reloadAd() {
        // The only parameter is the nearby advert type. The answer reaches onResult tagged with
        // REQUEST_AD.
        new LiveHotAdTask(this, REQUEST_AD).executeTask(new String[]{AD_TYPE_NEARBY});
    }

    /** Reloads the page at position with its new filter; the filter flag of its type is used up. */
    void refreshDataByFilter(int position, String type) {
        if (position >= 0 && position < pages.size()) {
            // An out-of-range position skips the reload, but the type's flag is still cleared
            // below.
            pages.get(position).forceRefresh(true, false, false);
        }
        prefHelper.setBooleanValue("key_filter_flag" + type, false);
    }

    /** Shows or hides the speed-match entries of the title bar. */
    public void setWidgetVisible(boolean visible) {
        widgetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(int code, Map<String, Object> result) {
        // Ignores answers to other requests, answers that arrive while the activity is finishing,
        // and null results.
        if (code != REQUEST_AD || isFinishing() || result == null) {
            return;
        }
        AdInfo adInfo = (AdInfo) result.get("adInfo");
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getUrl())) {
            // A URL that is already loaded is not loaded again, so a repeated answer does not
            // restart the page.
            if (!adInfo.getUrl().equals(adWebView.getUrl())) {
                adWebView.loadUrl(adInfo.getUrl());
            }
            // With an advert, visibility follows adShowable. Without one, the view is only hidden
            // and stopData is not called.
            controlAdWebView(adShowable);
        } else {
            adWebView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the same show rule on return, while onPause stops the advert's data every
        // time.
        controlAdWebView(adShowable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adWebView.stopData();
    }

    private TextView entry(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#FF5A7E"));
        view.setPadding(dp(8), dp(4), dp(8), dp(4));
        view.setOnClickListener(listener);
        return view;
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 15dp at density 2.75 is 41.25,
        // plus 0.5 gives 41.75, cast to 41.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Stores no pages of its own. It reads the activity's pages and rankingTypes, which were
     * filled in the same order.
     */
    private class PagesAdapter extends FragmentPagerAdapter {
        PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title of tab i comes from rankingTypes[i], which is the same tab type as
            // pages[i].
            return rankingTypes.get(position).getTitle();
        }
    }
}
