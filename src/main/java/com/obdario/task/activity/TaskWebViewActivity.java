/*
 * Shows help, mall, billing and other web pages chosen by intent extras, inside a web view whose
 * title bar the page can drive. onCreate reads the extras and wires the views, then loadHelpPage
 * picks a URL, configures WebSettings and installs the bridge client. loadPageUrl is the shared
 * loading helper: it adds user-agent headers and, only for hosts under the app's domains, the
 * login user id and token. Link clicks pass through close, bridge, login and deep-link checks
 * before loading, and a page's setNavigationButton message shows a right title button whose tap
 * calls the page back by the stored callback id.
 */
package com.obdario.task.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppUtils;
import com.obdario.control.util.StringUtil2;
import com.obdario.more.util.ShareUtils;
import com.obdario.more.view.bridge.BridgeWebViewClient;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.MyWebView;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskWebViewActivity extends BaseActivity {

	/**
	 * Package-private so TitleWebChromeClient can write page titles into it.
	 */
	CommonTitleView titleView;

	/**
	 * The two failure views are package-private so RetryClickListener can hide them before it
	 * reloads.
	 */
	ImageView loadFailImage;

	TextView loadFailText;


	/*
	 * 进入当前页面的入口标识，默认值为 0，为 1 时隐藏返回按钮
	 */
	private int indexFrom;

	private String helpName;

	private String title;

	private String url;

	private String withdrawType;

	private MyWebView webView;

	/**
	 * Missing string extras stay null, and indexFrom defaults to 0.
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		indexFrom = intent.getIntExtra("indexFrom", 0);
		helpName = intent.getStringExtra("helpName");
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		withdrawType = intent.getStringExtra("withdraw_type");
	}

	/**
	 * Name of the page handler that the right title button calls. Each setNavigationButton message
	 * sets it, and it stays empty until the first one arrives.
	 */
	String callbackId = "";

	/**
	 * Reassigned every time initWebViewClient runs, which happens on each loadHelpPage call;
	 * rightClickListener reads it at click time, so it reaches the current client.
	 */
	private BridgeWebViewClient jsBridge;

	public void initWebViewClient() {
		jsBridge = new JsBridgeWebViewClient(webView);
		webView.setWebViewClient(jsBridge);
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it runs on
	 * that thread's looper. Only what == 1 is handled: a non-empty name shows the right button
	 * with that text and rightClickListener, while an empty name hides the button but keeps its
	 * space.
	 */
	private Handler titleHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				String name = (String)msg.obj;
				if (!StringUtil2.isEmpty(name)){
					titleView.getTv_right().setText(name);
					titleView.getTv_right().setVisibility(View.VISIBLE);
					titleView.getTv_right().setOnClickListener(rightClickListener);
				} else {
					titleView.getTv_right().setVisibility(View.INVISIBLE);
				}
			}
		}

	};

	/**
	 * Passes an empty handler to the superclass and registers setNavigationButton, whose result
	 * reaches the title bar through titleHandler.
	 */
	class JsBridgeWebViewClient extends BridgeWebViewClient {

		public JsBridgeWebViewClient(WebView webView) {
			super(webView, new MessageHandler() {
				@Override
				public void handle(Object data, ResponseCallback callback) {

				}
			});
			registerHandler("setNavigationButton", new MessageHandler() {

				@Override
				public void handle(Object data, ResponseCallback callback) {
					// getString throws JSONException when name or callback is missing; it is
					// caught and logged, and then neither the button nor callbackId changes. For
					// example, {"name":"Share","callback":"onShare"} shows a Share button and
					// stores onShare.
					JSONObject jsonObject = AppHelper.parseJson(data.toString(), false);
					try {
						String name = jsonObject.getString("name");
						callbackId = jsonObject.getString("callback");
						Message msg = new Message();
						msg.what = 1;
						msg.obj = name;
						titleHandler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// Hides the web view and shows the failure image and text. Tapping the image retries,
			// and loadHelpPage makes the web view visible again.
			webView.setVisibility(View.GONE);
			loadFailImage.setVisibility(View.VISIBLE);
			loadFailText.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (webView != null && webView.getSettings() != null) {
					webView.getSettings().setMixedContentMode(
							WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
				}
			}
			// Cancelling stops the load that hit the certificate error.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (StringUtil2.isEmpty(url)){// 为空
				return super.shouldOverrideUrlLoading(view, url);
			}

			if (url.startsWith("ui://close")) {//关闭界面
				return true;
			}

			if (url.startsWith("wvjbscheme")) {//交由JS桥处理

				return super.shouldOverrideUrlLoading(view, url);
			}

			if (interceptWebLogin(view, url)) {//处理登陆url
				return true;
			}

			if (DeepLinkHandler.handleUrl(url,TaskWebViewActivity.this)) {
				return true;
			}

			// The right button belonged to the page being left, so it is hidden, and the link is
			// reloaded through loadPageUrl so it carries the app headers.
			if (webView != null) {
				titleView.getTv_right().setVisibility(View.INVISIBLE);
				loadPageUrl(url);
				webView.requestFocus();
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

	}

	/**
	 * Calls the page handler named by the last stored callbackId with an empty JSON object and
	 * ignores any reply. The JSONException catch is only there because the constructor declares
	 * it.
	 */
	View.OnClickListener rightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				jsBridge.callHandler(callbackId, new JSONObject("{}"), new BridgeWebViewClient.ResponseCallback() {
					@Override
					public void onResult(Object data) {

					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes activity results to the sharing library so its share listener gets the outcome.
		Tencent.onActivityResultData(requestCode,resultCode,data, ShareUtils.qqShareListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_task_webview);
		readIntentExtras();

		//初始化NavBar
		titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
		titleView.getTv_title().setVisibility(View.VISIBLE);
		titleView.getTv_title().setText("");
		titleView.getIv_left().setVisibility(View.VISIBLE);
		titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
		// This listener is replaced by CloseClickListener below unless indexFrom is 1, in which
		// case the button is hidden instead.
		titleView.getIv_left().setOnClickListener(new TitleBackClickListener(this));

		View mStatusBarTintView = findViewById(R.id.statusBarTintView);
		//初始化布局控件
		loadFailText = (TextView) findViewById(R.id.tv_loading_fail);
		loadFailImage = (ImageView) findViewById(R.id.img_loading_fail);
		// Only the image takes retry taps; the failure text has no listener.
		loadFailImage.setOnClickListener(new RetryClickListener(this));

		webView = (MyWebView) findViewById(R.id.set_help_webview);
		webView.setMyWebChromeClient(new TitleWebChromeClient(this));

		//处理url
		loadHelpPage();

		//Navbar返回按钮
		if(this.indexFrom == 1){
			// With this entry the back arrow is gone, so the back key is the only way out.
			titleView.getIv_left().setVisibility(View.GONE);

			// 把状态栏占位改为实变占位
			ViewGroup.LayoutParams layoutParams = mStatusBarTintView.getLayoutParams();
			// The placeholder takes the status bar height only while tinting is enabled, otherwise
			// 0.
			layoutParams.height = getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
			mStatusBarTintView.setLayoutParams(layoutParams);
		}else{
			titleView.getIv_left().setOnClickListener(new CloseClickListener(this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		title = "";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With indexFrom 1, back goes to handleBackPressed even when the web view has history.
		// Otherwise, back steps through the web history before it leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && indexFrom == 1) {
			AppUtils.handleBackPressed(this);
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A non-blank helpName picks a fixed page by exact, case-sensitive match, mostly on subdomains
	 * of the base host; for example, "good" loads help.php?act=flowers on the setting subdomain.
	 * An unknown name loads nothing but still configures the settings. Without helpName, the title
	 * and url extras are used, and a missing url falls back to the base help page.
	 */
	public void loadHelpPage() {
		// Restores the view after onReceivedError hid it, since a retry comes back through here.
		webView.setVisibility(View.VISIBLE);
		if (!StringUtil2.isBlank(helpName)) {
			if (helpName.equals("agree")) {
				titleView.getTv_right().setText("示例协议");
				loadPageUrl("https://user." + ApiRequests.getBaseHost()
						+ "/policy.php");
			} else if (helpName.equals("good")) {
				loadPageUrl("https://setting." + ApiRequests.getBaseHost()
						+ "/help.php?act=flowers");
			} else if (helpName.equals("tuhao")) {
				// These entries take ready-made URLs from the cached user info instead of building
				// them.
				loadPageUrl(ApplicationBase.getUserInfo().getRichinfo_url());
			} else if (helpName.equals("star")) {
				loadPageUrl("https://setting." + ApiRequests.getBaseHost()
						+ "/help.php?act=star#star");
			}else if (helpName.equals("voice_value")) {
				loadPageUrl("https://setting." + ApiRequests.getBaseHost()
						+ "/help.php?act=voice_value#voice_value");
			} else if (helpName.equals("charm")) {
				loadPageUrl(ApplicationBase.getUserInfo().getCharminfo_url());
			} else if (helpName.equals("express")) {
				loadPageUrl("https://setting." + ApiRequests.getBaseHost()
						+ "/help.php?act=experience#experience");
			} else if (helpName.equals("PointsMall")) {// 积分兑换
				titleView.getTv_title().setText("积分兑换");
				loadPageUrl("https://mall." + ApiRequests.getBaseHost()
						+ "/index.php?userid="
						+ ApplicationBase.getUserLoginInfo().getUserid());
			} else if (helpName.equals("GoldList")) {// 金币清单
				titleView.getTv_title().setText("金币清单");
				loadPageUrl("https://payment." + ApiRequests.getBaseHost()
						+ "/credit_list.php?type=goldcoin");
			} else if (helpName.equals("PointList")) {// 积分清单
				titleView.getTv_title().setText("积分清单");
				loadPageUrl("https://payment." + ApiRequests.getBaseHost()
						+ "/credit_list.php?type=jifen");
			} else if (helpName.equals("guild")) {// 我的公会
				loadPageUrl("https://live." + ApiRequests.getBaseHost()
						+ "/myguild.php");
			}  else if (helpName.equals("exchange_jifen")) {// 我的积分
				// 积分兑换
				loadPageUrl("https://mall." + ApiRequests.getBaseHost()
						+ "/index.php?userid="
						+ ApplicationBase.getUserLoginInfo().getUserid());
			} else if (helpName.equals("exchange_gold")) {
				// 金币兑换
				loadPageUrl("https://mall." + ApiRequests.getBaseHost()
						+ "/exchange_gold.php?userid="
						+ ApplicationBase.getUserLoginInfo().getUserid());
			} else if (helpName.equals("income")) {
				// withdrawType is appended as given, so a missing extra is concatenated as the
				// text null.
				loadPageUrl("https://mall." + ApiRequests.getBaseHost()
						+ "/withdraw_cash.php?userid="
						+ ApplicationBase.getUserLoginInfo().getUserid()
						+ "&type=" + withdrawType);
			} else if (helpName.equals("mycredit")) {
				loadPageUrl("https://setting." + ApiRequests.getBaseHost()
						+ "/help.php?act=mycredit#mycredit");
			} else if (helpName.equals("callcharge")) {
				loadPageUrl("https://setting." + ApiRequests.getBaseHost()
						+ "/help.php?act=callcharge#callcharge");
			}else if (helpName.equals("weibo")) {
				titleView.getTv_title().setText("微博分享");
				loadPageUrl(ApiRequests.getShareUrl());
			} else if (helpName.equals("watch")) {
				loadPageUrl("https://setting." + ApiRequests.getBaseHost()
						+ "/help.php?act=watch#watch");
			} else if (helpName.equals("makemoneystrategy")) { // 赚钱攻略
				titleView.getTv_title().setText("赚钱攻略");
				loadPageUrl("https://m." + CommonUtils.getWebsiteUrl() + "/guide/");
			} else if ("starlight".equals(helpName)) { // 星光榜
				loadPageUrl(ApplicationBase.getUserInfo().getXingguang_url());
			}
		} else {
			if (!StringUtil2.isEmpty(title)) {
				titleView.getTv_title().setText(title);
			} else {
				// Clears any earlier title when no title extra was supplied.
				titleView.getTv_title().setText("");
			}
			if (!StringUtil2.isEmpty(url)) {
				loadPageUrl(url);
			} else {
				loadPageUrl("https://setting."
						+ ApiRequests.getBaseHost() + "/help.php");
			}
		}
		// These settings and the bridge client are applied after the load call above has been
		// issued, so the first loadUrl runs before JavaScript is enabled here and before
		// JsBridgeWebViewClient is installed.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置支持Javascript
		// 入口标识不为 1 时使用默认缓存模式
		if (indexFrom != 1) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setSupportZoom(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		initWebViewClient();// 设置事件监听
	}



	/**
	 * @description 带请求头加载web
	 * @param url 要加载的地址
	 */
	public void loadPageUrl(String url) {
		// Both user-agent headers carry the same buildUserAgent value.
		Map<String, String> header = new HashMap<>();
		header.put("User-Agent", HttpNet.buildUserAgent());
		header.put("X-API-UA", HttpNet.buildUserAgent());
		// User id and token are added only when the host is one of the app's domains or a
		// subdomain of one, so this method never sends them to other hosts.
		if (!StringUtil2.isEmpty(url) && isAppHost(url)) {
			header.put("X-API-USERID", ApplicationBase.getUserLoginInfo().getUserid());
			header.put("X-API-TOKEN", ApplicationBase.getUserLoginInfo().getToken());
		}
		// A null or empty url is loaded as an empty string.
		webView.loadUrl(StringUtil2.isEmpty(url) ? "" : url, header);
	}

	public static boolean isAppHost(String url) {
		// A URL with no host, such as a relative path, gives null here and is treated as foreign.
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		// Lowercasing with the root locale makes the match case-insensitive regardless of the
		// device language.
		host = host.toLowerCase(Locale.ROOT);
		return matchesDomain(host, ApiRequests.getBaseHost())
				|| matchesDomain(host, CommonUtils.getWebsiteUrl());
	}

	/**
	 * Matches the domain itself or any subdomain, and the leading dot is required: domain d
	 * matches d and x.d but not xd. An empty or null domain matches nothing.
	 */
	private static boolean matchesDomain(String host, String domain) {
		if (StringUtil2.isEmpty(domain)) {
			return false;
		}
		String lowerDomain = domain.toLowerCase(Locale.ROOT);
		return host.equals(lowerDomain) || host.endsWith("." + lowerDomain);
	}

	/**
	 * For a /weblogin.php path on an app host, reloads the URL with the login query placed right
	 * after the '?' and any original query kept after an '&': path?a=1 becomes path?<login
	 * query>&a=1, and a URL without '?' gets ?<login query> appended. Any exception, such as a
	 * null path from getPath, is swallowed and the URL is not intercepted.
	 */
	public static boolean interceptWebLogin(WebView view, String url) {
		try {
			if (Uri.parse(url).getPath().equals("/weblogin.php") && isAppHost(url)) {
				int pos = url.indexOf("?");
				if (pos < 0)
					view.loadUrl(url + "?" + ApiRequests.buildLoginQuery(ApplicationBase.getUserLoginInfo()));
				else
					view.loadUrl(url.substring(0, pos + 1) + ApiRequests.buildLoginQuery(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(pos + 1));
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

}
