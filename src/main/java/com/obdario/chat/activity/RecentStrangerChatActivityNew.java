/*
 * Shows the stranger-message screen: a TabPageIndicator over a ViewPager whose tabs are parsed
 * from a fixed JSON list into RankingListType entries. StrangerPagerAdapter turns each entry into
 * a fragment, choosing the class from its name or its sub-ranks. A receiver registered in onCreate
 * and removed in onDestroy saves new-friend or new-message flags depending on currentTab, then
 * refreshes the indicator. The right button only broadcasts a click action, and the left button
 * closes the screen.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.fragment.RecentFriendFragment;
import com.obdario.chat.activity.fragment.RecentStrangerMsgFragment;
import com.obdario.common.CommonConfig;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.PrefsStore;
import com.obdario.dynamic.fragment.SubDynamicFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RecentStrangerChatActivityNew extends BaseFragmentActivity implements View.OnClickListener {
	int currentTab;
	Button rightButton;
	TabPageIndicator tabIndicator;
	private Button leftButton;
	private ViewPager viewPager;
	List<RankingListType> rankingTypes = new ArrayList<>();
	private StrangerPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, false);
		// The theme is chosen from CommonConfig.variant before setContentView, so the inflated
		// layout uses it.
		if (0 == CommonConfig.variant) setTheme(R.style.Theme_NewMessageListActivity);
		else setTheme(R.style.Theme_NearByNewListActivityMajia);
		
		setContentView(R.layout.chat_stranger_recent_message_new_layout);
		setRootViewFitsSystemWindows(false);
		getSystemBarTintManager().setStatusBarTintEnabled(false);
		// 系统状态栏透明 begin
		View statusBarTintView = findViewById(R.id.statusBarTintView);
		ViewGroup.LayoutParams statuLayoutParams = statusBarTintView.getLayoutParams();
		// Adds the status bar height only when isStatusBarTintEnabled() returns true; otherwise the tint view keeps its
		// layout height.
		statuLayoutParams.height += (getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0);
		statusBarTintView.setLayoutParams(statuLayoutParams);
		// 系统状态栏透明 end

		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_new_chat_msg);
		tabIndicator.setIndex(2);
		viewPager = (ViewPager) findViewById(R.id.pager_new_chat_msg);
		viewPager.setOffscreenPageLimit(1);
		pagerAdapter = new StrangerPagerAdapter(this);
		// The adapter is attached while still empty, so the indicator can bind to the pager before
		// the tab list is parsed below.
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));
		rightButton = (Button) findViewById(R.id.button_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		leftButton = (Button) findViewById(R.id.button_left);
		leftButton.setOnClickListener(this);
		// Fixed tab list with one entry named "msg". It has no sub-ranks and is not "friend", so
		// createFragment makes the single page a RecentStrangerMsgFragment with findTypeName
		// "msg".
		String msgListString = "{\"msglist\":[{\"name\":\"msg\",\"title\":\"消息\"}]}";
		JSONArray jArr = CommonUtils.optJsonArray(CommonUtils.parseJsonObject(msgListString, true), "msglist");
		// If parsing yields no array, rankingTypes keeps the empty list from its field. No data is
		// then set and no page listener is added.
		if (null != jArr) rankingTypes = new Gson().fromJson(jArr.toString(), new RankingListTypeToken(this).getType());
		if (null != rankingTypes && rankingTypes.size() > 0) {
			pagerAdapter.setData(rankingTypes);
			// The adapter is set again after setData so the pager picks up the new entries, and
			// the indicator then rebuilds its tabs.
			viewPager.setAdapter(pagerAdapter);
			viewPager.addOnPageChangeListener(new RecentStrangerPageChangeListener(this));
			tabIndicator.notifyDataSetChanged();
		}

		// 新好友、新消息广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_NEW_FRIEND);
		filter.addAction(BroadcastActions.ACTION_NEW_MESSAGE);
		registerReceiver(statusReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
			statusReceiver = null;
		}
	}

	private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each flag is stored only when currentTab matches, new friends at 0 and new messages
			// at 1, and the indicator is then refreshed.
			if (BroadcastActions.ACTION_NEW_FRIEND.equals(intent.getAction())) {
				if (currentTab == 0) {
					PrefsStore.saveBoolean("msg.new.friend", true);
					if (tabIndicator != null) {
						tabIndicator.notifyDataSetChanged();
					}
				}
			} else if (BroadcastActions.ACTION_NEW_MESSAGE.equals(intent.getAction())) {
				if (currentTab == 1) {
					PrefsStore.saveBoolean("msg.new.msg", true);
					if (tabIndicator != null) {
						tabIndicator.notifyDataSetChanged();
					}
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_left :
				finish();
				break ;
			case R.id.button_right :
				// The right-button click is passed on only as a broadcast; this activity does
				// nothing else with it.
				Intent intent = new Intent(BroadcastActions.ACTION_STRANGER_RIGHT_CLICK);
				sendBroadcast(intent);
				break ;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private class StrangerPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
		
		public StrangerPagerAdapter(FragmentActivity activity) {
			super(activity);
		}

		@Override
		public CharSequence createTitle(int position, RankingListType item) {
			return titleOf(item);
		}
		
		public CharSequence titleOf(RankingListType object) {
			return object.getTitle();
		}

		/**
		 * Entries without sub-ranks pick a fragment by name: "friend" gives RecentFriendFragment
		 * and any other name gives RecentStrangerMsgFragment, both receiving the name as
		 * findTypeName. Entries with sub-ranks pass the whole type to SubDynamicFragment. The last
		 * argument is true only for the first page.
		 */
		@Override
		public Fragment createFragment(int position, RankingListType rankingListType) {
			Bundle args = new Bundle();
			List<RankingListType> subTypes = rankingListType.getSubrank();
			Class<? extends Fragment> clazz = null;
			if (subTypes == null || subTypes.isEmpty()) {
				String name = rankingListType.getName();
				args.putString("findTypeName", name);
				if ("friend".equals(name)) {
					clazz = RecentFriendFragment.class;
				} else {
					clazz = RecentStrangerMsgFragment.class;
				}
			} else {
				args.putSerializable("key_dynamic_type", rankingListType);
				clazz = SubDynamicFragment.class;
			}
			return BasePagerFragment.newInstance(activity, clazz, args, position == 0);
		}
	}
}
