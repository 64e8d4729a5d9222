package com.obdario.control.init;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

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
		instance = this;
		appContext = this;
		context = this;
		AppContext.context = this;
		AppContextHolder.setAppInstance(this);

		preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		activityFullHeight = screenHeight;

		restoreLocation();
		deviceInfo = buildDeviceInfoJson("");
		appInitDone = true;
	}

	/** 读取上次保存的位置 */
	private static void restoreLocation() {
		String lat = preferences.getString(KEY_LAT, null);
		String lng = preferences.getString(KEY_LNG, null);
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
			json.put("pf", pf == null ? "" : pf);
			json.put("brand", Build.BRAND);
			json.put("model", Build.MODEL);
			json.put("os", Build.VERSION.RELEASE);
			json.put("sdk", Build.VERSION.SDK_INT);
			json.put("width", screenWidth);
			json.put("height", screenHeight);
			if (instance != null) {
				PackageInfo pi = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
				json.put("version", pi.versionName == null ? "" : pi.versionName);
			}
		} catch (JSONException | PackageManager.NameNotFoundException e) {
			// 字段不全时仍返回已写入的部分
		}
		return json.toString();
	}
}
