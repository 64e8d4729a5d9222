/*
 * Builds its layout in code: a CommonTitleView stacked over a ViewPager, with the recharge page
 * first and the exchange page second. The left icon goes to RechargeCoinsCloseListener and the
 * right icon to RechargeCoinsItemClickListener. Both listeners get this activity, whose fragments
 * and tab fields are public.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.more.adapter.BasePagerAdapter;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 充值页（标签版）：the tabs of rankingList, each matched by name to the recharge page, the exchange
 * page or a help link (RechargeCoinsItemClickListener); the close icon finishes it
 * (RechargeCoinsCloseListener).
 */
public class RechargeCoinsActivityNew extends BaseObdaRioActivity {

    public final List<RankingListType> rankingList = new ArrayList<>();
    public int selectedIndex;
    public String firstTabName;
    public String secondTabName;
    public String thirdTabName;
    public RechargeCoinsFragment rechargeFragment;
    public ExchangeFragment exchangeFragment;

    private CommonTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new CommonTitleView(this);
        root.addView(titleView);
        ViewPager pager = new ViewPager(this);
        // A ViewPager that hosts fragments needs an id of its own for the fragment manager to
        // attach the pages to.
        pager.setId(View.generateViewId());
        // A height of 0 with weight 1 lets the pager take all the height left under the title.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new RechargeCoinsCloseListener(this));
        titleView.getIv_right().setOnClickListener(new RechargeCoinsItemClickListener(this));

        rechargeFragment = new RechargeCoinsFragment();
        exchangeFragment = new ExchangeFragment();
        // The titles are passed as null, and the pages go in the order recharge, then exchange.
        pager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), Arrays.asList(rechargeFragment, exchangeFragment), null));
    }
}
