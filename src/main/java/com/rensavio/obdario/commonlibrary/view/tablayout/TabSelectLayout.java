package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width tabs (CustomTabItemView) with an optional line drawn between them; a tap
 * selects the tab and tells the listener.
 */
public class TabSelectLayout extends LinearLayout {

    /** Told the tab the user tapped. */
    public interface OnTabSelectedListener {
        void onTabSelected(CustomTabItemView view, int position);
    }

    private final List<CustomTabItemView> tabViews = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;

    public TabSelectLayout(Context context) {
        this(context, null);
    }

    public TabSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The line drawn between two tabs. */
    public void setLineDrawable(int drawableRes) {
        setDividerDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public void setTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /** Replaces the tabs and selects the one at selectedIndex. */
    public void setTabs(List<CustomTabItem> items, int selectedIndex) {
        removeAllViews();
        tabViews.clear();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CustomTabItem item = items.get(i);
                CustomTabItemView view = new CustomTabItemView(getContext());
                view.setCustomTabItem(item);
                view.setPosition(i);
                if (view.getTv_title() != null) {
                    view.getTv_title().setText(item.getTitle());
                }
                final int position = i;
                view.setOnClickListener(v -> {
                    selectTab(position);
                    if (tabSelectedListener != null) {
                        tabSelectedListener.onTabSelected((CustomTabItemView) v, position);
                    }
                });
                addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                tabViews.add(view);
            }
        }
        selectTab(selectedIndex);
    }

    /** Marks the tab at position as selected; out-of-range positions are ignored. */
    public void selectTab(int position) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            CustomTabItemView view = tabViews.get(i);
            view.setSelect(i == position);
            view.setSelected(i == position);
        }
    }
}
