package com.obdario.view.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentStatePagerAdapter over a list of items: each item gets a title and a fragment from the
 * subclass. Fragments are made once per item when the data is set and kept by position.
 */
public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<?> items = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public BaseFragmentStatePagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public abstract CharSequence getItemTitle(int index, Object itemData);

    public abstract Fragment getItemFragment(int index, Object itemData);

    public void setData(List<?> data) {
        fragments.clear();
        items = data == null ? new ArrayList<>() : data;
        for (int i = 0; i < items.size(); i++) {
            fragments.add(getItemFragment(i, items.get(i)));
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItemTitle(position, items.get(position));
    }
}
