/*
 * A Material TabLayout that gives each existing tab a CustomTabItemView, styles titles by
 * selection with sizes, colors and boldness from XML attributes, and can select tabs by item name.
 * Tabs must already exist: setTabs and its variants only walk getTabCount(), fill the first
 * data.size() tabs with new views and record their names in tabNames, whose indices then match the
 * tab indices. Tab 0 is styled as selected up front, and one shared listener restyles titles as
 * the TabLayout selection changes. updateTitleStyle is the common styling path and reports each
 * change to the optional TabItemUpdateListener.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * desc : 通用TabLayout
 */
public class RensaVioTabLayout extends TabLayout {
    private Context context;
    /**
     * Names of the items from the last setTabs call, in tab order; selectTab(String) maps a name
     * to its tab index through this list.
     */
    private List<String> tabNames = new ArrayList<>();
    /**
     * Created on the first setTabs call and reused afterwards, so every call passes the same
     * listener instance to addOnTabSelectedListener.
     */
    private OnTabSelectedListener tabSelectedListener;
    // 选中的tab文字大小
    private int selectedTextSize = 19;
    // 未选中的tab文字大小
    private int unSelectedTextSize = 16;
    // 是否加粗，0加粗，1选中时加粗，其他正常（默认是0）
    private int textBold = 0;
    /**
     * 选中 TITLE 的颜色
     */
    @ColorInt
    private int selectedTextColor;
    /**
     * 没选中TITLE 的颜色
     */
    @ColorInt
    private int unSelectedTextColor;
    /**
     * item 右侧margin
     */
    private int rightMargin;

    public RensaVioTabLayout(final Context context) {
        this(context, null);
    }

