/*
 * Pager adapter for the visitor tabs that builds one fragment per CustomTabItem. Each fragment
 * gets the tab's name under "KEY_TYPE". A tab named "visitme" gets VisitMeFragment and any other
 * name gets MyVisitFragment. The last newInstance argument is true only for position 0. A tab's
 * title is its own title, or an empty string for a null tab.
 */
package com.obdario.view.adapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.me.fragment.MyVisitFragment;
import com.obdario.me.fragment.VisitMeFragment;

public class VisitorFragmentPagerAdapter extends BaseFragmentPagerAdapter<CustomTabItem> {

    public VisitorFragmentPagerAdapter(FragmentActivity context) {
        super(context);
    }

    /**
     * Untyped entry point that casts data to CustomTabItem and then builds the fragment the same
     * way as createFragment.
     */
    public BaseCommonFragment getItemFragment(int position, Object data) {
        return createFragment(position, (CustomTabItem) data);
    }

    @Override
    public CharSequence createTitle(int position, CustomTabItem data) {
        return titleOf(data);
    }

    public CharSequence titleOf(CustomTabItem tab) {
        if (tab != null) {
            return tab.getTitle();
        } else {
            return "";
        }
    }

    @Override
    public BaseCommonFragment createFragment(int pos, CustomTabItem tab) {
        Bundle args = new Bundle();
        args.putString("KEY_TYPE", tab.getName());
        // The literal comes first in equals, so a null name picks MyVisitFragment instead of
        // throwing.
        Class cls = "visitme".equals(tab.getName())?VisitMeFragment.class: MyVisitFragment.class;
        return (BaseCommonFragment) BasePagerFragment.newInstance(activity, cls, args, pos == 0);
    }
}
