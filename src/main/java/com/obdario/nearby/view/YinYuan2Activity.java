package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.ranking.entity.RankingListType;

import java.util.ArrayList;
import java.util.List;

/**
 * The fate cards in pages, one YinYuanFragment per nearby list tab. The tabs come from the JSON
 * cached under nearby_KEY_NEAR_LIST_TAB and else from the config's nearlist; without any tab a
 * single page is shown. Leaving the screen stops the card voices, unless a page marked it inactive
 * because it opened a profile that keeps the voice playing.
 */
public class YinYuan2Activity extends FragmentActivity {
    public static YinYuan2Activity instance;

    private ViewPager viewPager;
    private final List<RankingListType> rankingTypes = new ArrayList<>();
    private boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        setContentView(viewPager);

        try {
            ArrayList<RankingListType> cached = new Gson().fromJson(PrefsStore.getString("nearby_KEY_NEAR_LIST_TAB", ""),
                    new ArrayListRankingTypeToken(this).getType());
            if (cached != null) {
                rankingTypes.addAll(cached);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rankingTypes.isEmpty() && ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getNearlist() != null) {
            rankingTypes.addAll(ApplicationBase.getCdeBean().getNearlist());
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                YinYuanFragment fragment = new YinYuanFragment();
                fragment.setPageIndex(position);
                if (position < rankingTypes.size()) {
                    fragment.setListSource(rankingTypes.get(position).getName());
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return Math.max(1, rankingTypes.size());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position < rankingTypes.size() ? rankingTypes.get(position).getTitle() : null;
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** False while a page's profile screen keeps the card voice playing. */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (active) {
            sendBroadcast(new Intent(BroadcastActions.STOP_VOICE));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
