/*
 * Acts as the process-wide hub. onCreate publishes the instance under several static names, sets
 * up shared modules, storage and image loading, reads the screen size and saved location, and
 * registers broadcast and lifecycle tracking. It then sets appInitDone. Static fields hold
 * location, device info, run-state flags and the logged-in user's data. The getters for login
 * info, user info, post-login config, startup config and user settings fill lazily from caches and
 * fall back to new empty objects, so they do not return null.
 */
package com.obdario.control.init;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.service.CommonModuleImpl;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.core.content.ContextCompat;
import com.obdario.common.util.StorageManager;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.model.receiver.AppCommonReceiver;
import com.obdario.model.receiver.IICallReceiver;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.calmevik.sip.SipManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.obdario.cache.db.CacheManager;
import com.obdario.cache.db.ParamCache;
import com.obdario.cache.db.UserDao;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.CDEBean;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.StringUtil2;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.streaming.entity.LiveConfig;
import com.obdario.model.entity.UserSet;
import com.obdario.model.service.IICallService;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.weihua.contants.Constants;
import com.weihua.tools.SharePreferenceHelp;
import java.util.ArrayList;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obdario.common.ImageLoaderManager;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.common.entity.ShareApiBean;
import com.rensavio.android.sdk.app.base.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 应用入口<br>
 * 保存全局上下文、配置、屏幕尺寸、当前位置与运行状态，启动时完成初始化
 */
public class ApplicationBase extends Application {
	/** 应用实例，onCreate 时设置 */
	public static ApplicationBase instance;
	/**
	 * Aliases of instance, all assigned together in onCreate.
	 */
	public static ApplicationBase appContext;
	public static ApplicationBase context;

	/** 应用配置表 */
	public static SharedPreferences preferences;

	/** 屏幕宽高（像素） */
	public static int screenWidth;
	public static int screenHeight;
	/** 主界面内容区的完整高度，由主界面布局完成后写入 */
	public static int activityFullHeight;
	/** 屏幕是否有刘海 */
	public static boolean hasNotch;

	/** 当前位置 */
	public static double latitude;
	public static double longitude;
	public static String currentCity;
	public static String locationDesc;
	/** 设备信息（上传参数 d） */
	public static String deviceInfo;

	/** 华为渠道回传数据，注册时上传 */
	public static HashMap<String, String> stringCache;

	/** 运行状态 */
	public static boolean appInitDone;
	public static boolean agreementShown;
	public static boolean pushEnabled;
	public static boolean forceUpdate;
	public static boolean imReady;
	public static boolean netReady;
	public static boolean weihuaReady;
	public static boolean locationReady;
	public static boolean pageReady;
	public static boolean receiverRegistered;
	public static boolean debugPrint;
	public static boolean isCallBusy;
	public static boolean isLiveBusy;
	public static boolean isRoomBusy;
	public static boolean isMatchBusy;
	public static String clientSource;

	private static ShareApiBean shareApiBean;
	private static MsgListCfg msgListCfg;

	private static final String PREFS_NAME = "jinzuan_config";
	private static final String KEY_LAT = "location_lat";
	private static final String KEY_LNG = "location_lng";
	private static final String KEY_CITY = "location_city";

	public static ApplicationBase getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static references are set before any module is initialised, so any initialiser that
		// reads them already finds this instance.
		instance = this;
		appContext = this;
		context = this;
		AppContext.context = this;
		AppContextHolder.setAppInstance(this);
		// 公共模块初始化（ARouter、用户、图片加载、表情）
		new CommonModuleImpl().initModule(this);
		ImageLoaderManager.init(this);
		// 应用所需的目录（图片、礼物、动态等；拍照、头像等的媒体目录）
		StorageManager.getInstance().createAllDirs();
		MediaManager.init();

		// Must be set before restoreLocation below, which reads it without a null check.
		preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Starts as the full screen height until the main screen's layout writes the real value.
		activityFullHeight = screenHeight;

