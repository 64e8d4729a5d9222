/*
 * Styles the custom tab views of LiveBeautyConfigFragment's TabLayout and shows or hides the
 * panels that belong to each tab. The tab's own text decides which panels move. The label literal
 * maps to levelDefaultLayout and beautySetLayout, and any other text maps to filterSetLayout and
 * recyclerView, so selecting one tab and unselecting the other swaps the visible pair.
 */
package com.obdario.live.Fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;

class BeautyTabListener implements TabLayout.OnTabSelectedListener {
    final LiveBeautyConfigFragment fragment;

    BeautyTabListener(LiveBeautyConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a custom view are skipped, because the text and line views are looked up
        // inside it.
        if (tab.getCustomView() == null) {
            return;
        }

        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        tv.setTextColor(this.fragment.getResources().getColor(R.color.white));
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(0);
        if ("美颜".equals(tv.getText().toString())) {
            this.fragment.levelDefaultLayout.setVisibility(View.VISIBLE);
            this.fragment.beautySetLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.filterSetLayout.setVisibility(View.VISIBLE);
            this.fragment.recyclerView.setVisibility(View.VISIBLE);
        }

    }

    public void onTabUnselected(TabLayout.Tab tab) {

        if (tab.getCustomView() == null) {
            return;
        }

        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        // Unselected tabs use the white_50 colour instead of white, and the panels matched by the
        // same text test are set to GONE.
        tv.setTextColor(this.fragment.getResources().getColor(R.color.white_50));
        tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(0);
        if ("美颜".equals(tv.getText().toString())) {
            this.fragment.levelDefaultLayout.setVisibility(View.GONE);
            this.fragment.beautySetLayout.setVisibility(View.GONE);
        } else {
            this.fragment.filterSetLayout.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Reselecting a tab changes nothing.
     */
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
