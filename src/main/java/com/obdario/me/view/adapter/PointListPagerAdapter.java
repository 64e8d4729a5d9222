/*
 * Feeds a fragment pager from point-list tab beans. The base adapter's Object-typed callbacks cast
 * each item to a tab bean. The tab title comes from the bean's title, and each page is a
 * PointListFragment created through BasePagerFragment.newInstance. The page arguments carry both
 * the bean's type and its page type.
 */
package com.obdario.me.view.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.me.model.bean.PointListBean;
import com.obdario.me.view.fragment.PointListFragment;

/**
 * Package: com.obdario.me.view.adapter
 * Description: viewpager频道列表适配器
 */

public class PointListPagerAdapter extends BaseFragmentPagerAdapter {

    public PointListPagerAdapter(FragmentActivity context) {
        super(context);
    }

    /**
     * 根据数据创建fragment
     */
    @Override
    public BaseCommonFragment createFragment(int postion, Object t) {
        // Any item that is not a PointListBean.ListBean throws ClassCastException here and in
        // createTitle.
        return createFragment(postion, (PointListBean.ListBean) t);
    }

    /**
     * 根据数据获取title
     */
    @Override
    public CharSequence createTitle(int postion, Object t) {
        return getTabTitle((PointListBean.ListBean) t);
    }

    /**
     * 获取频道Title
     */
    public CharSequence getTabTitle(@NonNull PointListBean.ListBean tagBean) {
        return tagBean.getTitle();
    }

    /**
     * 通过标签对象和fragmentPosition 创建fragment
     */
    public BaseCommonFragment createFragment(int position, @NonNull PointListBean.ListBean tagBean) {
        Bundle args = new Bundle();
        args.putString("KEY_TYPE", tagBean.getType());
        args.putString("KEY_PAGE_TYPE", tagBean.getPage_type());
        // The final flag is true only for the first tab, at position 0.
        return (BaseCommonFragment) BasePagerFragment.newInstance(activity, PointListFragment.class, args, position == 0);
    }
}
