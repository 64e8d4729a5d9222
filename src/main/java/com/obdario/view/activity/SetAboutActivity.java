/*
 * Backs the About settings screen: it shows the app version and the optional filing and wallet
 * rows from ApplicationBase.getAfterBean(), and sends each row click to a help page, a deep link,
 * a dialog or a version check. A manual check goes through an EventDispatcher whose listener calls
 * ApiRequests.checkUpgrade and parses the reply into the static Upgrade fields. It then either
 * dispatches a toast message back to itself or posts what=2 to the handler, which opens
 * VersionUpgradeActivity. The same handler drives the APK download: DownloadTask reports progress,
 * completion and failure as what 2022, 2023 and 2024, and completion offers to install the file.
 * The upgrade badge is recomputed from Upgrade.update on every resume and on the EVENT_CODE_0062
 * bus event.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.ui.HostInitActivity;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.UrlConstants;
import com.obdario.common.interfaces.AgreementUrls;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.dialog.CommonDialog;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.ConfigXmlHandler;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.AppUtils;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.common.util.ResourceUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.control.util.ToastHelper;
import com.obdario.me.model.bean.SettingItemBean;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.util.MoreUtil;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.DownloadTask;
import com.obdario.network.api.HttpNet;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.invite.OfficialAccountDialog;
import com.weihua.http.NetState;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于
 */
@EventMarker
public class SetAboutActivity extends BaseActivity {
	/** 标题栏 */
	private NewCommonTitleView titleView;
	/** 版本号 */
	private TextView liaobaText;
	/** 应用商店 */
	private LinearLayout appStoreLayout;
	/** 检测版本 */
	private RelativeLayout updateLayout;
	/** 新版本标识 */
	private ImageView newImage;
	/** 使用帮助 */
	private RelativeLayout userHelpLayout;
	/** 直播规范 */
	private RelativeLayout specificationLayout;
	/** 直播协议 */
	private RelativeLayout liveAgreementLayout;
	/** 直播规则 */
	private RelativeLayout liveRulesLayout;
	/** 用户协议 */
	private RelativeLayout agreeLayout;
	/** 钱包 */
	private RelativeLayout moneyLayout;
	/** 隐私 */
	private RelativeLayout privacyLayout;
	/** 规则 */
	private RelativeLayout plRuleLayout;
	/** 检测版本 */
	private RelativeLayout upgradeLayout;
	/**
	 * Filing row, its label and its divider line: both views are shown only when the server item's
	 * show value equals "1", and the label text is replaced only when the server title is not
	 * blank.
	 */
	private RelativeLayout appInfoLayout;
	private TextView appInfoText;
	private TextView appInfoLine;
	/** 版本检测辅助 */
	MoreUtil upgradeHelper = new MoreUtil();
	/** 更新标识 */
	private ImageView upgradeNewIcon;

