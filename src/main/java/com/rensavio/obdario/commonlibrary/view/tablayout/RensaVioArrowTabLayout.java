/*
 * A TabLayout that puts CustomArrowTabItemView views on existing tabs and gives selected and
 * unselected titles different size, weight and color. The indicator drawable is chosen by
 * comparing the selected text size with dimension thresholds. The constructor reads styled
 * attributes and then calls initCustomView, updateIndicatorStyle and updateSelectedIndicator, in
 * that order. initCustomView must come first because it sets the context field the others use.
 * setTabItems needs the tabs already added, since it walks getTabCount. setChatListStyle should be
 * called before setTabItems so the initial styling uses chat dimensions.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RensaVioArrowTabLayout extends TabLayout {

    /**
     * Created once in setTabItems and reused, so repeated calls pass the same
     * ArrowTabSelectedListener instance.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Holds the names of the tabs that got custom views, in tab order. It is cleared on each
     * setTabItems call.
     */
    private List<String> tabNames = new ArrayList<>();
    /**
     * These defaults are overwritten by the three-arg constructor. The values are pixels, since
     * updateTabTextStyle applies them with COMPLEX_UNIT_PX.
     */
    private int selectedTextSize = 19;//选中字体大小
    private int unselectedTextSize = 16;//未选中字体大小
    /**
     * Set from styled attributes in the constructor, or by setChatListStyle.
     */
    int selectedTextColor;
    int unselectedTextColor;
    private Context context;
    /**
     * When true, updateTabTextStyle uses the chat dimensions and normal weight, and can show the
     * arrow.
     */
    private boolean chatListStyle = false;//聊天列表样式

    public RensaVioArrowTabLayout(Context context) {
        this(context, null);
    }

    public void setBackgroundColorLayout(int colorId) {
        setBackgroundColor(colorId);
    }

    public void setBottomMargin(int bottomMargin) {
        // Zero leaves the indicator unchanged. Otherwise the height is 5dp plus the margin. At
        // density 3 with a 6 px margin, that is 15 + 6 = 21 px.
        if (bottomMargin != 0) {
            setSelectedTabIndicatorHeight(DisplayUtils.dp2px(context, 5) + bottomMargin);

        }
    }

    public void setChatListStyle(boolean chatListStyle) {
        this.chatListStyle = chatListStyle;
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.common_transparent)));
        // The int cast drops any fractional pixel.
        selectedTextSize = (int) getResources().getDimension(R.dimen.common_tablayout_select_chat);
        unselectedTextSize = (int) getResources().getDimension(R.dimen.common_tablayout_unselect_font_size);
        selectedTextColor = getResources().getColor(R.color.common_c_333333);
        unselectedTextColor = getResources().getColor(R.color.common_c_808080);
        setSelectedTabIndicatorColor(context.getResources().getColor(R.color.chat_tab_color));
    }

    public RensaVioArrowTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initCustomView(Context context) {
        this.context = context;
        Logger.log("RensaVioTabLayout", "initCustomView");
        setBackgroundColor(this.context.getResources().getColor(R.color.common_white));
        setSelectedTabIndicator(R.drawable.common_tablayout_indicator);
        setSelectedTabIndicatorColor(this.context.getResources().getColor(R.color.common_c_333333));
        // Remove the ripple
        setTabRippleColor(ColorStateList.valueOf(getContext().getResources()
            .getColor(R.color.common_transparent)));
    }

    public void updateSelectedIndicator() {
        // Only scrollable mode swaps the drawable. Fixed mode keeps the one set by
        // updateIndicatorStyle.
        if (getTabMode() == MODE_SCROLLABLE) {
            // Three tiers: at least the select_font_size dimension uses the largest drawable, at
            // least the 17 dimension uses the middle one, and anything smaller uses the 16
            // drawable.
            if (selectedTextSize >= getResources().getDimension(R.dimen.common_tablayout_select_font_size)) {
                setSelectedTabIndicator(context.getResources().getDrawable(R.drawable.common_tablayout_indicator_purple));
            } else if (selectedTextSize >= getResources().getDimension(R.dimen.common_tablayout_select_font_size_17)) {
                setSelectedTabIndicator(context.getResources().getDrawable(R.drawable.common_tablayout_indicator_purple_17));
            } else {
                setSelectedTabIndicator(context.getResources().getDrawable(R.drawable.common_tablayout_indicator_purple_16));
            }
        }
    }

    public RensaVioArrowTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RensaVioTabLayout, defStyleAttr, 0);
        // Each getter falls back to a dimension or color resource when the attribute is absent.
        selectedTextSize = (int) typedArray.getDimension(R.styleable.RensaVioTabLayout_selectedTextSize, getResources().getDimension(R.dimen.common_tablayout_select_font_size));
        unselectedTextSize = (int) typedArray.getDimension(R.styleable.RensaVioTabLayout_unSelectedTextSize, getResources().getDimension(R.dimen.common_tablayout_unselect_font_size));
        selectedTextColor = typedArray.getColor(R.styleable.RensaVioTabLayout_selectedTextColor, getResources().getColor(R.color.common_c_333333));
        // The default matches the selected color, so without the attribute the two states differ
        // only in size and weight.
        unselectedTextColor = typedArray.getColor(R.styleable.RensaVioTabLayout_unSelectedTextColor, getResources().getColor(R.color.common_c_333333));
        typedArray.getDimension(R.styleable.RensaVioTabLayout_rightMargin, 0f);
        typedArray.recycle();
        // updateIndicatorStyle then sets the background to transparent, replacing the white set
        // here.
        initCustomView(context);
        updateIndicatorStyle();
        updateSelectedIndicator();
    }

    public void updateIndicatorStyle() {
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        if (selectedTextSize >= getResources().getDimension(R.dimen.common_tablayout_select_font_size)) {
            setSelectedTabIndicator(context.getResources().getDrawable(R.drawable.common_tablayout_indicator_purple));
        } else if (selectedTextSize >= getResources().getDimension(R.dimen.common_tablayout_select_font_size_17)) {
            // This uses the scroll variant of the 17 drawable, unlike updateSelectedIndicator,
            // which can override it in scrollable mode.
            setSelectedTabIndicator(context.getResources().getDrawable(R.drawable.common_tablayout_indicator_purple_17_scroll));
        } else {
            setSelectedTabIndicator(context.getResources().getDrawable(R.drawable.common_tablayout_indicator_purple_16));
        }
        setSelectedTabIndicatorColor(context.getResources().getColor(R.color.tab_purple_index));
        // Remove the ripple
        setTabRippleColor(ColorStateList.valueOf(getContext().getResources()
            .getColor(R.color.common_transparent)));
    }

    public void setTabItems(List<CustomTabItem> tabItems, int customArrowTextWidth) {
        int bottomMargin = 0;
        // Only the zero check matters here. Any non-zero width gives items a 5dp bottom margin and
        // makes the indicator 5dp + 2dp tall.
        if (customArrowTextWidth != 0) {
            bottomMargin = DisplayUtils.dp2px(context, 5);
            setBottomMargin(DisplayUtils.dp2px(context, 2));
        }
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(AppContext.context, 68), DisplayUtils.dp2px(AppContext.context, 40));
        //处理单个tab
        if (DisplayUtils.isNotEmpty(tabItems)) {
            // A single tab hides the indicator with zero height and a transparent color.
            if (tabItems.size() == 1) {
                setSelectedTabIndicatorHeight(0);
                setSelectedTabIndicatorColor(context.getResources().getColor(R.color.transparent));
                layoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        }
        if (DisplayUtils.isNotEmpty(tabItems)) {
            tabItems.size();
        }
        Logger.log("RensaVioTabLayout", "初始化 WIDTH:" + layoutParam.width + ",HEIGHT:" + layoutParam.height + "，getTab_layout().getTabCount()：" + getTabCount());
        // Cleared so the names match only the current items.
        tabNames.clear();
        // Walks the existing tabs. Extra tabs keep their views, extra items are ignored, and
        // tabItems must be non-null because its size is read in the loop.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tabItems.size() > i) {
                //创建自定义item
                CustomArrowTabItemView tabItem = new CustomArrowTabItemView(context);
                tabItem.setItemBottomMargin(bottomMargin);
                Logger.log("RensaVioTabLayout", "添加一个自定义item");
                tabItem.getTv_title().setText(tabItems.get(i).getTitle());
                tabItem.getTv_title_invisble().setText(tabItems.get(i).getTitle());
                tabNames.add(tabItems.get(i).getName());
                // The item is attached only when the arrow is shown. For other items
                // getCustomTabItem stays null, which the chat-mode arrow check relies on.
                if (tabItems.get(i).isShowArrow()) {
                    tabItem.setCustomTabItem(tabItems.get(i));
                }
                tab.setCustomView(tabItem);//将自定义item设置为Tab
            }
            // This also restyles tabs that already had a CustomArrowTabItemView from an earlier
            // call.
            if (null != tab.getCustomView() && tab.getCustomView() instanceof CustomArrowTabItemView) {
                Logger.log("RensaVioTabLayout", "默认0 处理 CustomArrowTabItemView:" + i);
                // Tab 0 is styled as selected whatever tab is actually selected.
                if (i == 0) {
                    updateTabTextStyle((CustomArrowTabItemView) tab.getCustomView(),selectedTextColor,true);
                } else {
                    updateTabTextStyle((CustomArrowTabItemView) tab.getCustomView(),unselectedTextColor,false);
                }
            }
        }
        if (tabSelectedListener == null) {
            tabSelectedListener = new ArrowTabSelectedListener(this);
        }
        addOnTabSelectedListener(tabSelectedListener);
    }

    public void updateTabTextStyle(CustomArrowTabItemView customArrowTabItemView,@ColorInt int color ,boolean isSelect) {
        // The color is applied in both modes. Only size, weight and the arrow depend on
        // chatListStyle.
        customArrowTabItemView.getTv_title().setTextColor(color);
        if (chatListStyle) {
            if (isSelect) {
                customArrowTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.common_tablayout_select_chat));
                customArrowTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                customArrowTabItemView.getTv_title().setIncludeFontPadding(false);
                // The arrow appears only for a selected item that was attached with showArrow set.
                if (customArrowTabItemView.getCustomTabItem() != null && customArrowTabItemView.getCustomTabItem().isShowArrow()) {
                    customArrowTabItemView.getIv_tab_arrow().setVisibility(VISIBLE);
                }
            } else {
                customArrowTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.common_tablayout_unselect_chat));
                customArrowTabItemView.getTv_title().setIncludeFontPadding(false);
                customArrowTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                customArrowTabItemView.getIv_tab_arrow().setVisibility(GONE);
            }
        } else {
            if (isSelect) {
                // Pixel units, so the stored size is not scaled again.
                customArrowTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                customArrowTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                customArrowTabItemView.getTv_title().setIncludeFontPadding(false);
            } else {
                customArrowTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                customArrowTabItemView.getTv_title().setIncludeFontPadding(false);
                customArrowTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }
}
