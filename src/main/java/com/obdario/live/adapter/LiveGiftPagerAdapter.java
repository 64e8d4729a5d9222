package com.obdario.live.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdario.chat.entity.Gift;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.Fragment.LiveGridViewFragment;

import java.util.List;

/**
 * The gift panel's pages: one LiveGridViewFragment per page of gifts. indexFrom tells the page
 * which panel it serves (0 live room, 1 chat room, 2 chat, 3 video chat); giftFragment is the live
 * room's panel, null elsewhere. notifyDataSetChanged rebuilds every page from the current lists.
 */
public class LiveGiftPagerAdapter extends FragmentStatePagerAdapter {
    private final GiftFragment giftFragment;
    private final Context context;
    private final int indexFrom;
    private final List<List<Gift>> giftPages;

    public LiveGiftPagerAdapter(GiftFragment giftFragment, Context context, int indexFrom, FragmentManager fragmentManager, List<List<Gift>> giftPages) {
        super(fragmentManager);
        this.giftFragment = giftFragment;
        this.context = context;
        this.indexFrom = indexFrom;
        this.giftPages = giftPages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        LiveGridViewFragment fragment = new LiveGridViewFragment();
        Bundle args = new Bundle();
        args.putInt("indexfrom", indexFrom);
        args.putInt("pagerSelected", position);
        fragment.setArguments(args);
        fragment.setGiftFragment(giftFragment);
        fragment.setGifts(giftPages.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return giftPages == null ? 0 : giftPages.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
