package com.obdario.view.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one Fragment per data item. fragments and items stay index-aligned, so getItem, getData
 * and getPageTitle all take the same position, and each throws on an out-of-range one.
 */
public abstract class BaseFragmentPagerAdapter<DATA> extends FragmentPagerAdapter {
    protected FragmentActivity activity;
    private   FragmentManager       fragmentManager;
    private   List<DATA>     items;
    private List<Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentActivity a) {
        super(a.getSupportFragmentManager());
        activity = a;
        fragmentManager = a.getSupportFragmentManager();
        items = new ArrayList<DATA>();
        fragments = new ArrayList<Fragment>();
    }

    /**
     * 获取指定项的Fragment
     *
     * @param position
     *             位置
     * @return Fragment
     */
    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 获取指定项的数据
     *
     * @param position
     * @return 数据
     */
    public DATA getData(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return createTitle(position, items.get(position));
    }

    /**
     * 生用于生成加载数据所生成的Title
     *
     * @param trueposition
     *             真实位置
     * @param data
     *             数据
     * @return title
     */
    public abstract CharSequence createTitle(int trueposition, DATA data);

    /**
     * 获取FragmentList
     *
     * @return List<Fragment>
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * 设定加载的数据数据传入时将转换为相应的Fragment
     *
     * @param data
     */
    public void setData(List<DATA> data) {
        // Removes the old fragments before the list is rebuilt. commitAllowingStateLoss lets this
        // run even after the host has saved its state.
        for (Fragment f : fragments) {
            if (f.isAdded()) {
                fragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
        fragments.clear();
        if (data == null) {
            // Replaces the stored list rather than clearing it, so a caller's list stored by an
            // earlier setData is left as it was.
            items = new ArrayList<DATA>();
        } else {
            // Stores the caller's list itself. Later edits to it change getCount, but no fragments
            // are made for added items.
            items = data;
            for (int i = 0; i < items.size(); i++) {
                fragments.add(createFragment(i, items.get(i)));
            }
        }
    }

    /**
     * 生成加载数据所生成的Fragment
     *
     * @param truePosition
     *             真实位置
     * @param data
     *             数据
     * @return 目标Fragment
     */
    public abstract Fragment createFragment(int truePosition, DATA data);

    public void onPageRemoved(int index) {

    }

    /**
     * Same as the activity constructor, but setData removes fragments through fm.
     */
    public BaseFragmentPagerAdapter(FragmentActivity a, FragmentManager fm) {
        super(fm);
        activity = a;
        fragmentManager = fm;
        items = new ArrayList<DATA>();
        fragments = new ArrayList<Fragment>();
    }
}