		restoreLocation();
		// Runs after the screen size is read, so width and height in the JSON are real values
		// rather than 0.
		deviceInfo = buildDeviceInfoJson("");
		// 云信：主进程中初始化（已选云信时登录）
		IMManager.getInstance().initIfMainProcess();
		// 音视频通话：监听对方发来的通话信令
		AVChatManager.getInstance().init3(this);
		// 通话、IM 消息与发送结果的广播
		IntentFilter commonFilter = new IntentFilter();
		// One receiver handles all nine actions. It is registered as not exported, so other apps
		// cannot deliver these actions to it.
		for (String action : new String[]{BroadcastActions.COMMON_ACTION, BroadcastActions.CALL_COMMING_WEIHUAJAR_ACTION,
				BroadcastActions.CALL_NET_STATE_ACTION, BroadcastActions.CALL_STATE_ACTION, BroadcastActions.CALL_TIMEOUT_ACTION,
				BroadcastActions.MIC_DISABLED_ACTION, BroadcastActions.CALL_TRAFFIC_ACTION,
				BroadcastActions.MESSAGE_RECEIVED_ACTION, BroadcastActions.MESSAGE_SEND_RESULT_ACTION}) {
			commonFilter.addAction(action);
		}
		ContextCompat.registerReceiver(this, new AppCommonReceiver(), commonFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		// 应用事件（动态发布、升级等）与前后台等广播
		IICallReceiver.getInstance().initialize(this);
		// 前后台：界面恢复/暂停时记录，IICallService.pendingCount 为 1 表示在前台
		registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
		ActivityTracker.getInstance().setListener(new ActivityTracker.ActivityStateListener() {
			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onForegroundChanged(boolean goToForeground) {
				IICallService.pendingCount = goToForeground ? 1 : 0;
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}
		});
		// Set last, so a true value means every step above returned without throwing.
		appInitDone = true;
	}

	/** 读取上次保存的位置 */
	private static void restoreLocation() {
		String lat = preferences.getString(KEY_LAT, null);
		String lng = preferences.getString(KEY_LNG, null);
		// Both coordinates must be stored. If either fails to parse, both are reset to 0, so a
		// half-parsed pair is never kept.
		if (lat != null && lng != null) {
			try {
				latitude = Double.parseDouble(lat);
				longitude = Double.parseDouble(lng);
			} catch (NumberFormatException e) {
				latitude = 0;
				longitude = 0;
			}
		}
		String savedCity = preferences.getString(KEY_CITY, null);
		if (savedCity != null) {
			currentCity = savedCity;
			locationDesc = savedCity;
		}
	}

