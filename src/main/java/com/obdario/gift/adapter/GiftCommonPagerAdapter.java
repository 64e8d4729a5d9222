/*
 * Supplies one GiftViewFragment per page, each given its own list from items; e.g. three lists
 * give three pages, and page 1 gets items.get(1) with pagerSelected 1. As a state pager adapter it
 * can destroy pages out of view and rebuild them through getItem.
 */
package com.obdario.gift.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdario.chat.entity.Gift;
import com.obdario.gift.view.fragment.GiftCommonFragment;
import com.obdario.gift.view.fragment.GiftViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物-礼物分页适配器，每页为一个礼物表格
 *
 */
public class GiftCommonPagerAdapter extends FragmentStatePagerAdapter {

    private String indexFrom;//来源
    private Context context;
    private List<List<Gift>> items = new ArrayList<>();


    public GiftCommonPagerAdapter(Context context, String indexFrom, FragmentManager fragmentManager, List<List<Gift>> items) {
        super(fragmentManager);
        this.items = items;
        this.context = context;
        this.indexFrom = indexFrom;
        // Creating the adapter resets the static first-tab selection to item 0, which the item
        // adapters read when highlighting.
        GiftCommonFragment.firstTypeSelectedItem = 0;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }


    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged,
        // so changed lists are shown.
        return POSITION_NONE;
    }


    @Override
    public GiftViewFragment getItem(int position) {
        /**
         *  1、items{按照page分组的礼物列表}
         */
        Bundle args = new Bundle();
        args.putString("indexfrom", this.indexFrom);//来源
        args.putInt("pagerSelected", position);//viewpage当前页
        GiftViewFragment fragment = (GiftViewFragment) Fragment.instantiate(context, GiftViewFragment.class.getName(), args);
        fragment.setGifts(items.get(position));//设置当前页的礼物
        return fragment;
    }

}
