/*
 * Shows visitor records as two tabs, "visitme" and "myvisit", in a ViewPager. The pager's adapter
 * and the tab layout receive the same tab item list. The back icon finishes the activity, and the
 * tab layout is bound to the pager and given the items with option true and index 0.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.seldalia.jinzuan.R;
import com.obdario.view.BaseActivity;
import com.obdario.view.adapter.VisitorFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客浏览记录
 *
 */
public class VisitorRecordActivity extends BaseActivity {
	private ImageView backButton;//返回
	private ViewPager viewPager;
	private RensaVioTabLayout tabLayout;
	VisitorFragmentPagerAdapter pagerAdapter;
	List<CustomTabItem> tabItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vistore_record);

		// The list is cleared before the two items are added, so it holds exactly these two, in
		// this order.
		tabItems.clear();
		tabItems.add(new CustomTabItem("", "visitme"));
		tabItems.add(new CustomTabItem("", "myvisit"));

		pagerAdapter = new VisitorFragmentPagerAdapter(this);
		// The adapter and the tab layout share this one list, so both see the same entries in the
		// same order.
		pagerAdapter.setData(tabItems);

		viewPager = findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		tabLayout = findViewById(R.id.rensavioTabLayout);

		backButton = (ImageView) findViewById(R.id.iv_left);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The pager is bound only after its adapter has been set above.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabsWithOptions(tabItems, true, 0);
	}


}
