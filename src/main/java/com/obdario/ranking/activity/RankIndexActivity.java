/*
 * Runs the ranking home screen: a tab strip over a ViewPager, where each tab is one ranking
 * category and each page is a BaseRankIndexFragment built from that category's data. onCreate
 * builds a RankingPresenterImpl, which hands itself back through setPresenter, and shows the
 * cached categories at once when the network flag is down. onResume asks the presenter to reload,
 * and onRankConfigLoaded passes the result to showRankList, which rebuilds the adapter and the
 * custom tab views. updateTabItemStyle, when called with isSelect true, records the current
 * tabName and recolors the gradient layers. A "rank_001" event for that tab downloads top-user
 * avatars for the background, and setImgToView merges the two love_new avatars into one blurred
 * image.
 */
package com.obdario.ranking.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.config.RuleUrls;
import com.obdario.ranking.presenter.RankConfigView;
import com.obdario.ranking.presenter.RankingPresenter;
import com.obdario.ranking.presenter.RankingPresenterImpl;
import com.obdario.ranking.bean.RankTypeMessageBean;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.ranking.fragment.BaseRankIndexFragment;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import app.audio.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 排行榜首页
 */
@EventMarker
@Route(path = "/app/RankIndexActivity")
public class RankIndexActivity extends BaseObdaRioActivity implements RankConfigView {

    /**
     * Selected tab titles are opaque white; unselected ones use alpha 0x99, about 60% white.
     */
    int selectedTextColor = Color.parseColor("#ffffff");
    int unselectedTextColor = Color.parseColor("#99FFFFFF");
    private RankingPresenter presenter;

    /**
     * Maps each category name to its sub-rankings. Every showRankList call clears and refills it,
     * so if a name repeats, only the last category's list is kept.
     */
    public Map<String, List<RankingListType>> rankListMap = new HashMap<>();

    private RankTabAdapter tabAdapter;
    private RensaVioTabLayout tabLayout;
    private LoadingDataView loadingView;
    private ViewPager viewPager;
    private LinearLayout returnLayout;
    private LinearLayout helpLayout;

    ImageView backgroundImage;
    private FrameLayout gradientTopLayout;
    private FrameLayout gradientBottomLayout;
    private FrameLayout bottomLayout;

    /**
     * Starts as the KEY_TAB_NAME extra, falls back to the first category in showRankList, is
     * overwritten when a tab is styled as selected, and is used to filter avatar events.
     */
    private String tabName;
    /**
     * Read from KEY_TAB_NAME_OF_CHILD and passed unchanged to every page the adapter builds.
     */
    private String childTabName;

    private View statusBarView;

