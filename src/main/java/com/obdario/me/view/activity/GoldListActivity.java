/*
 * Shows a point history split into tabs. onCreate sets up an empty pager with
 * PointListPagerAdapter tied to the tab layout, then asks MallPointPresenter for the list of the
 * type in the KEY_TYPE extra. onPointList feeds the answer to the adapter, and network errors go
 * to the base class's handleErrorAction.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rensavio.android.sdk.net.NetError;
import com.seldalia.jinzuan.R;
import com.obdario.me.contract.MallPointPresenter;
import com.obdario.me.contract.MallPresenter;
import com.obdario.me.contract.PointListView;
import com.obdario.me.model.bean.PointListBean;
import com.obdario.me.view.adapter.PointListPagerAdapter;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 积分明细: the tabs of the point type given as "KEY_TYPE" come from the server, one
 * PointListFragment each; the title is the one the shown list reports (updateTitle).
 */
public class GoldListActivity extends BaseObdaRioActivity implements PointListView {

    private MallPresenter presenter;
    private TextView titleView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PointListPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.ll_tab);
        viewPager = findViewById(R.id.ll_pager);
        pagerAdapter = new PointListPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The new presenter is not stored here. The next line reads the presenter field, which
        // only setPresenter assigns, so the constructor must have called setPresenter or that call
        // fails on null.
        new MallPointPresenter(this);
        ((MallPointPresenter) presenter).loadPointList(getIntent().getStringExtra("KEY_TYPE"));
    }

    @Override
    protected void onDestroy() {
        // Null when setPresenter never ran.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    public void updateTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onPointList(PointListBean bean) {
        // setupWithViewPager watches the adapter, so after notifyDataSetChanged the tab layout
        // rebuilds its tabs from the new pages.
        pagerAdapter.setData(bean.getData());
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        handleErrorAction(error);
    }
}