	/** 保存定位结果（纬度、经度、城市） */
	public static void saveLocation(Double lat, Double lng, String cityName) {
		// A null argument keeps the previous coordinate and an empty city keeps the previous city.
		// The stored values are still rewritten and locationReady is set, so saveLocation(null,
		// null, "") only re-saves what is held.
		if (lat != null) {
			latitude = lat;
		}
		if (lng != null) {
			longitude = lng;
		}
		if (cityName != null && cityName.length() > 0) {
			currentCity = cityName;
			locationDesc = cityName;
		}
		locationReady = true;
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			// Coordinates are stored as strings to match the parseDouble in restoreLocation.
			editor.putString(KEY_LAT, String.valueOf(latitude));
			editor.putString(KEY_LNG, String.valueOf(longitude));
			if (currentCity != null) {
				editor.putString(KEY_CITY, currentCity);
			}
			editor.apply();
		}
	}

	/** 当前位置：[0] 纬度，[1] 经度 */
	public static Double[] getLatLng() {
		// Boxes the current values into a new array on each call, so a caller that changes the
		// array does not change the stored location.
		return new Double[]{latitude, longitude};
	}

	/** 当前位置：[0] 纬度，[1] 经度 */
	public static Double[] getLocation() {
		return getLatLng();
	}

	public static void setShareApiBean(ShareApiBean bean) {
		shareApiBean = bean;
	}

	/** 消息列表配置 */
	public static MsgListCfg getMsgListCfg() {
		return msgListCfg;
	}

	/** 上传图片的最大边长（像素）：屏幕宽度 */
	public static int getImageMaxSize() {
		return screenWidth;
	}

	/** 设备信息 json（加密后作为 devicestr 上传），pf 为登录平台 */
	public static String buildDeviceInfoJson(String pf) {
		JSONObject json = new JSONObject();
		try {
			// A null platform is written as "" so the pf key is always present.
			json.put("pf", pf == null ? "" : pf);
			json.put("brand", Build.BRAND);
			json.put("model", Build.MODEL);
			json.put("os", Build.VERSION.RELEASE);
			json.put("sdk", Build.VERSION.SDK_INT);
			json.put("width", screenWidth);
			json.put("height", screenHeight);
			// Skipped when onCreate has not yet set instance, which leaves the JSON without a
			// version field.
			if (instance != null) {
				PackageInfo pi = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
				json.put("version", pi.versionName == null ? "" : pi.versionName);
			}
		} catch (JSONException | PackageManager.NameNotFoundException e) {
			// 字段不全时仍返回已写入的部分
		}
		return json.toString();
	}
	/** 当前登录用户的资料 */
	public static UserInfo userInfo;
	/** 当前登录信息（用户id、token、密码） */
	public static UserLoginInfo userLoginInfo;
	/** 登录后配置（after 接口） */
	private static AfterBean afterBean;
	/** 启动配置（cde 接口） */
	private static CDEBean cdeBean;
	/** 当前用户的设置 */
	private static UserSet userSet;

	/** 关注动态的新消息数 */
	public static ConcernedDPInfoBean concernedDpInfo = new ConcernedDPInfoBean();
	/** 直播推流配置，直播列表返回时写入 */
	public static LiveConfig liveConfig;
	/** 待播放的星光特效 */
	public static XGTHMLAnimEntity xgthmlAnimEntity;
	/** 设置页的隐私条目 */
	public static ArrayList<Privacy> privacyList;

	/** 登录时保存的用户 id（数据库名也由它而来） */
	private static String savedUserId() {
		// Gives "" when the application is not yet created, which makes getUserLoginInfo fall back
		// to a blank login.
		return instance == null ? "" : SharePreferenceHelp.getInstance(instance).getStringValue("userid");
	}

	/**
	 * 当前登录信息；未设置时从登录缓存读出最近一次登录，仍没有时为空的登录信息
	 */
	public static UserLoginInfo getUserLoginInfo() {
		// Only a null field triggers the cache lookup; a value already held is returned as is, so
		// setting the public field to null forces a reload.
		if (userLoginInfo == null) {
			String userId = savedUserId();
			if (StringUtil2.isNotEmpty(userId)) {
				UserLoginCache loginCache = UserLoginCache.getInstance(userId);
				userLoginInfo = loginCache != null ? loginCache.getCurrentLogin() : null;
			}
			if (userLoginInfo == null) {
				userLoginInfo = new UserLoginInfo();
			}
		}
		return userLoginInfo;
	}

	public static UserLoginInfo getLoginInfo() {
		return getUserLoginInfo();
	}

	public static UserLoginInfo getLoginUser() {
		return getUserLoginInfo();
	}

	/**
	 * 当前用户资料；未设置时从用户库读出登录用户的资料，仍没有时为只带用户 id 的资料
	 */
	public static UserInfo getUserInfo() {
		if (userInfo == null) {
			// The id comes from getUserLoginInfo, so this may first load the login cache. With no
			// id, the fallback user carries whatever id the blank login holds.
			String userId = getUserLoginInfo().getUserid();
			UserInfo cached = null;
			if (StringUtil2.isNotEmpty(userId)) {
				UserDao userDao = UserDao.getInstance(userId);
				cached = userDao != null ? userDao.getUser(userId) : null;
			}
			if (cached == null) {
				cached = new UserInfo();
				cached.setUserid(userId);
			}
			userInfo = cached;
		}
		return userInfo;
	}

	public static void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public static UserInfo getCurrentUser() {
		return getUserInfo();
	}

	/** 当前用户所在家族的聊天室 id，没有家族时为空串 */
	public static String getFamilyRoomId() {
		UserInfo user = getUserInfo();
		// A missing family and a family without a room id both give "".
		if (user.getFamily() == null || user.getFamily().getMessageroomid() == null) {
			return "";
		}
		return user.getFamily().getMessageroomid();
	}

	/**
	 * 登录后配置；未取到时读当前用户缓存的上次结果，仍没有时为空配置
	 */
	public static AfterBean getAfterBean() {
		if (afterBean == null) {
			// The cache is keyed by the current user's id, so this resolves getUserInfo first.
			// JSON that Gson cannot parse is treated the same as no cache.
			String json = CacheManager.getUserCache(getUserInfo().getUserid()).readAfterBean();
			if (StringUtil2.isNotEmpty(json)) {
				try {
					afterBean = new Gson().fromJson(json, AfterBean.class);
				} catch (JsonSyntaxException e) {
					afterBean = null;
				}
			}
			if (afterBean == null) {
				afterBean = new AfterBean();
			}
		}
		return afterBean;
	}

	public static void setAfterBean(AfterBean bean) {
		afterBean = bean;
	}

	public static AfterBean getAppConfig() {
		return getAfterBean();
	}

	public static AfterBean getUserSetting() {
		return getAfterBean();
	}

	public static AfterBean getConfigBean() {
		return getAfterBean();
	}

	/**
	 * 启动配置；未取到时读缓存的上次结果，仍没有时为空配置
	 */
	public static CDEBean getCdeBean() {
		if (cdeBean == null) {
			// Unlike the post-login config, this cache is shared, not kept per user.
			String json = ParamCache.getInstance().getCdeParam();
			if (StringUtil2.isNotEmpty(json)) {
				try {
					cdeBean = new Gson().fromJson(json, CDEBean.class);
				} catch (JsonSyntaxException e) {
					cdeBean = null;
				}
			}
			if (cdeBean == null) {
				cdeBean = new CDEBean();
			}
		}
		return cdeBean;
	}

	public static void setCdeBean(CDEBean bean) {
		cdeBean = bean;
	}

	public static CDEBean getServerConfig() {
		return getCdeBean();
	}

	public static CDEBean getSearchConfig() {
		return getCdeBean();
	}

	public static CDEBean getAccostConfig() {
		return getCdeBean();
	}

	/** 启动配置里的 config 段 */
	public static CDEBean.Config getConfig() {
		return getCdeBean().getConfig();
	}

	/** 当前用户的设置；未读过时从用户设置缓存读出 */
	public static UserSet getUserSet() {
		if (userSet == null) {
			// A null from the cache becomes a new UserSet. Nothing in this class clears userSet
			// afterwards, so the first result is kept.
			userSet = UserCacheHelper.getUserSet(getUserInfo().getUserid());
			if (userSet == null) {
				userSet = new UserSet();
			}
		}
		return userSet;
	}

	/** 图片加载的目标尺寸，未给出的边取屏幕的宽或高 */
	public ImageSize getImageSize(int width, int height) {
		// Zero or negative means "not given". For example, getImageSize(0, 300) on a screen 1080
		// pixels wide gives 1080 by 300.
		return new ImageSize(width > 0 ? width : screenWidth, height > 0 ? height : screenHeight);
	}

	/** 同意协议或登录后启动常驻服务 */
	public static void restartServices() {
		if (instance == null) {
			return;
		}
		// On newer Android versions startService throws IllegalStateException while the app is in
		// the background; the failure is only logged here.
		try {
			instance.startService(new Intent(instance, IICallService.class));
		} catch (IllegalStateException e) {
			// 后台时不允许启动服务，回到前台后由服务自身重启
			e.printStackTrace();
		}
	}

	/** 权限齐全后初始化并登录 SIP 通话 */
	public static void initWeihua() {
		if (instance == null) {
			return;
		}
		// The stored flag is cleared before SIP setup starts, so it reads false even if initSip or
		// loginSip throws.
		PrefsStore.saveBoolean("needInitWeihua", false);
		SipManager.getInstance().initSip(Constants.getM_pjSipHelper());
		SipManager.getInstance().loginSip();
	}
}