    /**
     * Created once and kept across refreshes, so showRankList can remove this exact instance
     * before adding it again and it is never registered twice.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    private SoundManager tabStateHelper = new SoundManager();

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    /**
     * Every lookup reads the inflated rank layout, so this must run after setContentView, as
     * onCreate does.
     */
    protected void initView() {
        loadingView = (LoadingDataView) findViewById(R.id.loadingView);
        backgroundImage = (ImageView) findViewById(R.id.imageView);
        gradientTopLayout = (FrameLayout) findViewById(R.id.frameLayoutGradient);
        gradientBottomLayout = (FrameLayout) findViewById(R.id.frameLayoutGradientBottom);
        bottomLayout = (FrameLayout) findViewById(R.id.frameLayoutBottom);
        returnLayout = (LinearLayout) findViewById(R.id.layoutReturn);
        helpLayout = (LinearLayout) findViewById(R.id.layoutHelp);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // 返回
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 帮助
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help screen receives the rules page address under the "url" extra.
                Intent intent = new Intent(RankIndexActivity.this, SetHelpActivity.class);
                intent.putExtra("url", RuleUrls.ruleUrl);
                startActivity(intent);
            }
        });

        loadingView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the loading view to state 0 before asking the presenter again; the new list
                // arrives later through onRankConfigLoaded.
                loadingView.setState(0);
                ((RankingPresenterImpl) presenter).loadRankConfig();
            }
        });


        tabLayout = (RensaVioTabLayout) findViewById(R.id.rensavioTabLayout);
        // The transparent background and ripple let the gradient layer behind the strip show
        // through, leaving only the white indicator visible.
        tabLayout.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.common_tablayout_indicator_rank));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.common_white));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.common_transparent)));
    }

    public void showRankList(List<RankingListType> rankList) {
        // A null or empty list leaves the existing tabs in place and only switches the loading
        // view to state 3.
        if (DisplayUtils.isEmpty(rankList)) {
            loadingView.setState(3);
            return;
        }

        loadingView.hideLoading();
        // Tab items are built in the same order as rankList, so a page position indexes both lists
        // the same way.
        List<CustomTabItem> tabList = new ArrayList<>();

        rankListMap.clear();

        for (RankingListType ranking : rankList) {
            CustomTabItem item = new CustomTabItem(ranking.getTitle());
            item.setName(ranking.getName());
            tabList.add(item);

            this.rankListMap.put(ranking.getName(), ranking.getSubrank());
        }

        // Both branches create a fresh adapter. On a refresh, the old tabs and the listener are
        // removed first, so the strip is rebuilt from empty and the listener is not added twice.
        if (tabAdapter == null) {
            tabAdapter = new RankTabAdapter(this, rankList, childTabName);
            tabAdapter.setData(tabList);
            viewPager.setAdapter(tabAdapter);
            // Passing false as autoRefresh means the tabs are not rebuilt automatically when the
            // adapter's data changes; this method rebuilds them itself.
            tabLayout.setupWithViewPager(viewPager, false);
        } else {
            tabLayout.removeAllTabs();//设置之前先移除所有的tab,再重新加载
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabAdapter = new RankTabAdapter(this, rankList, childTabName);
            tabAdapter.setData(tabList);
            viewPager.setAdapter(tabAdapter);
            tabLayout.setupWithViewPager(viewPager, false);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(AppContext.context, 68), DisplayUtils.dp2px(AppContext.context, 40));

        // With a single category, the selection indicator is hidden by setting its height to 0.
        if (DisplayUtils.isNotEmpty(tabList) && tabList.size() == 1) {
            tabLayout.setSelectedTabIndicatorHeight(0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        int tv_title_padding_buttom = (int) getResources().getDimension(R.dimen.tab_item_tv_padding_bottom);

        List<String> tabNames = new ArrayList<>();
        // Gives each tab a CustomTabItemView whose title is pinned to the bottom with extra bottom
        // padding. The invisible title gets the same params so both stay aligned. tabNames gathers
        // names in tab order for the lookup further down.
        for (int j = 0; j < tabLayout.getTabCount(); j++) {
            TabLayout.Tab tab = tabLayout.getTabAt(j);
            // Guards against the layout holding more tabs than there are items; such tabs keep
            // their current view.
            if (tabList.size() > j) {
                CustomTabItemView customTabItemView = new CustomTabItemView(this);
                customTabItemView.getTv_title().setText(tabList.get(j).getTitle());
                customTabItemView.setCustomTabItem(tabList.get(j));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customTabItemView.getTv_title().getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                customTabItemView.getTv_title().setLayoutParams(layoutParams);
                customTabItemView.getTv_title_invisble().setLayoutParams(layoutParams);
                customTabItemView.getTv_title().setPadding(0,0,0,tv_title_padding_buttom);
                tab.setCustomView(customTabItemView);
                tabNames.add(tabList.get(j).getName());
            }
            // Every custom tab starts in the unselected style; only a later updateTabItemStyle
            // call with isSelect true applies the larger bold style.
            if (tab.getCustomView() instanceof CustomTabItemView) {
                CustomTabItemView tabItemView = (CustomTabItemView) tab.getCustomView();
                updateTabItemStyle(tabItemView, unselectedTextColor, false);
            }
        }


        // Empty input returned earlier, so tabList has at least one element here.
        if (CommonUtils.isBlank(tabName)) {
            tabName = tabList.get(0).getName();
        }

        if (tabSelectedListener == null) {
            tabSelectedListener = new RankIndexTabListener(this);
        }
        // The listener is attached before selectTab, so it is already in place when the initial
        // tab is selected.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // When the requested name is not among the tabs, the first tab is selected instead.
        int selectedIndex = tabNames.indexOf(tabName);
        // Example: with tabNames ["charm", "gift"] and a requested tabName of "tuhao", indexOf
        // gives -1, so index 0 is chosen and tabName becomes "charm".
        if (selectedIndex < 0 && !tabNames.isEmpty()) {
            selectedIndex = 0;
            tabName = tabNames.get(0);
        }
        tabLayout.selectTab(selectedIndex);
    }

    /**
     * The song button of a love-ranking row: the ranking pages are told (event "rank_002") to play
     * that row's songs.
     */
    public void sendPlayAudioEvent(RankingUser rankingUser) {
        EventPublisher.getInstance().sendEvent(new EventMessage<Object>("rank_002", rankingUser));
    }

    public SoundManager getTabStateHelper() {
        return tabStateHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initStatus = false;
        onCreate(savedInstanceState, false);
        setContentView(R.layout.rank_activity_rank_index);
        initView();
        StatusBarUtil.applyImmersive(this);
        statusBarView = findViewById(R.id.statusBarTintView);
        // Grows the tint view by the status bar height so the content starts below the immersive
        // status bar.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height += DensityUtil.getStatusBarHeight();
        statusBarView.setLayoutParams(lp);

        tabName = getIntent().getStringExtra("KEY_TAB_NAME");
        childTabName = getIntent().getStringExtra("KEY_TAB_NAME_OF_CHILD");

        // presenter 在构造时通过 setPresenter 回填
        new RankingPresenterImpl(this);
        // start must follow the constructor call, because that call is what assigns presenter.
        presenter.start();

        loadingView.showLoading();
        // Without the network flag, the presenter's current categories are shown immediately.
        // Otherwise the list waits for the reload that onResume triggers.
        if (!ApplicationBase.netReady) {
            showRankList(((RankingPresenterImpl) presenter).getRankingListTypes());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        List<RankingListType> rankingList = ((RankingPresenterImpl) presenter).getRankingListTypes();
        Logger.debug("RankIndexActivity", "onResume ApplicationBase.netReady:" + ApplicationBase.netReady);
        // Reloads whenever netReady is set, whenever imReady is not set, or when the presenter
        // holds no categories. Example: netReady false, imReady true and three categories means no
        // reload.
        if (ApplicationBase.netReady || !ApplicationBase.imReady || (rankingList == null || rankingList.size() <= 0)) {
            ((RankingPresenterImpl) presenter).loadRankConfig();
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            case "rank_001"://刷新前排用户头像
                if (event.getValue() == null) {
                    return;
                }
                // Only RankTypeMessageBean values are handled; any other value is ignored.
                if (event.getValue() instanceof RankTypeMessageBean) {//刷新头像
                    RankTypeMessageBean bean = (RankTypeMessageBean) event.getValue();
                    if (bean != null) {
                        Logger.debug(0, "RankIndexActivity", "刷新图片", "currentType" + tabName + "," + bean.parentType);
                        // Events for a category other than the current tabName are dropped, so
                        // only the shown category changes the background.
                        if (!bean.parentType.equals(tabName)) {
                            Logger.debug(0, "RankIndexActivity", "刷新图片", "过滤一次:" + bean.parentType);
                            return;
                        }
                        RankingUser rankingUser = bean.rankingUser;
                        Logger.debug(0, "RankIndexActivity", "刷新图片", "rankingUser：" + rankingUser.getAvatar());
                        // love_new shows a pair of users. The counter and both bitmaps are reset
                        // so that only this event's two downloads are merged, each through its own
                        // listener.
                        if ("love_new".equals(tabName)) {
                            imageLoadCount = 0;
                            leftBitmap = null;
                            rightBitmap = null;
                            String frmeAvater = rankingUser.getFrom_avatar();
                            String toAvater = rankingUser.getAvatar();
                            RensaVioImageLoader.getInstance().
                                    downloadOnlyImageToBitmap2(frmeAvater, new ImageLoadListenerOne(this));

                            RensaVioImageLoader.getInstance().
                                    downloadOnlyImageToBitmap2(toAvater, new ImageLoadListenerTwo(this));
                        } else {
                            // Other categories download a single avatar, handled by the blur
                            // listener.
                            String rankingAvater = rankingUser.getAvatar();
                            RensaVioImageLoader.getInstance().
                                    downloadOnlyImageToBitmap2(rankingAvater, new BlurImageLoadListener(this));
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onRankConfigLoaded() {
        // Ignores the callback while no presenter has been assigned.
        if (presenter != null) {
            showRankList(((RankingPresenterImpl) presenter).getRankingListTypes());
        }
    }

    @Override
    public void setPresenter(RankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError err) {

    }

    /**
     * 更新tab item的样式，被选中时的字体大小、字体加粗、字体颜色
     */
    final void updateTabItemStyle(final CustomTabItemView child, int textColor, boolean isSelect) {
        child.getTv_title().setTextColor(textColor);
        child.setSelect(isSelect);
        if (isSelect) {
            // 字体加大，加粗
            child.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            child.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            child.getTv_title().setIncludeFontPadding(false);

            // The tab's name selects both the top gradient drawable and the bottom color; any name
            // not listed gets the normal variants.
            String tabName = child.getCustomTabItem().getName();
            gradientTopLayout.setBackgroundResource("love_new".equals(tabName) ? R.drawable.rank_gradient_love :
                    "charm".equals(tabName) ? R.drawable.rank_gradient_charm :
                            "gift".equals(tabName) ? R.drawable.rank_gradient_girl :
                                    "giftmale".equals(tabName) ? R.drawable.rank_gradient_boy :
                                            "soundsign".equals(tabName) ? R.drawable.rank_gradient_soundsign :
                                                    "family_list".equals(tabName) ? R.drawable.rank_gradient_family :
                                                            "tuhao".equals(tabName) ? R.drawable.rank_gradient_tuhao : R.drawable.rank_gradient_normal);

            gradientBottomLayout.setBackgroundColor(getResources().getColor(getColorForType(tabName)));
            bottomLayout.setBackgroundColor(getResources().getColor(getColorForType(tabName)));
            // Writes the field, not the local of the same name, so the avatar event filter
            // compares against the tab selected most recently.
            this.tabName = tabName;
        } else {
            // Unselected tabs go back to 15dp with normal weight.
            child.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            child.getTv_title().setIncludeFontPadding(false);
            child.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Returns the end color that matches each gradient in updateTabItemStyle. Example: "charm"
     * gives rank_charm_end, and an unknown name gives rank_normal_end.
     */
    private int getColorForType(String type) {
        return "love_new".equals(type) ? R.color.rank_love_end :
                "charm".equals(type) ? R.color.rank_charm_end :
                        "gift".equals(type) ? R.color.rank_girl_end :
                                "giftmale".equals(type) ? R.color.rank_boy_end :
                                        "soundsign".equals(type) ? R.color.rank_sound_end :
                                                "family_list".equals(type) ? R.color.rank_family_end :
                                                        "tuhao".equals(type) ? R.color.rank_tuhao_end : R.color.rank_normal_end;
    }

    /**
     * 排行TAB适配器
     */
    private static class RankTabAdapter extends BaseFragmentPagerAdapter {

        /**
         * Must be the same list, in the same order, as the tab items, because createFragment looks
         * up categories by page position.
         */
        private List<RankingListType> rankList;
        private String childTabName;

        public RankTabAdapter(FragmentActivity activity, List<RankingListType> rankList, String childTabName) {
            super(activity);
            this.rankList = rankList;
            this.childTabName = childTabName;
        }

        @Override
        public Fragment createFragment(int position, Object item) {
            // Every item comes from the CustomTabItem list given to setData, so the cast holds for
            // items set by showRankList.
            return createFragment(position, (CustomTabItem) item);
        }

        @Override
        public CharSequence createTitle(int position, Object item) {
            return getTabTitle((CustomTabItem) item);
        }


        public CharSequence getTabTitle(CustomTabItem item) {
            return item.getTitle();
        }

        public Fragment createFragment(int position, CustomTabItem item) {
            // Each page receives the child tab name, its category name under KEY_TYPE and the
            // whole category under KEY_DATA. The last argument to newInstance is true only for the
            // first page.
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TAB_NAME_OF_CHILD", childTabName);
            bundle.putString("KEY_TYPE", item.getName());
            RankingListType ranking = rankList.get(position);
            bundle.putSerializable("KEY_DATA", ranking);

            Logger.debug("RankIndexActivity", "ranking:" + ranking.getParentName() + ",TYPE:" + ranking.getName());
            return BasePagerFragment.newInstance(activity, BaseRankIndexFragment.class, bundle, position == 0);
        }
    }

    /**
     * Hold the two love_new avatars until both have loaded; the avatar event clears them and
     * resets imageLoadCount to 0.
     */
    Bitmap leftBitmap;
    Bitmap rightBitmap;
    int imageLoadCount = 0;

    /**
     * 将左右两张头像按相同高度横向拼接，处理后设为背景
     */
    static void setImgToView(RankIndexActivity activity) {
        // Does nothing until both bitmaps are present, so the merge happens only once the second
        // avatar has arrived.
        Bitmap left = activity.leftBitmap;
        if (left != null) {
            Bitmap right = activity.rightBitmap;
            if (right != null) {
                Bitmap merged = null;
                if (!left.isRecycled() && !right.isRecycled()) {
                    // Scales only the shorter image to the common height and keeps its aspect
                    // ratio. Example: left 100x200 and right 150x300 give maxHeight 300, and left
                    // becomes (int)(100/200*300) = 150 wide.
                    int maxHeight = Math.max(left.getHeight(), right.getHeight());
                    if (left.getHeight() != maxHeight) {
                        left = Bitmap.createScaledBitmap(left,
                                (int) (left.getWidth() * 1.0F / left.getHeight() * maxHeight), maxHeight, false);
                    } else if (right.getHeight() != maxHeight) {
                        right = Bitmap.createScaledBitmap(right,
                                (int) (right.getWidth() * 1.0F / right.getHeight() * maxHeight), maxHeight, false);
                    }
                    int leftWidth = left.getWidth();
                    // Continuing the example: totalWidth is 300, and the merged bitmap is 300x300.
                    int totalWidth = right.getWidth() + leftWidth;
                    merged = Bitmap.createBitmap(totalWidth, maxHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(merged);
                    Rect leftRect = new Rect(0, 0, left.getWidth(), left.getHeight());
                    Rect rightSrc = new Rect(0, 0, right.getWidth(), right.getHeight());
                    Rect rightDst = new Rect(left.getWidth(), 0, totalWidth, maxHeight);
                    // The left image is already at full height, so its source and destination
                    // rects match; the right image fills from leftWidth to totalWidth.
                    canvas.drawBitmap(left, leftRect, leftRect, null);
                    canvas.drawBitmap(right, rightSrc, rightDst, null);
                } else {
                    // If either bitmap has been recycled, the merge is skipped and only the pair
                    // is logged; the background stays unchanged.
                    Logger.debug("RankIndexActivity", "leftBitmap=" + left + ";rightBitmap=" + right);
                }
                if (merged != null) {
                    // The merged image is blurred with radius 20 before it is shown as the screen
                    // background.
                    Bitmap blurred = BitmapUtil.blur(merged, 20);
                    activity.backgroundImage.setImageBitmap(blurred);
                }
            }
        }
    }
}