	/**
	 * 钱包标题
	 */
	private TextView moneyText;
	/**
	 * 下载的APK路径
	 */
	private String apkPath;


	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread creating the
	 * activity, the main thread; messages posted by DownloadTask or the upgrade listener are
	 * therefore handled where views and dialogs may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
				case 1:
					if (newImage != null) {
						newImage.setVisibility(View.VISIBLE);
					}
					break;
				case 2:// 有新版本怎么处理
					intent = new Intent(SetAboutActivity.this, VersionUpgradeActivity.class);
					startActivity(intent);
					break;
				case 2022:// 下载进度
					// arg1 carries the download percentage, so arg1 = 45 sets the progress title
					// to "已下载 45%...".
					GetProgreeDialogs().setTitle("已下载 " + msg.arg1 + "%...");
					break;
				case 2023:// 下载完成
					GetProgreeDialogs().cancel();
					// msg.obj is the downloaded file path; it is kept in a field because the
					// install click below runs later, after this message has been handled.
					apkPath = (String) msg.obj;
					CommonDialog commonDialog = new CommonDialog(SetAboutActivity.this);
					commonDialog.setIcon(DialogEnum.DialogsIco.Logo);
					commonDialog.setTitle("安装车缘");
					commonDialog.setMessage("确定要安装最新版本的车缘?");
					commonDialog.setButtonType(DialogEnum.DialogType.ok_cancel, new CommonDialog.DialogClickListener() {
						@Override
						public void onDialogClick(DialogEnum.DialogPick pick,
												  CommonDialog dialog, Object param, Object param2) {
							if(pick.equals(DialogEnum.DialogPick.ok)){
								Intent intent2 = new Intent();
								// NEW_TASK lets the package installer start as its own task.
								intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent2.setAction(Intent.ACTION_VIEW);
								File file = new File(apkPath);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 判读版本是否在7.0以上
									Uri uriForFile = FileProvider.getUriForFile(SetAboutActivity.this, AppUtils.getAppPackageName() + ".fileprovider", file);
									intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									intent2.setDataAndType(uriForFile, "application/vnd.android.package-archive");
								} else {
									intent2.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
								}
								startActivity(intent2);
							}
						}
					});
					commonDialog.show();
					break;
				case 2024:// 下载失败
					// The progress dialog is closed before the toast so the failure does not leave
					// a non-cancelable dialog on screen.
					GetProgreeDialogs().cancel();
					ToastHelper.getInstance().showToast("升级文件下载失败,请确保网络连接正常");
					break;
			}
		}
	};

	/**
	 * Only update == 1 shows the badge; any other value, including 2, hides it and clears the
	 * notified flag held by upgradeHelper.
	 */
	private void refreshUpgradeBadge() {
		// Upgrade.update: 1 表示有新版本，显示小红点 "new"
		if (Upgrade.update == 1) {
			upgradeNewIcon.setVisibility(View.VISIBLE);
		} else {
			upgradeNewIcon.setVisibility(View.GONE);
			// 已是最新版本时，清除通知标志
			if (upgradeHelper != null) {
				upgradeHelper.setUpgradeNotified(false);
			}
		}
	}

	/**
	 * 显示升级提示弹窗
	 */
	private void showUpgradeDialog() {
		// Text comes from Upgrade.update_desc and the download from ConfigXmlHandler.tagName, both
		// filled by the upgrade callback, so this must run after that callback. Cancel does
		// nothing; on OK the progress dialog is made non-cancelable so the download cannot be
		// dismissed halfway, and its results return through the handler.
		CommonDialog commonDialog = new CommonDialog(this);
		commonDialog.setIcon(DialogEnum.DialogsIco.Logo);
		commonDialog.setTitle("升级提示");
		commonDialog.setMessage(Upgrade.update_desc);
		commonDialog.setButtonType(DialogEnum.DialogType.ok_cancel, new CommonDialog.DialogClickListener() {
			@Override
			public void onDialogClick(DialogEnum.DialogPick pick,
									  CommonDialog dialog, Object param, Object param2) {
				if (pick.equals(DialogEnum.DialogPick.ok)) {
					if (MediaManager.isSdCardMounted()) {
						GetProgreeDialogs().setCancelable(false);
						GetProgreeDialogs().setTitle("正在下载最新版本，请稍候...");
						GetProgreeDialogs().show();
						new DownloadTask(ConfigXmlHandler.tagName, handler).execute();
					} else {
						ToastHelper.getInstance().showToast("SD卡不可用,请先插入SD卡");
					}
				}
			}
		});
		commonDialog.show();
	}

	/** 简单封装的版本检测回调，处理手动点击版本时的版本信息 */
	ActivityEventListener upgradeCallback = new ActivityEventListener() {
		@Override
		public void onEvent(ActivityEvent event) {
			// The outgoing pass (isCallback false) makes the request; results return on the
			// callback pass in the else branch.
			if (!event.isCallback) {

				HttpNet.HttpResult httpResult = ApiRequests.checkUpgrade();
				// 检测版本请求成功时处理version信息
				if (httpResult.success) {
					AppLogs.logWithLevel(5, "jdoe", "手动点击版本检测服务器返回信息为=" + httpResult.body);
					DeepLinkHandler deepLinkHandler = new DeepLinkHandler();
					deepLinkHandler.parseUpgradeInfo(httpResult.body);
					// update 0 and a failed request both dispatch an event whose result is false,
					// which the callback pass turns into a toast of the given string; update 1 or
					// 2 posts what=2 so the handler opens VersionUpgradeActivity; any other value
					// dispatches nothing.
					if (Upgrade.update == 0) {
						// 当前为最新版本，给用户提示
						event.getDispatcher().dispatch(new ActivityEvent(false, ResourceUtils.getStringRes(R.string.settingtop_checkupload_success)));
					} else if (Upgrade.update == 1 || Upgrade.update == 2){
						// 有新版本时调用handler操作来展示是否升级的详情
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}
				} else {
					event.getDispatcher().dispatch(new ActivityEvent(false, ResourceUtils.getStringRes(R.string.http_network_error)));
				}
				// finish is reached on every outcome of the outgoing pass, success or failure.
				event.getDispatcher().finish();
			} else {
				// 处理回调结果
				if (event.getResult() != null) {
					// A false result means the value is a message to toast; otherwise the value is
					// expected to be an Object[] of {tagName, text}, and a null array keeps the
					// ConfigXmlHandler values already stored.
					if (event.getResult().equals(false)) {
						// 展示错误信息
						ToastHelper.getInstance().showToast(event.getValue().toString());
					} else {
						Object[] param = (Object[]) event.getValue();
						if (param != null) {
							String tagName = (String) param[0];
							ConfigXmlHandler.text = (String) param[1];
							ConfigXmlHandler.tagName = tagName;
						}
						String s = ConfigXmlHandler.text;
						// 展示新版本信息并询问是否升级
						showUpgradeDialog();
					}
				}
			}
		}
	};

	/** 检测版本，内部实现了回调的回流 */
	public void checkUpgrade() {
		// 调用事件发送者，具体调用 onEvent(result) 方法回流
		EventDispatcher dispatcher = new EventDispatcher();
		// The same listener is registered for both roles, so one onEvent handles the request and
		// the returned result, told apart by isCallback.
		dispatcher.register(upgradeCallback, upgradeCallback);
		dispatcher.execute();
	}

	/** 根据 Intent 参数决定是否检测版本 */
	public void checkUpgradeFromIntent() {
		// Runs only when the caller put "check_upgrade" = true in the intent; a missing extra
		// defaults to false.
		if (getIntent().getBooleanExtra("check_upgrade", false)) {
			checkUpgrade();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run before setContentView and every findViewById below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_set_about);
		titleView = findViewById(R.id.commonTitleView);
		titleView.getTitleTv().setVisibility(View.VISIBLE);
		titleView.getTitleTv().setText("关于车缘");
		titleView.getLeftIv().setVisibility(View.VISIBLE);
		titleView.getLeftIv().setOnClickListener(new AboutActivityCloseListener(this));
		titleView.getTitleTv().setText("关于车缘");
		liaobaText = findViewById(R.id.set_about_liaoba_text);
		appStoreLayout = findViewById(R.id.set_app_store_layout);
		updateLayout = findViewById(R.id.set_about_updata_layout);
		userHelpLayout = findViewById(R.id.set_about_userhelp_layout);
		specificationLayout = findViewById(R.id.set_about_specification_layout);
		liveAgreementLayout = findViewById(R.id.rel_ms_live_agreement);
		liveAgreementLayout.setOnClickListener(clickListener);
		liveRulesLayout = findViewById(R.id.rel_ms_live_rules);
		liveRulesLayout.setOnClickListener(clickListener);
		agreeLayout = findViewById(R.id.set_about_agree_layout);
		moneyLayout = findViewById(R.id.set_about_money_layout);
		moneyText = findViewById(R.id.tv_about_money);
		privacyLayout = findViewById(R.id.set_about_privacy_layout);
		plRuleLayout = findViewById(R.id.set_about_pl_rule_layout);

		appInfoLayout = findViewById(R.id.layout_app_info);
		appInfoText = findViewById(R.id.tv_app_info);
		appInfoLine = findViewById(R.id.line_app_info);
		appInfoLayout.setOnClickListener(clickListener);
		// The filing row depends on the server config bean; when the bean or its filing item is
		// absent, the row and its divider are both hidden.
		if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getApp_filing_item() != null) {
			SettingItemBean bean = ApplicationBase.getAfterBean().getApp_filing_item();
			if("1".equals(bean.getShow())) {//是否展示
				appInfoLayout.setVisibility(View.VISIBLE);
				appInfoLine.setVisibility(View.VISIBLE);
			} else {
				appInfoLayout.setVisibility(View.GONE);
				appInfoLine.setVisibility(View.GONE);
			}
			if(CommonUtils.isNotBlank(bean.getTitle())) {
				appInfoText.setText(bean.getTitle());
			}
		} else {
			appInfoLayout.setVisibility(View.GONE);
			appInfoLine.setVisibility(View.GONE);
		}

		upgradeLayout = findViewById(R.id.layout_upgrade);
		upgradeNewIcon = findViewById(R.id.iv_upgrade_new);

		liaobaText.setText("车缘 V" + AppUtils.getVersionName());

		newImage = findViewById(R.id.imageview_set_about_new);
		// Same rule as the badge: only update == 1 counts as a new version for this marker.
		if (Upgrade.update == 1) {
			newImage.setVisibility(View.VISIBLE);
		} else {
			newImage.setVisibility(View.GONE);
		}
		// The wallet row is shown only when the config bean exists and has a non-blank wallet
		// title; its click handler reads the wallet tag from that same bean.
		if (ApplicationBase.getAfterBean() == null || CommonUtils.isBlank(ApplicationBase.getAfterBean().getWallet_title())) {
			findViewById(R.id.set_about_money_layout).setVisibility(View.GONE);
			findViewById(R.id.tv_line_money).setVisibility(View.GONE);
		} else {
			findViewById(R.id.set_about_money_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_line_money).setVisibility(View.VISIBLE);
			moneyText.setText(ApplicationBase.getAfterBean().getWallet_title());
		}
		// The app store row is always hidden, though it still receives the shared click listener
		// below.
		appStoreLayout.setVisibility(View.GONE);
		findViewById(R.id.layoutHost).setOnClickListener(clickListener);
		findViewById(R.id.set_focus_layout).setOnClickListener(clickListener);
		updateLayout.setOnClickListener(clickListener);
		userHelpLayout.setOnClickListener(clickListener);
		privacyLayout.setOnClickListener(clickListener);
		plRuleLayout.setOnClickListener(clickListener);
		agreeLayout.setOnClickListener(clickListener);
		appStoreLayout.setOnClickListener(clickListener);
		specificationLayout.setOnClickListener(clickListener);
		upgradeLayout.setOnClickListener(clickListener);
		moneyLayout.setOnClickListener(clickListener);

		SetActivityBackBound(null);
		// Called last, so every view and the handler are ready before a check requested by the
		// intent starts.
		checkUpgradeFromIntent();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage<Object> eventstr) {
		// The base class handles the event first; this screen reacts only to the key
		// "EVENT_CODE_0062".
		super.onMessageEvent(eventstr);
		String key = eventstr.getKey();
		// 检测到有新版本时刷新小红点
		if (key.equals("EVENT_CODE_0062")) {
			refreshUpgradeBadge();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on each resume so the badge reflects any change to Upgrade.update made while
		// another screen was in front.
		refreshUpgradeBadge();
	}

	/**
	 * One listener for every row, dispatching on the view id; ids not listed fall through with no
	 * action.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.layoutHost:
					intent = new Intent(SetAboutActivity.this, HostInitActivity.class);
					startActivity(intent);
					break;
				case R.id.set_focus_layout:
					OfficialAccountDialog officialAccountDialog = new OfficialAccountDialog(SetAboutActivity.this);
					officialAccountDialog.show();

					break;
				case R.id.set_about_updata_layout:
					EventTracker.trackEvent(54);// 记录关于界面检测版本页面的入口
					if (!NetState.checkNetConnection()) {
						ToastUtils.showToast("网络异常，请检测网络");
					} else {
						// The new-version marker is hidden as soon as the user starts a manual
						// check, and it is not shown again during this visit.
						newImage.setVisibility(View.GONE);
						checkUpgrade();
					}
					break;
				case R.id.set_about_userhelp_layout: // 使用帮助
					EventTracker.trackEvent(52);// 记录关于界面使用帮助页面的入口
					intent = new Intent(SetAboutActivity.this, SetHelpActivity.class);
					startMyActivity(intent);
					break;
				case R.id.set_app_store_layout:
					CommonUtils2.openMarket(SetAboutActivity.this, SetAboutActivity.this.getPackageName());
					break;
				case R.id.rel_ms_live_agreement:
					DeepLinkHandler.handleUrl("webview://http://m."+ com.rensavio.obdario.commonlibrary.utils.CommonUtils.getWebsiteUrl() +"/live/agree_rule/live_agree.php", SetAboutActivity.this);
					break;
				case R.id.rel_ms_live_rules:
					DeepLinkHandler.handleUrl("webview://http://m."+ com.rensavio.obdario.commonlibrary.utils.CommonUtils.getWebsiteUrl() +"/live/agree_rule/live_rule.php", SetAboutActivity.this);
					break;
				// SetHelpActivity is given either a "helpName" key, as here, or a full "url", as
				// in the next two cases.
				case R.id.set_about_agree_layout:
					intent = new Intent(SetAboutActivity.this, SetHelpActivity.class);
					intent.putExtra("helpName", "agree");
					startActivity(intent);
					break;
				case R.id.set_about_pl_rule_layout:
					intent = new Intent(SetAboutActivity.this, SetHelpActivity.class);
					intent.putExtra("url", UrlConstants.userRulesUrl);
					startActivity(intent);
					break;
				case R.id.set_about_privacy_layout:
					intent = new Intent(SetAboutActivity.this, SetHelpActivity.class);
					intent.putExtra("url", UrlConstants.privacyUrl);
					startActivity(intent);
					break;
				case R.id.set_about_specification_layout:
					DeepLinkHandler.handleUrl("webview://http://m."+ com.rensavio.obdario.commonlibrary.utils.CommonUtils.getWebsiteUrl() +"/live/live_rules_new/index.php", SetAboutActivity.this);
					break;
				case R.id.layout_app_info:
					// The built-in APP_FILING_URL is the default, replaced by the server item's
					// url only when the bean, the item and a non-blank url are all present.
					String app_info_url = AgreementUrls.APP_FILING_URL;
					if(ApplicationBase.getAfterBean() != null
							&& ApplicationBase.getAfterBean().getApp_filing_item() != null
							&& CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getApp_filing_item().getUrl())) {
						app_info_url = ApplicationBase.getAfterBean().getApp_filing_item().getUrl();
					}
					if (app_info_url != null) {
						// webview:// 协议走 DeepLinkHandler，否则用 SetHelpActivity 显示
						if (app_info_url.startsWith("webview://")) {
							DeepLinkHandler.handleUrl(app_info_url, SetAboutActivity.this);
						} else {
							Intent appInfoIntent = new Intent(SetAboutActivity.this, SetHelpActivity.class);
							appInfoIntent.putExtra("url", app_info_url);
							SetAboutActivity.this.startActivity(appInfoIntent);
						}
					}
					break;
				case R.id.set_about_money_layout:
					// The wallet tag from the config bean is itself treated as a deep link.
					DeepLinkHandler.handleUrl(ApplicationBase.getAfterBean().getWallet_tag(), v.getContext());
					break;
				case R.id.layout_upgrade:
					if (!NetState.checkNetConnection()) {
						// 网络异常
						ToastUtils.showToast("网络异常，请检测网络");
					} else {
						DeepLinkHandler.handleUrl("obdario://upgrade", SetAboutActivity.this);
					}
					break;
			}
		}
	};
}
