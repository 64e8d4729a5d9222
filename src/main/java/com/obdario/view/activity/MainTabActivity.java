/*
 * Hosts the main screen's bottom menu. Menu entries from stored or startup config become TabHost
 * pages, one Activity for each known menu name, each with a matching TabLayout tab whose TabView
 * is selected and switched from the listener in initTabs. tabIds is filled in step with both
 * widgets, so a menu name has the same index in each. Events posted on EventBus under this class's
 * name reach the EventMsgConsumer subscribed in onCreate, and two broadcasts start live streaming
 * and refresh the unread count. Deep links arrive as the common_key_tag extra, both on create and
 * on a new intent, and everything registered in onCreate is released in onDestroy.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.AfterTask;
import com.obdario.common.asynctask.MenuInfoTask;
import com.obdario.common.entity.CDEBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.view.scroll.ScrollManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.discover.view.activity.DiscoverActivity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.view.custom.TabView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonTabActivity;
import com.seldalia.jinzuan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 主界面：底部菜单（button_tabs 配置）切换各主页面，每个菜单对应一个页面 Activity
 */
@Route(path = "/app/MainTabActivity")
public class MainTabActivity extends BaseCommonTabActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
	 * older instance's destroy never clears a newer MainTabActivity that replaced it.
	 */
	public static MainTabActivity instance;

	/** 菜单名 → 页面 */
	private static final Map<String, Class<?>> TAB_PAGES = new LinkedHashMap<>();

	static {
		// Only menu names listed here get a tab; the tab order follows the order of the menu
		// config, not the insertion order of this map.
		TAB_PAGES.put("yinyuan", NearByActivityNew.class);
		TAB_PAGES.put("live", FindActivityNew.class);
		TAB_PAGES.put("ranks", RankingActivity.class);
		TAB_PAGES.put("message", RecentChatActivityNew.class);
		TAB_PAGES.put("chat_room", ChatRoomListActivity.class);
		TAB_PAGES.put("discover", DiscoverActivity.class);
		TAB_PAGES.put("blog", DynamicListActivity.class);
		TAB_PAGES.put("my", MeActivity.class);
	}

	/** 未读消息数 */
	public int unreadCount;

	public TabHost tabHost;
	TabLayout tabLayout;
	/** 已加入的菜单名，与 tabLayout 的顺序一致 */
	final List<String> tabIds = new ArrayList<>();
	/** 启动后默认选中的菜单名 */
	String homepageTab;

	View mainTabLayout;
	LinearLayout bottomTabView;
	int scrollY;

	ImageView startImageView;
	SVGAImageView svgaStartView;

	private String yinyuanTabId = "yinyuan";
	private Observable<EventMsg> eventObservable;
	private Disposable eventDisposable;

	/** 开播：直播页的开播按钮发来，由直播页申请麦克风与相机权限（请求码 1），其 onRequestPermissionsResult 进入开播页 */
	private final BroadcastReceiver startLiveReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The TabHost starts each page under its tab tag, so "live" finds the FindActivityNew
			// page; it is null when the live menu is not configured or its page has not been
			// opened yet, and then nothing is requested.
			Activity livePage = getLocalActivityManager().getActivity("live");
			if (livePage != null) {
				ActivityCompat.requestPermissions(livePage, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
			}
		}
	};

	/**
	 * 未读数变化：重新统计未读消息数，底部消息菜单（1006）与消息页标题（im_EVENT_CODE_CHAT_002）显示它
	 */
	private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int count = ChatModuleManager.getInstance().getBadgeCount();
			EventBus.getDefault().post(MainTabActivity.class.getName(), new EventMsg(1006, count));
			EventPublisher.getInstance().post("im_EVENT_CODE_CHAT_002", count);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main_tab);
		tabHost = getTabHost();
		mainTabLayout = findViewById(R.id.main_tab_layout);
		bottomTabView = (LinearLayout) findViewById(R.id.bottom_tab_view);
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// Fixed, filling tabs share the bar's width, and with a zero-height indicator the selected
		// look comes only from each TabView's selected state, set in the listener in initTabs.
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setSelectedTabIndicatorHeight(0);
		startImageView = (ImageView) findViewById(R.id.start_image_view);
		svgaStartView = (SVGAImageView) findViewById(R.id.svga_start_view);

		mainTabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MainTabLayoutListener(this));
		ScrollManager.getInstance().setListener(new MainTabScrollListener(this));
		// Registered under this class's name, the same key that unreadReceiver posts event 1006 to
		// and that onDestroy unregisters with.
		eventObservable = EventBus.getDefault().register(MainTabActivity.class.getName());
		eventDisposable = eventObservable.subscribe(new EventMsgConsumer(this));

		// Read before initTabs, which selects this menu at its end; an empty or unknown name falls
		// back to the first tab.
		homepageTab = PrefsStore.getString("obdario_homepage", "");
		initTabs(true);
		showStartAnimation();

		// 协议提示与后台服务在界面显示后处理
		mainTabLayout.post(new MainTabAgreementRunnable(this));
		// 刷新菜单配置，有新配置时重建底部菜单
		new MenuInfoTask(new MainTabTaskCallback(this)).executeTask(new String[0]);
		// 登录后配置（高级搜索、我的页关注/粉丝入口等），到达时发 EVENT_CODE_0004
		new AfterTask(null).executeTask(new String[0]);
		new DynamicVideoCacheCleanTask(this).executeTask(new Void[0]);
		// Handled after initTabs, when the tabs are already in place.
		openTag(getIntent());
		// Both receivers are registered last and each is unregistered once in onDestroy.
		registerReceiver(startLiveReceiver, new IntentFilter(BroadcastActions.ACTION_START_LIVE));
		registerReceiver(unreadReceiver, new IntentFilter(BroadcastActions.ACTION_UPDATE_UNREAD));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one the
		// activity started with.
		setIntent(intent);
		openTag(intent);
	}

	/** 打开页面带来的 common_key_tag（URL 编码的 obdario:// 链接） */
	private void openTag(Intent intent) {
		String tag = intent == null ? null : intent.getStringExtra("common_key_tag");
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		// The extra is removed before decoding, so the same intent object is acted on only once,
		// even when a bad encoding ends the method early.
		intent.removeExtra("common_key_tag");
		try {
			// A malformed escape such as "%zz" throws IllegalArgumentException, and the link is
			// then dropped with nothing shown.
			tag = URLDecoder.decode(tag, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return;
		}
		DeepLinkHandler.handleUrl(tag, this);
	}

	/**
	 * 建立底部菜单：读本地 button_tabs，没有时用启动配置里的 button_tabs；只加入有对应页面的菜单
	 */
	void initTabs(boolean first) {
		List<MainMenuInfo2> menus = loadMenus();
		List<MainMenuInfo2> shown = new ArrayList<>();
		for (MainMenuInfo2 menu : menus) {
			// Skips null entries, blank names, names with no page in TAB_PAGES and names already
			// in tabIds, so a config that lists "my" twice yields one tab.
			if (menu != null && !TextUtils.isEmpty(menu.getName()) && TAB_PAGES.containsKey(menu.getName())
					&& !tabIds.contains(menu.getName())) {
				shown.add(menu);
			}
		}
		if (!first) {
			tabHost.setCurrentTab(0);
			tabHost.clearAllTabs();
		}
		for (MainMenuInfo2 menu : shown) {
			String name = menu.getName();
			if ("yinyuan".equals(name)) {
				yinyuanTabId = name;
			}
			Intent page = new Intent(this, TAB_PAGES.get(name));
			if ("chat_room".equals(name)) {
				// Tells the chat room list that it is hosted inside the main tabs.
				page.putExtra("fromMainTab", true);
			}
			// The tab tag is the menu name, which is also the id the page runs under in the local
			// activity manager (see startLiveReceiver).
			tabHost.addTab(tabHost.newTabSpec(name).setIndicator(menu.getTitle()).setContent(page));
			tabIds.add(name);

			TabView tabView = new TabView(this);
			tabView.setData(menu);
			tabView.setList(shown);
			TabLayout.Tab tab = tabLayout.newTab();
			tab.setCustomView(tabView);
			// Tabs are added unselected, so no selection event fires before the listener below is
			// attached.
			tabLayout.addTab(tab, false);
		}
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				TabView view = (TabView) tab.getCustomView();
				if (view != null) {
					view.setSelected(true);
					view.switchToTab();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				if (tab.getCustomView() != null) {
					tab.getCustomView().setSelected(false);
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		if (!tabIds.isEmpty()) {
			// Example: with tabIds [yinyuan, message, my] and homepageTab "my", index 2 is
			// selected, while an unlisted name gives -1 and tab 0. This first select() fires
			// onTabSelected, which switches the page.
			int index = tabIds.indexOf(homepageTab);
			TabLayout.Tab tab = tabLayout.getTabAt(index >= 0 ? index : 0);
			if (tab != null) {
				tab.select();
			}
		}
	}

	private List<MainMenuInfo2> loadMenus() {
		List<MainMenuInfo2> menus = null;
		// The local button_tabs value wins. Empty text, malformed JSON, a JSON null or an empty
		// list fall back to the startup config.
		String stored = PrefsStore.getString("button_tabs", "");
		if (!TextUtils.isEmpty(stored)) {
			try {
				menus = new Gson().fromJson(stored, new TypeToken<ArrayList<MainMenuInfo2>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				menus = null;
			}
		}
		if (menus == null || menus.isEmpty()) {
			List<CDEBean.ButtonTab> tabs = ApplicationBase.getCdeBean().getButton_tabs();
			if (tabs != null && !tabs.isEmpty()) {
				Gson gson = new Gson();
				// The Gson round trip turns ButtonTab objects into MainMenuInfo2 by matching JSON
				// field names, and any field with no counterpart is dropped.
				menus = gson.fromJson(gson.toJson(tabs), new TypeToken<ArrayList<MainMenuInfo2>>() {
				}.getType());
			}
		}
		// Never returns null; when neither source has menus, the empty list leaves the bar without
		// tabs.
		return menus != null ? menus : new ArrayList<MainMenuInfo2>();
	}

	/** 缘分页所在菜单的 tag */
	public String getYinyuanTabId() {
		return yinyuanTabId;
	}

	/** 切换到指定菜单；没有该菜单时不动 */
	void switchTab(String name) {
		int index = tabIds.indexOf(name);
		if (index < 0) {
			return;
		}
		TabLayout.Tab tab = tabLayout.getTabAt(index);
		if (tab != null) {
			tab.select();
		}
	}

	private TabView findTabView(String name) {
		int index = tabIds.indexOf(name);
		if (index < 0) {
			return null;
		}
		TabLayout.Tab tab = tabLayout.getTabAt(index);
		return tab != null ? (TabView) tab.getCustomView() : null;
	}

	/** 1006：消息未读数变化 */
	void updateUnreadCount(EventMsg msg) {
		// A payload that is not an Integer is ignored. For example, 5 shows a badge of 5 and 0
		// hides the badge.
		if (msg.getMsg() instanceof Integer) {
			unreadCount = (Integer) msg.getMsg();
			TabView view = findTabView("message");
			if (view != null) {
				view.setNewCount(unreadCount > 0, unreadCount);
			}
		}
	}

	/** 1007：发现页红点 */
	void updateDiscoverRedPoint(EventMsg msg) {
		TabView view = findTabView("discover");
		if (view != null) {
			// Only a Boolean true shows the dot; null or any other payload hides it.
			view.setRedPointVisible(msg.getMsg() instanceof Boolean && (Boolean) msg.getMsg());
		}
	}

	/** 1009：动态菜单的新动态数 */
	void refreshBlogCount() {
		TabView view = findTabView("blog");
		if (view != null) {
			// Re-applies the TabView's current data so that it is drawn again.
			view.setData(view.getmInfo());
		}
	}

	/** 1008：关闭主界面 */
	void handleFinishEvent(boolean finish) {
		if (finish) {
			finish();
		}
	}

	/** 再次显示协议提示（用户未同意时） */
	void showAgreementDialog() {
		new MainTabAgreementRunnable(this).run();
	}

	/** 滚动停止后，底部菜单完全显示或完全收起 */
	void snapBottomTab() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomTabView.getLayoutParams();
		int height = bottomTabView.getHeight();
		// A margin strictly between the two ends was left there by scrolling; at either end there
		// is nothing to snap.
		if (params.bottomMargin == 0 || params.bottomMargin == -height) {
			return;
		}
		// Example: with height 120 the midpoint is -60, so a margin of -50 snaps to 0 (shown) and
		// -70 snaps to -120 (hidden).
		params.bottomMargin = params.bottomMargin > -height / 2 ? 0 : -height;
		bottomTabView.setLayoutParams(params);
	}

	/** 启动动画：配置为 svga 时播放，其余情况直接进入 */
	private void showStartAnimation() {
		// The stored value defaults to "2", so the SVGA plays only when it has been set to "1".
		if ("1".equals(PreferenceHelper.getInstance().getStringOr("common_KEY_START_PAGE_ANIMATION", "2"))) {
			startImageView.setVisibility(View.VISIBLE);
			svgaStartView.setVisibility(View.VISIBLE);
			new SVGAParser(this).decodeFromAssets("start_page.svga", new MainTabSvgaCallback(this));
		} else {
			hideStartAnimation();
		}
	}

	void hideStartAnimation() {
		svgaStartView.stopAnimation(true);
		svgaStartView.setVisibility(View.GONE);
		startImageView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// The subscription is disposed before unregistering, so no further event reaches this
		// activity once it is being destroyed.
		if (eventDisposable != null) {
			eventDisposable.dispose();
		}
		if (eventObservable != null) {
			EventBus.getDefault().unregister(MainTabActivity.class.getName(), eventObservable);
		}
		ScrollManager.getInstance().clearListener();
		unregisterReceiver(startLiveReceiver);
		unregisterReceiver(unreadReceiver);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
