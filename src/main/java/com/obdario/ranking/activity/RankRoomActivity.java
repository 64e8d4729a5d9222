/*
 * Shows a room's ranking lists as swipeable tabs under a title bar that starts out transparent.
 * onCreate reads the room id and a serializable list of CustomTabItem from the launching intent.
 * RoomPagerAdapter turns the list into one BaseRankFragment page per item, the pager is bound to
 * the tab layout, and each tab gets a CustomTabItemView. Tab styling is shared with
 * RankRoomTabListener through styleTab and the two color fields. An EventBus message keyed
 * EVENT_CODE_0034 carries a scroll offset, which fades the title bar toward white and switches the
 * icons, tab colors and status bar look.
 */
package com.obdario.ranking.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.ranking.fragment.BaseRankFragment;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.obdario.view.BaseObdaRioActivity;

@EventMarker
@Route(path = "/app/RankRoomActivity")
public class RankRoomActivity extends BaseObdaRioActivity {

    private LinearLayout returnLayout;
    private ImageView returnIcon;
    private ImageView helpIcon;
    private LinearLayout helpLayout;
    private RensaVioTabLayout tabLayout;
    private ViewPager viewPager;
    private RoomPagerAdapter pagerAdapter;
    private RelativeLayout titleBar;
    /**
     * Taken from the KEY_ROOM_ID extra and copied into every page fragment's arguments.
     */
    private String roomId;
    private View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-status-bar flag is cleared before the base onCreate runs. This screen handles
        // the status bar itself: the bar is made transparent below and statusBarView serves as a
        // spacer under it.
        initFullStatusBar = false;
        super.onCreate(savedInstanceState, false);
        setContentView(R.layout.ms_activity_rank_index);
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setTransparentStatusBar(this);

        roomId = getIntent().getStringExtra("KEY_ROOM_ID");

        statusBarView = findViewById(R.id.statusBarTintView);
        titleBar = (RelativeLayout) findViewById(R.id.layoutTitleBar);

        // The spacer grows by the status bar height so the title bar starts below the system bar.
        // For example, a 0px layout height with a 72px status bar becomes 72px.
        ViewGroup.LayoutParams statuslp = statusBarView.getLayoutParams();
        statuslp.height += DensityUtil.getStatusBarHeight();
        statusBarView.setLayoutParams(statuslp);

