package com.obdario.control.init;

// Members of com.obdario.control.init.ApplicationBase that cannot compile yet: they use classes
// that are not in the build yet (UserInfo, the login and config caches, the SIP and call service
// classes). Move them into src/main/java's ApplicationBase once what they use is in the build.

import android.content.Intent;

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

public class ApplicationBase {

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
		return instance == null ? "" : SharePreferenceHelp.getInstance(instance).getStringValue("userid");
	}

	/**
	 * 当前登录信息；未设置时从登录缓存读出最近一次登录，仍没有时为空的登录信息
	 */
	public static UserLoginInfo getUserLoginInfo() {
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
			userSet = UserCacheHelper.getUserSet(getUserInfo().getUserid());
			if (userSet == null) {
				userSet = new UserSet();
			}
		}
		return userSet;
	}

	/** 图片加载的目标尺寸，未给出的边取屏幕的宽或高 */
	public ImageSize getImageSize(int width, int height) {
		return new ImageSize(width > 0 ? width : screenWidth, height > 0 ? height : screenHeight);
	}

	/** 同意协议或登录后启动常驻服务 */
	public static void restartServices() {
		if (instance == null) {
			return;
		}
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
		PrefsStore.saveBoolean("needInitWeihua", false);
		SipManager.getInstance().initSip(Constants.getM_pjSipHelper());
		SipManager.getInstance().loginSip();
	}
}
