package com.obdario.control.init;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * 应用入口<br>
 * 保存全局上下文、配置、屏幕尺寸、当前位置与运行状态，启动时完成初始化
 */
public class ApplicationBase extends Application {
	/** 应用实例，onCreate 时设置 */
	public static ApplicationBase instance;
	public static ApplicationBase application;
	public static Context appContext;
	public static Context context;
	public static Context mContext;
	public static Context ctx;

	/** 应用配置表（preferences 与 sharedPreferences 为同一份） */
	public static SharedPreferences preferences;
	public static SharedPreferences sharedPreferences;

	/** 屏幕宽高（像素） */
	public static int screenWidth;
	public static int screenHeight;
	/** 主界面内容区的完整高度，由主界面布局完成后写入 */
	public static int activityFullHeight;

	/** 当前位置 */
	public static double latitude;
	public static double longitude;
	public static String currentCity;
	public static String locationDesc;
	public static String city;

	/** 运行状态 */
	public static boolean initPending = true;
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
	public static boolean hasNotch;
	public static boolean debugPrint;
	public static boolean debugLog;
	public static boolean isCallBusy;
	public static boolean isLiveBusy;
	public static boolean isRoomBusy;
	public static boolean isMatchBusy;
	public static String clientSource;
	public static String roomCode;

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
		application = this;
		appContext = getApplicationContext();
		context = appContext;
		mContext = appContext;
		ctx = appContext;
		AppContextHolder.setAppInstance(this);

		preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		sharedPreferences = preferences;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		activityFullHeight = screenHeight;

		restoreLocation();
		initPending = false;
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
			city = savedCity;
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
			city = cityName;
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
}
