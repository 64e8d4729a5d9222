/*
 * Shows three relation lists (follows, fans and visitors) as tabbed pages of a ViewPager. The tabs
 * are SimpleTabItems tagged 1 to 3. The same item list feeds the pager adapter, which turns each
 * tag into a fragment and each text into a page title. It also feeds RelationTabHandler, which
 * selects the starting tab from the intent extra.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;
import com.obdario.common.SimpleTabHandler;
import com.obdario.me.view.fragment.FollowMeFragment;
import com.obdario.me.view.fragment.MyFollowFragment;
import com.obdario.me.view.fragment.VisitorFragment;
import com.obdario.view.BaseActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

public class RelationActivity extends BaseActivity {
	
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private SimpleTabHandler tabHandler;
	private List<SimpleTabHandler.SimpleTabItem> tabItems;
	private RelationPagerAdapter pagerAdapter;
	private int relationTag;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relation);
		// With no extra the tag is 2, so the fans tab opens first.
		relationTag = getIntent().getIntExtra("me_KEY_RELATION_TAG", 2);
		
		findViewById(R.id.iv_back).setOnClickListener(v -> finish());
		tabLayout = (TabLayout) findViewById(R.id.ll_tab);
		viewPager = (ViewPager) findViewById(R.id.ll_pager);
		
		tabItems = new ArrayList<>();
		tabItems.add(new SimpleTabHandler.SimpleTabItem(1, "关注"));
		tabItems.add(new SimpleTabHandler.SimpleTabItem(2, "粉丝"));
		tabItems.add(new SimpleTabHandler.SimpleTabItem(3, "来访"));
		
		pagerAdapter = new RelationPagerAdapter(this);
		pagerAdapter.setData(tabItems);
		viewPager.setAdapter(pagerAdapter);
		// setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
		// setAdapter.
		tabLayout.setupWithViewPager(viewPager);
		
		tabHandler = new RelationTabHandler(this, tabLayout);
		tabHandler.setItems(tabItems);
		if (null != tabHandler) {
			// The tag is matched against the item tags, not against the page position.
			tabHandler.selectTabByTag(relationTag);
		}
	}
	
	/**
	 * Maps each SimpleTabItem to a page: the title comes from its text and the fragment class from
	 * its tag.
	 */
	private static class RelationPagerAdapter extends BaseFragmentPagerAdapter {
		
		public RelationPagerAdapter(FragmentActivity activity) {
			super(activity);
		}
		
		@Override
		public Fragment createFragment(int position, Object data) {
			return createFragment(position, (SimpleTabHandler.SimpleTabItem) data);
		}
		
		@Override
		public CharSequence createTitle(int position, Object data) {
			return getTitle((SimpleTabHandler.SimpleTabItem) data);
		}
		
		public CharSequence getTitle(SimpleTabHandler.SimpleTabItem data) {
			return data.getText();
		}
		
		public Fragment createFragment(int position, SimpleTabHandler.SimpleTabItem data) {
			Bundle bundle = new Bundle();
			Class cls;
			// Any unknown tag falls back to the follow list, the same as tag 1.
			switch (data.getTag()) {
				case 1: // 关注
					cls = MyFollowFragment.class;
					break;
				case 2: // 粉丝
					cls = FollowMeFragment.class;
					break;
				case 3: // 来访
					cls = VisitorFragment.class;
					break;
				default:
					cls = MyFollowFragment.class;
					break;
			}
			// The bundle is always empty. The last argument is true only for the page at position
			// 0.
			return BasePagerFragment.newInstance(activity, cls, bundle, position == 0);
		}
	}
}
