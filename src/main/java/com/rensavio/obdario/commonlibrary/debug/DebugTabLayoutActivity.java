package com.rensavio.obdario.commonlibrary.debug;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug screen for the tab strip: a few tabs set up as the app's screens do, and a line naming the
 * tab selected.
 */
public class DebugTabLayoutActivity extends BaseCommonActivity {

    private RensaVioTabLayout tabLayout;
    private TextView selectedText;

    @Override
    protected int initContentView() {
        return R.layout.common_activity_debug_tablayout;
    }

    @Override
    protected void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        selectedText = findViewById(R.id.tv_selected);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedText.setText(String.valueOf(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initDatas() {
        List<CustomTabItem> tabs = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            tabs.add(new CustomTabItem("Tab " + i));
            // setTabs dresses the tabs already in the layout, so they are added first.
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.setTabs(tabs);
    }
}