        returnLayout = (LinearLayout) findViewById(R.id.layoutReturn);
        returnIcon = (ImageView) findViewById(R.id.ivReturn);
        helpIcon = (ImageView) findViewById(R.id.ivHelp);
        helpLayout = (LinearLayout) findViewById(R.id.layoutHelp);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tabLayout = (RensaVioTabLayout) findViewById(R.id.rensavioTabLayout);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        tabLayout.setSelectedTabIndicator(R.drawable.common_tablayout_indicator);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.common_white));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.common_transparent)));
        // Tab数据
        List<CustomTabItem> data = (List<CustomTabItem>) getIntent().getSerializableExtra("KEY_TABS");
        pagerAdapter = new RoomPagerAdapter(this);
        pagerAdapter.setData(data);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));
        // Tab titles come from the adapter's createTitle; false tells the tab layout not to
        // rebuild its tabs automatically when the adapter changes.
        tabLayout.setupWithViewPager(viewPager, false);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(AppContext.context, 68), DisplayUtils.dp2px(AppContext.context, 40));

        // With exactly one tab, the selection indicator is hidden by giving it zero height.
        if (DisplayUtils.isNotEmpty(data) && data.size() == 1) {
            tabLayout.setSelectedTabIndicatorHeight(0);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Each tab backed by a data item gets a fresh CustomTabItemView with that item's title.
        // Tab 0 starts out in the selected style and the rest in the normal style, matching the
        // pager's initial page 0.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            if (data.size() > i) {
                CustomTabItemView customTabItemView = new CustomTabItemView(this);
                customTabItemView.getTv_title().setText(data.get(i).getTitle());
                tabItem.setCustomView(customTabItemView);
            }
            if (tabItem.getCustomView() instanceof CustomTabItemView) {
                CustomTabItemView customTabItemView = (CustomTabItemView) tabItem.getCustomView();
                if (i == 0) {
                    styleTab(customTabItemView, selectedTextColor, true);
                } else {
                    styleTab(customTabItemView, unselectedTextColor, false);
                }
            }
        }
        // The listener is created once and added after the initial styling, so only later tab
        // changes reach RankRoomTabListener.
        if (tabSelectedListener == null) {
            tabSelectedListener = new RankRoomTabListener(this);
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        switch (message.getKey()) {
            case "EVENT_CODE_0034"://根据偏移量调整标题栏样式
                // The value must be an Integer: the cast unboxes it and throws if it is null or of
                // another type.
                int offset = (int) message.getValue();
                // The absolute offset picks one of three bands. At 0 the bar is fully transparent,
                // with white icons and white tab text. From 1 to 50 only the bar background fades.
                // Above 50 the bar is opaque white, with dark icons and #ff333333 tab text.
                if (Math.abs(offset) <= 0) {
                    titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    returnIcon.setImageResource(R.drawable.ms_selector_return_icon_white_small);
                    helpIcon.setImageResource(R.drawable.ms_selector_help_white);
                    selectedTextColor = Color.parseColor("#ffffff");
                    unselectedTextColor = Color.parseColor("#99FFFFFF");
                    updateTabTextColors();
                    // From API 23 the status bar stays transparent and keeps light icons because
                    // no LIGHT_STATUS_BAR flag is set. Older versions cannot switch status icon
                    // color, so the spacer is painted black instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        statusBarView.setBackgroundColor(getResources().getColor(R.color.common_transparent));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        statusBarView.setBackgroundResource(R.color.black);
                    }
                } else if (Math.abs(offset) <= 50) {
                    // Alpha rises linearly: an offset of -25 gives 25/50*255 = 127.5, cast to 127.
                    // Tab colors and the status bar keep whatever the last outer band set.
                    float alpha = Math.abs(offset) / 50f * 255;
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    returnIcon.setImageResource(R.drawable.ms_selector_return_icon_white_small);
                    helpIcon.setImageResource(R.drawable.ms_selector_help_white);
                } else {
                    titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    returnIcon.setImageResource(R.drawable.ms_selector_return_icon_black_small);
                    helpIcon.setImageResource(R.drawable.ms_selector_help_black);
                    selectedTextColor = Color.parseColor("#ff333333");
                    unselectedTextColor = Color.parseColor("#ff333333");
                    updateTabTextColors();
                    // LIGHT_STATUS_BAR turns the status icons dark so they stay visible on the
                    // white spacer.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        statusBarView.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        statusBarView.setBackgroundResource(R.color.black);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared with RankRoomTabListener. It sets the text color and the view's selection flag, then
     * applies 20dp bold text for a selected tab or 15dp normal text otherwise. Font padding is
     * removed in both cases.
     */
    final void styleTab(CustomTabItemView tabItemView, int textColor, boolean isSelected) {
        tabItemView.getTv_title().setTextColor(textColor);
        tabItemView.setSelect(isSelected);
        if (isSelected) {
            tabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17 + 3);
            tabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabItemView.getTv_title().setIncludeFontPadding(false);
        } else {
            tabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tabItemView.getTv_title().setIncludeFontPadding(false);
            tabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * These are the current tab colors, read by styleTab callers including RankRoomTabListener.
     * onMessageEvent switches them between white on transparent and dark on white.
     */
    int selectedTextColor = Color.parseColor("#ffffff");
    int unselectedTextColor = Color.parseColor("#99FFFFFF");

    /**
     * Recolors every custom tab according to its own isSelect flag, which styleTab keeps in step
     * with the tab layout. Text size and typeface are not touched.
     */
    private void updateTabTextColors() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            if (tabItem.getCustomView() instanceof CustomTabItemView) {
                CustomTabItemView customTabItemView = (CustomTabItemView) tabItem.getCustomView();
                if (customTabItemView.isSelect()) {
                    customTabItemView.getTv_title().setTextColor(selectedTextColor);
                } else {
                    customTabItemView.getTv_title().setTextColor(unselectedTextColor);
                }
            }
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Turns each CustomTabItem into a pager page; a page's title is the item's title.
     */
    private class RoomPagerAdapter extends BaseFragmentPagerAdapter<CustomTabItem> {

        public RoomPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence createTitle(int position, CustomTabItem item) {
            return getTabTitle(item);
        }

        public CharSequence getTabTitle(CustomTabItem item) {
            return item.getTitle();
        }

        @Override
        public Fragment createFragment(int position, CustomTabItem item) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TYPE", item.getName());
            bundle.putString("KEY_ROOM_ID", roomId);
            return BasePagerFragment.newInstance(activity, BaseRankFragment.class, bundle, position == 0);
        }
    }
}
