/*
 * Keeps a strip of tab views in step with one ViewPager. setViewPager registers this view as the
 * pager's page listener and builds the tabs through notifyDataSetChanged. A tab click only turns
 * the pager, and the pager's onPageSelected then comes back into setCurrentItem, which marks the
 * tab and centres it. Every page event is passed on to the listener given to
 * setOnPageChangeListener. Tab widths come from visibleTabCount: tabWidth sets them when a tab is
 * made, and onMeasure corrects them to the real width.
 */
package com.obdario.common.view.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. A tab click
 * turns the pager; turning the pager selects the tab and scrolls it into view. setIndex gives how
 * many tabs share the visible width.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;
    /** Tabs across the visible width; 0 lets each tab take its own width. */
    private int visibleTabCount;

    /**
     * The tag is the tab's position, set in notifyDataSetChanged; the selected state is left to
     * the onPageSelected call the pager makes.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setIndex(int visibleTabCount) {
        this.visibleTabCount = visibleTabCount;
        requestLayout();
    }

    /**
     * Moves this listener from the old pager to the new one, so only one pager drives the tabs;
     * passing the same pager again returns early and does not add the listener twice.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager == viewPager) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // The old tabs go first, so a pager without an adapter leaves an empty strip.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(title == null ? "" : title);
            tab.setTag(i);
            tab.setFocusable(true);
            tab.setOnClickListener(tabClickListener);
            // Before the first measure this width comes from the screen; onMeasure sets the real
            // one later.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(tabWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With no pages the index becomes -1, and setCurrentItem then marks no tab.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        // Math.max keeps the index at 0 or above; the call also sets the pager to the page it
        // already shows.
        setCurrentItem(Math.max(0, viewPager.getCurrentItem()));
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            return;
        }
        selectedIndex = item;
        // ViewPager reports onPageSelected only when the page changes, so the call back from
        // onPageSelected ends here without a loop.
        viewPager.setCurrentItem(item);
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            tabLayout.getChildAt(i).setSelected(i == item);
        }
        if (item >= 0 && item < count) {
            final View tab = tabLayout.getChildAt(item);
            // Posted so the tab's left edge and width are known after layout. With a strip 1080 px
            // wide and a tab at left 1200 that is 240 wide, it scrolls to 1200 - (1080 - 240) / 2
            // = 780, which centres the tab.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    private int tabWidth() {
        // Width 1080 with visibleTabCount 4 gives 270 px per tab; a count of 0 lets each tab wrap
        // its text.
        int width = getMeasuredWidth() > 0 ? getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;
        return visibleTabCount > 0 ? width / visibleTabCount : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (visibleTabCount > 0) {
            // Splits the width this view was given, e.g. 720 / 3 = 240 per tab.
            int width = MeasureSpec.getSize(widthMeasureSpec) / visibleTabCount;
            boolean changed = false;
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                ViewGroup.LayoutParams params = tabLayout.getChildAt(i).getLayoutParams();
                if (params.width != width) {
                    params.width = width;
                    changed = true;
                }
            }
            if (changed) {
                // A second measure is needed only when a width changed, because the new widths
                // apply to the tabs only on their next measure.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
