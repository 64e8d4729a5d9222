/*
 * Serves a fixed list of prebuilt views to a ViewPager, adding and removing the same View objects
 * as pages come and go.
 */
package com.obdario.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以 View 为页面的 ViewPager 适配器；titles 为 null 时页面没有标题
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> views;
    private final List<String> titles;

    public ViewPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list means zero pages rather than an error.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title list gives null; for example, three views with two titles leave
        // page 2 untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