    public RensaVioTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The field defaults above are always replaced here, since every constructor chains to this
     * one. Sizes come from the styleable attrs or the common_tablayout dimen resources; they are
     * read in pixels and truncated to int, so titles later set their size with COMPLEX_UNIT_PX.
     */
    public RensaVioTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RensaVioTabLayout, defStyleAttr, 0);

        selectedTextSize = (int) a.getDimension(R.styleable.RensaVioTabLayout_selectedTextSize, getResources().getDimension(R.dimen.common_tablayout_select_font_size));
        unSelectedTextSize = (int) a.getDimension(R.styleable.RensaVioTabLayout_unSelectedTextSize, getResources().getDimension(R.dimen.common_tablayout_unselect_font_size));

        selectedTextColor = a.getColor(R.styleable.RensaVioTabLayout_selectedTextColor, getResources().getColor(R.color.al_indicator_text_selected));
        unSelectedTextColor = a.getColor(R.styleable.RensaVioTabLayout_unSelectedTextColor, getResources().getColor(R.color.al_indicator_text_unselect));

        // Without the attribute the right margin is 0, and setTabs then leaves the title's layout
        // margin alone.
        rightMargin = (int) a.getDimension(R.styleable.RensaVioTabLayout_rightMargin, 0);

        textBold = a.getInt(R.styleable.RensaVioTabLayout_textBold, 0);

        a.recycle();

        this.context = context;
    }

    /**
     * Prepares the bar before tabs are filled: it removes the ripple, sets a transparent
     * background, and uses a transparent indicator drawable when exactly one item is given so a
     * lone tab shows no underline; otherwise it uses the main indicator drawable.
     */
    public void initTabs(List<CustomTabItem> list) {
        // 去掉波纹
        this.setTabRippleColor(null);
        // 设置TAB背景
        this.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // 设置TAB指示器
        if (DisplayUtils.isNotEmpty(list) && list.size() == 1) {
            this.setSelectedTabIndicator(context.getResources().getDrawable(R.drawable.common_transparent));
        } else {
            this.setSelectedTabIndicator(context.getResources().getDrawable(R.drawable.common_tablayout_indicator_main));
        }

        clearIndicatorPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setBackgroundColorLayout(int color) {
        this.setBackgroundColor(color);
    }

    /**
     * Makes the indicator the given pixels taller than a 5 dp base; 0 leaves the current height
     * untouched. setTabsWithOptions passes 2 dp, which gives a 7 dp indicator.
     */
    public void setBottomMargin(int topMargin) {
        if (topMargin != 0) {
            setSelectedTabIndicatorHeight(DisplayUtils.dp2px(context, 5) + topMargin);
        }
    }

    private TabItemUpdateListener updateItemListener;

    /**
     * Item 样式更新监听事件
     */
    public interface TabItemUpdateListener {
        void onItemUpdated(CustomTabItemView itemView, boolean isSelected);
    }

    public void setOnUpdateItemListener(TabItemUpdateListener updateItemListener) {
        this.updateItemListener = updateItemListener;
    }

    /**
     * 外面设置底部距离
     */
    public void setTabsWithMargin(List<CustomTabItem> data, int margin) {
        setTabsWithOptions(data, false, margin);
    }

    /**
     * 初始化TAB的数据，仅标题
     */
    /** See {@link #setTabs}. */
    public void setTabItems(List<CustomTabItem> data) {
        setTabs(data);
    }

    /** See {@link #setTabsWithOptions}. */
    public void setTabItems(List<CustomTabItem> data, boolean forceWrapText, int margin) {
        setTabsWithOptions(data, forceWrapText, margin);
    }

    public void setTabs(List<CustomTabItem> data) {
        setTabsWithOptions(data, false, 0);
    }

    /**
     * 初始化TAB的数据，仅标题
     */
    public void setTabsWithOptions(List<CustomTabItem> data, boolean forceWrapText, int margin) {
        // Only whether margin is zero matters. Any nonzero value gives each title a 5 dp top
        // padding and a 7 dp indicator; 0 gives no padding and keeps the current indicator height.
        int topMargin = 0;
        if (margin != 0) {
            topMargin = DisplayUtils.dp2px(context, 5);

            setBottomMargin(DisplayUtils.dp2px(context, 2));
        }
        RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(AppContext.context, 68),
                DisplayUtils.dp2px(AppContext.context, 40));
        initTabs(data);
        int size = 0;
        if (DisplayUtils.isNotEmpty(data)) {
            size = data.size();
        }
        Logger.log(RensaVioTabLayout.class.getSimpleName(), AppUtils.newStringBuilder("初始化 WIDTH:").append(itemLayoutParams.width)
                .append(",HEIGHT:").append(itemLayoutParams.height).append("，getTab_layout().getTabCount()：").append(getTabCount())
                .toString());

        // The names are rebuilt from scratch, so their indices line up only with the tabs filled
        // by this call.
        tabNames.clear();
        TabLayout.Tab tab;
        // Walks the tabs already in the layout. Tabs past the end of data keep their current view
        // and are restyled only if that view is a CustomTabItemView.
        for (int index = 0; index < this.getTabCount(); index++) {
            tab = this.getTabAt(index);
            // 有数据则设置自定义item
            if (data.size() > index) {
                CustomTabItemView customTabItemView = new CustomTabItemView(context);
                if (rightMargin != 0) {
                    customTabItemView.setItemRightMargin(rightMargin);
                }
                customTabItemView.setItemBottomMargin(topMargin);
                Logger.log(RensaVioTabLayout.class.getSimpleName(), "添加一个自定义item");
                customTabItemView.getTv_title().setText(data.get(index).getTitle());
                // The width-holding copy gets the same text as the visible title.
                customTabItemView.getTv_title_invisble().setText(data.get(index).getTitle());

                tabNames.add(data.get(index).getName());
                tab.setCustomView(customTabItemView);
            }
            //处理数据
            if (tab.getCustomView() instanceof CustomTabItemView) {
                Logger.log(RensaVioTabLayout.class.getSimpleName(), "默认0 处理 CustomTabItemView:" + index);
                CustomTabItemView itemView = (CustomTabItemView) tab.getCustomView();
                if (index == 0) {
                    // With a single item and forceWrapText, the title is centered with zero
                    // padding, which undoes the top padding set above. setSelectedTitleStyle
                    // always uses the selected text size, so any extra tab here gets the
                    // unselected color at the selected size.
                    if (size == 1 && forceWrapText) {
                        setSelectedTitleStyle(itemView, selectedTextColor, true);
                    } else {
                        updateTitleStyle(itemView, selectedTextColor, true);
                    }
                } else {
                    if (size == 1 && forceWrapText) {
                        setSelectedTitleStyle(itemView, unSelectedTextColor, false);
                    } else {
                        updateTitleStyle(itemView, unSelectedTextColor, false);
                    }
                }
            }
        }
        if (tabSelectedListener == null) {
            tabSelectedListener = new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        CustomTabItemView itemView = (CustomTabItemView) tab.getCustomView();
                        updateTitleStyle(itemView, selectedTextColor, true);
                    }
                }

                @Override
                public void onTabUnselected(Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        CustomTabItemView itemView = (CustomTabItemView) tab.getCustomView();
                        updateTitleStyle(itemView, unSelectedTextColor, false);
                    }
                }

                @Override
                public void onTabReselected(Tab tab) {

                }
            };
        }
        // Registers the shared listener; from then on each selection change restyles the old and
        // new tab through updateTitleStyle.
        addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Centers the title in its RelativeLayout, clears its padding and applies color and weight;
     * unlike updateTitleStyle, it does not call updateItemListener.
     */
    private void setSelectedTitleStyle(CustomTabItemView itemView, @ColorInt int textColor, boolean isSelected) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemView.getTv_title().getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemView.getTv_title().setPadding(0, 0, 0, 0);
        itemView.getTv_title().setLayoutParams(params);
        itemView.getTv_title().setIncludeFontPadding(false);
        itemView.getTv_title().setTypeface(Typeface.defaultFromStyle(getTypefaceStyle(isSelected)));
        itemView.getTv_title().setTextColor(textColor);
        itemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
    }

    /**
     * 默认 初始化TAB的数据，仅标题
     */
    public void setTabsWithIndicator(List<CustomTabItem> data) {
        // Works like setTabsWithOptions but without the margin handling or initTabs. One item gets
        // a 0-height indicator and more items a 5 dp one, and only the visible title receives
        // text.
        RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(AppContext.context, 68),
                DisplayUtils.dp2px(AppContext.context, 40));
        if (DisplayUtils.isNotEmpty(data) && data.size() == 1) {
            setSelectedTabIndicatorHeight(0);
            itemLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            setSelectedTabIndicatorHeight(DisplayUtils.dp2px(AppContext.context,5));
            itemLayoutParams.width = DisplayUtils.dp2px(AppContext.context, 68);
        }
        Logger.log(RensaVioTabLayout.class.getSimpleName(), AppUtils.newStringBuilder("初始化 WIDTH:").append(itemLayoutParams.width)
                .append(",HEIGHT:").append(itemLayoutParams.height).append("，getTab_layout().getTabCount()：").append(getTabCount())
                .toString());

        tabNames.clear();
        TabLayout.Tab tab;
        for (int index = 0; index < this.getTabCount(); index++) {
            tab = this.getTabAt(index);
            // 有数据则设置自定义item
            if (data.size() > index) {
                CustomTabItemView customTabItemView = new CustomTabItemView(context);
                if (rightMargin != 0) {
                    customTabItemView.setItemRightMargin(rightMargin);
                }
                Logger.log(RensaVioTabLayout.class.getSimpleName(), "添加一个自定义item");
                customTabItemView.getTv_title().setText(data.get(index).getTitle());

                tabNames.add(data.get(index).getName());
                tab.setCustomView(customTabItemView);
            }
            //处理数据
            if (tab.getCustomView() instanceof CustomTabItemView) {
                Logger.log(RensaVioTabLayout.class.getSimpleName(), "默认0 处理 CustomTabItemView:" + index);
                CustomTabItemView itemView = (CustomTabItemView) tab.getCustomView();
                if (index == 0) {
                    updateTitleStyle(itemView, selectedTextColor, true);
                } else {
                    updateTitleStyle(itemView, unSelectedTextColor, false);
                }
            }
        }
        if (tabSelectedListener == null) {
            tabSelectedListener = new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        CustomTabItemView itemView = (CustomTabItemView) tab.getCustomView();
                        updateTitleStyle(itemView, selectedTextColor, true);
                    }
                }

                @Override
                public void onTabUnselected(Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        CustomTabItemView itemView = (CustomTabItemView) tab.getCustomView();
                        updateTitleStyle(itemView, unSelectedTextColor, false);
                    }
                }

                @Override
                public void onTabReselected(Tab tab) {

                }
            };
        }
        addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 更新title样式
     */
    public void updateTitleStyle(CustomTabItemView itemView, @ColorInt int textColor, boolean isSelected) {
        // Selected titles get the selected color, size and weight. Unselected titles first drop
        // any shader on the title paint so the text draws in the plain color. Font padding is
        // turned off either way, so the title's height follows the text without the font's extra
        // top and bottom space.
        if (isSelected) {
            itemView.getTv_title().setTextColor(textColor);
            itemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            itemView.getTv_title().setTypeface(Typeface.defaultFromStyle(getTypefaceStyle(true)));
            itemView.getTv_title().setIncludeFontPadding(false);
        } else {
            TextView textView = itemView.getTv_title();
            textView.getPaint().setShader(null);
            textView.invalidate();

            itemView.getTv_title().setTextColor(textColor);
            itemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedTextSize);
            itemView.getTv_title().setTypeface(Typeface.defaultFromStyle(getTypefaceStyle(false)));
            itemView.getTv_title().setIncludeFontPadding(false);
        }
        // The listener runs after the built-in styling, so it can change the title further. It is
        // called on every pass through this method, including the initial styling in setTabs.
        if (updateItemListener != null) {
            updateItemListener.onItemUpdated(itemView, isSelected);
        }
    }

    // 0 时始终加粗，1 时仅选中加粗，其他不加粗
    private int getTypefaceStyle(boolean isSelected) {
        // Returns a Typeface style, where 1 is BOLD and 0 is NORMAL. With textBold 0 the result is
        // always 1; with 1 it is 1 only when selected; any other value, such as 2, gives 0.
        if (textBold != 0 && (textBold != 1 || !isSelected)) {
            return 0;
        }
        return 1;
    }

    /**
     * 设置当前tabView是否选中
     */
    public void setTabSelected(CustomTabItemView itemView, boolean isSelected) {
        // Changes only the look of the given view; TabLayout's selected tab stays as it was.
        if (isSelected) {
            updateTitleStyle(itemView, selectedTextColor, true);
        } else {
            updateTitleStyle(itemView, unSelectedTextColor, false);
        }
    }

    public void selectTab(String name) {
        AppUtils.logLogPair("NAME:", name, "RensaVioTabLayout");

        // The lookup uses the first match, so with duplicate names the earlier tab wins. A missing
        // name gives -1, and the range check then skips selecting. Items built with the title-only
        // constructor put null names in the list, which indexOf can match.
        int index = tabNames.indexOf(name);
        AppUtils.logIntPair("index:", index, "RensaVioTabLayout");
        if (index >= 0 && index < getTabCount()) {
            Logger.log(RensaVioTabLayout.class.getSimpleName(), "select==" + name);
            getTabAt(index).select();
        }
    }

    public void selectTab(int position) {
        // Out-of-range positions are ignored instead of throwing. Once setTabs has run, select()
        // triggers the shared listener, which restyles the titles.
        if (position >= 0 && position < getTabCount()) {
            getTabAt(position).select();
        }
    }

    /**
     * Uses reflection to reach TabLayout's private sliding indicator view and its
     * selectedIndicatorPaint field by name, then sets that paint to null. These names are Material
     * library internals: if they are absent, the exception is caught and only its stack trace is
     * printed, leaving the indicator unchanged.
     */
    public void clearIndicatorPaint() {
        try {
            Field slidingTabIndicatorField = TabLayout.class.getDeclaredField("slidingTabIndicator");
            slidingTabIndicatorField.setAccessible(true);
            Class<?> slidingTabIndicatorClass = Class.forName(TabLayout.class.getName() + "$SlidingTabIndicator");
            Object slidingTabIndicator = slidingTabIndicatorField.get(this);
            Field selectedIndicatorPaintField = slidingTabIndicatorClass.getDeclaredField("selectedIndicatorPaint");
            selectedIndicatorPaintField.setAccessible(true);
            selectedIndicatorPaintField.set(slidingTabIndicator, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
