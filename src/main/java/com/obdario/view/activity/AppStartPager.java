package com.obdario.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.user.model.UserLoginInfo;
import com.weihua.tools.SharePreferenceHelp;

/**
 * 启动页（应用入口）<br>
 * 有有效的启动广告时先显示广告页，之后已登录进入主界面，未登录进入登录页。
 * 从后台回到前台重新显示广告时（showFront=1），关闭后回到原来的页面。
 */
@Route(path = "/app/AppStartPager")
public class AppStartPager extends Activity {

	/** 广告页加载等待的最长时间 */
	private static final long AD_LOAD_TIMEOUT = 3000L;
	/** 广告页显示后自动关闭的时间 */
	private static final long AD_SHOW_TIME = 3000L;

	WebView htmlView;
	RelativeLayout adContainer;
	View closeButton;
	final AdReporter adReporter = new AdReporter();
	String adId;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean showFront;
	private boolean leaving;

	private final Runnable loadTimeout = new Runnable() {
		@Override
		public void run() {
			goNext();
		}
	};

	private final Runnable autoClose = new Runnable() {
		@Override
		public void run() {
			goNext();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFront = getIntent().getIntExtra("showFront", 0) == 1;
		setContentView(buildContentView());
		goNext();
	}

	private View buildContentView() {
		RelativeLayout root = new RelativeLayout(this);
		adContainer = new RelativeLayout(this);
		root.addView(adContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView skip = new TextView(this);
		skip.setText("跳过");
		skip.setGravity(Gravity.CENTER);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		skip.setPadding(2 * padding, padding, 2 * padding, padding);
		skip.setVisibility(View.GONE);
		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goNext();
			}
		});
		RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		skipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		skipParams.topMargin = 4 * padding;
		skipParams.rightMargin = 2 * padding;
		root.addView(skip, skipParams);
		closeButton = skip;
		return root;
	}

	/** 广告页已显示：按显示时间自动关闭 */
	void scheduleAutoClose() {
		handler.removeCallbacks(autoClose);
		handler.postDelayed(autoClose, AD_SHOW_TIME);
	}

	/** 广告页加载完成，不再等待加载超时 */
	void onIdle() {
		handler.removeCallbacks(loadTimeout);
	}

	/** 本地保存了登录凭据（token 与 userid） */
	boolean hasLoginCredentials() {
		SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(this);
		return !TextUtils.isEmpty(prefs.getStringValue("token")) && !TextUtils.isEmpty(prefs.getStringValue("userid"));
	}

	/** 已恢复出当前登录用户 */
	boolean isLoggedIn() {
		UserLoginInfo info = ApplicationBase.userLoginInfo;
		return info != null && !TextUtils.isEmpty(info.getUserid());
	}

	/** 离开启动页：已登录进入主界面，否则进入登录页 */
	void goNext() {
		if (leaving || isFinishing()) {
			return;
		}
		leaving = true;
		handler.removeCallbacks(loadTimeout);
		handler.removeCallbacks(autoClose);
		if (!showFront) {
			Class<?> next = hasLoginCredentials() && isLoggedIn() ? MainTabActivity.class : LoginQuickActivity.class;
			startActivity(new Intent(this, next));
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// 启动页不响应返回键，由广告时间或跳过离开
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (htmlView != null) {
			htmlView.destroy();
			htmlView = null;
		}
		super.onDestroy();
	}

	/** 启动广告的统计上报 */
	class AdReporter {
		/** 广告页加载失败：不再等待该广告，直接离开启动页 */
		void reportLoadError(String failedAdId) {
			if (TextUtils.equals(failedAdId, adId)) {
				goNext();
			}
		}
	}
}
