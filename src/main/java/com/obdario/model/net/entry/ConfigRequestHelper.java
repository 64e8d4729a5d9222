/*
 * Fetches the user's settings from the server, stores them locally and returns them in an
 * ActivityEvent. It also sends changed settings back and answers privacy-status lookups.
 * fetchConfig parses one response body twice. The first pass writes seven flags into the stored
 * SettingEntity. The second fills a UserSet, writes per-user preference keys, notifies an open
 * payment or safety settings screen and may replace ApplicationBase.privacyList. After that, it
 * copies the user_count_invisible status into the cached user info's invisible list, which is the
 * same list getPrivacyStatus reads. Each network method returns an event with success false unless
 * the transport succeeded, the HTTP code was 200 and the parsed errno is 0.
 */
package com.obdario.model.net.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.data.entity.BaseSettingNetworkEntity;
import com.rensavio.android.data.entity.SettingNetworkEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.UserSet;
import com.obdario.more.view.SafePayActivity;
import com.obdario.more.view.SafeSettingActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.Privacy;
import com.weihua.tools.SharePreferenceHelp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequestHelper {
	
	/**
	 * On success the event data is a UserSet. Otherwise it is the parsed server message or the raw
	 * response body.
	 */
	public static ActivityEvent fetchConfig() {
		// Starts as a failure, so each failing branch only has to set the data.
		ActivityEvent event = new ActivityEvent(false);
		
		HttpNet.HttpResult httpResult = ApiRequests.getSettingConfig();
		if (httpResult.success) {
			if (httpResult.code == 200) {
				if (CommonUtils.isNotBlank(httpResult.body) && !CommonUtils.isBlank(httpResult.body)) {
					GsonParser parser = new GsonParser();
					BaseSettingNetworkEntity baseSettingEntity = parser.parse(httpResult.body, BaseSettingNetworkEntity.class);
					// The stored settings change only when the parse result is non-null, errno is
					// 0 and data is present. Otherwise they stay as they were, and the second
					// parse below still runs on the same body.
					if (baseSettingEntity != null && baseSettingEntity.errno == 0 && baseSettingEntity.getData() != null) {
						SettingNetworkEntity settingNetworkEntity = baseSettingEntity.getData();
						// Loads the current stored entity and overwrites only these seven flags,
						// so its other fields survive the save.
						SettingEntity entity = CommonUtils2.getSettingEntity();
						entity.setAnonymous(settingNetworkEntity.getAnonymous());
						entity.setIncognito_mode(settingNetworkEntity.getIncognito_mode());
						entity.setHide_online(settingNetworkEntity.getHide_online());
						entity.setOnly_like_diff_gender(settingNetworkEntity.getOnly_like_diff_gender());
						entity.setOnly_recommend_be_my_like(settingNetworkEntity.getOnly_recommend_be_my_like());
						entity.setShow_block_colleagues(settingNetworkEntity.getShow_block_colleagues());
						entity.setSelect_block_colleagues(settingNetworkEntity.getSelect_block_colleagues());
						CommonUtils2.saveSettingEntity(entity);
					}
				}

				HttpNet.ParsedResult parsedResult = HttpNet.ParsedResult.parse(httpResult.body, 0);
				event.setData(parsedResult.message);
				if (parsedResult.errno == 0) {// 处理数据
					// The inner errno is checked separately below. If the parsed errno is 0 but
					// the inner one is not, the event still succeeds, carrying a UserSet with
					// default fields apart from m_UserId.
					JSONObject responseJson = AppHelper.parseJson(parsedResult.message, false);

					UserSet result = new UserSet();
					if (AppHelper.jsonInt(responseJson, "errno", -1) == 0) {
						JSONObject data = AppHelper.jsonObject(responseJson, "data");
						try {
							// A missing key makes getString throw JSONException. That skips the
							// rest of this block, including the preference writes and the UI
							// event, while fields already set keep their values. Non-numeric text
							// makes Integer.valueOf throw NumberFormatException, which is caught
							// the same way.
							result.m_receive_message = Integer.valueOf(data.getString("msgaccept"));
							String voice_video_notice = data.getString("voice_video_notice");
							// A blank value falls back to 1. Any other text goes through
							// parseIntSafe rather than Integer.valueOf.
							if (CommonUtils.isBlank(voice_video_notice)) {
								result.voice_video_notice = 1;
							} else {
								result.voice_video_notice = StringUtils2.parseIntSafe(voice_video_notice);
							}
							result.m_receive_message_nomessage = Integer.valueOf(data.getString("msgdetail"));
							result.Not_Disturb_Start_Boolean = Integer.valueOf(data.getString("dndenable"));
							result.m_not_disturb_all = Integer.valueOf(data.getString("dndtype"));
							result.m_not_disturb_start = data.getString("dndstarttime");
							result.m_not_disturb_end = data.getString("dndendtime");
							result.hidden_position = data.getString("hidden_position");
							result.invisible = data.getString("invisible");
							result.msg_style = data.getString("msg_style");
							result.anonymous = data.getString("anonymous");
							result.live_invisible = data.getString("live_invisible");
							result.chatroom_invisible = data.getString("chatroom_invisible");
							result.ranking_invisible = data.getString("ranking_invisible");
							result.video_switch = Integer.valueOf(data.getString("video_switch"));
							result.msg_price_enable = data.getString("msg_price_enable");
							result.badge_invisible = data.getString("badge_invisible");
							result.user_count_invisible = data.getString("user_count_invisible");
							result.user_gift_invisible = data.getString("user_gift_invisible");

							// Each of these three keys is scoped to the current user id. It gets
							// the server value when present, or else a default ("" for the cancel
							// time, "0" for both payment flags), so a value stored from an earlier
							// response does not linger.
							if (data.has("account_cancel_time")) {
								String account_cancel_time = data.optString("account_cancel_time");
								PreferenceHelper.getInstance().putString("me_MORE_USER_LOGOUT_TIME_" + UserManager.getInstance().getUserId(), account_cancel_time);
							}else{
								PreferenceHelper.getInstance().putString("me_MORE_USER_LOGOUT_TIME_" + UserManager.getInstance().getUserId(), "");
							}

							// 注销状态
							String account_logout_status = data.getString("logout_account_status");
							// A blank status leaves the stored preference as it was, rather than
							// clearing it like the keys above.
							if (CommonUtils.isNotBlank(account_logout_status)) {
								PreferenceHelper.getInstance().putString("me_MORE_USER_LOGOUT_STATUS_" + UserManager.getInstance().getUserId(), account_logout_status);
							}
							if (data.has("safe_pay")) {
								String safe_pay = data.optString("safe_pay");
								PreferenceHelper.getInstance().putString("me_SETTING_SAFE_PAY_" + UserManager.getInstance().getUserId(), safe_pay);
							}else{
								PreferenceHelper.getInstance().putString("me_SETTING_SAFE_PAY_" + UserManager.getInstance().getUserId(), "0");
							}
							if (data.has("ali_agreement")) {
								String ali_agreement = data.optString("ali_agreement");
								PreferenceHelper.getInstance().putString("me_SETTING_AILI_SAFE_PAY_" + UserManager.getInstance().getUserId(), ali_agreement);
							}else{
								PreferenceHelper.getInstance().putString("me_SETTING_AILI_SAFE_PAY_" + UserManager.getInstance().getUserId(), "0");
							}

							//更新UI
							if (ActivityTracker.getInstance().getCurrentActivity() != null) {
								Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
								if (activity != null && (activity instanceof SafePayActivity || activity instanceof SafeSettingActivity)){
									EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0128"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							AppLogs.logException(e);
						} catch (NumberFormatException e) {
							e.printStackTrace();
							AppLogs.logException(e);
						}

						//settings里面的more_list
						if (responseJson.has("more_list")) {
							try {
								String more_list = responseJson.getString("more_list");
								if (!TextUtils.isEmpty(more_list)) {
									// The token supplies the full ArrayList<Privacy> type, which a
									// plain class literal loses to erasure.
									ApplicationBase.privacyList = new Gson().fromJson(more_list, new PrivacyListTypeToken().getType());
								}
							} catch (JSONException ignore) {}
						}
					}

					AppLogs.log(5, "Jordan", "==RequestGetConfigt==" + result.live_invisible);

					// Taken from local preferences, not the response, and set whether or not the
					// inner errno was 0.
					result.m_UserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

					// For example, a fetched status of "1" changes the first entry with id
					// user_count_invisible to "1", and getPrivacyStatus("user_count_invisible")
					// then returns "1". Nothing changes when the status is blank, the user info or
					// its list is null, or no entry has that id.
					String user_count_invisible_status = result.user_count_invisible;
					if (!CommonUtils.isBlank(user_count_invisible_status) && !CommonUtils.isBlank("user_count_invisible") && ApplicationBase.getUserInfo() != null) {
						List<Privacy> invisible_list = ApplicationBase.getUserInfo().getInvisible_list();
						if (invisible_list != null) {
							for (int i = 0; i < invisible_list.size(); i++) {
								Privacy pr = invisible_list.get(i);
								if ("user_count_invisible".equals(pr.getId())) {
									if (!user_count_invisible_status.equals(pr.getStatus())) {
										pr.setStatus(user_count_invisible_status);
									}
									break;
								}
							}
						}
					}

					// Replaces the message set earlier with the UserSet.
					event.setData(result);
					event.setSuccess(true);
				} else {
					event.setData(parsedResult.message);
				}
			} else {
				// Non-200 responses and transport failures both return the raw body as data.
				event.setData(httpResult.body);
			}
		} else {
			event.setData(httpResult.body);
		}
		
		return event;
	}
	
	/**
	 * Sends eight UserSet fields to the server. The event data is the parsed message or the raw
	 * body, never the UserSet.
	 */
	public static ActivityEvent updateSettings(UserSet userSet) {
		ActivityEvent event = new ActivityEvent(false);
		String msg_price_enable = userSet.msg_price_enable != null ? userSet.msg_price_enable : null;
		HttpNet.HttpResult httpResult = ApiRequests.setConfig(userSet.video_switch, userSet.m_receive_message, userSet.m_receive_message_nomessage, userSet.Not_Disturb_Start_Boolean,
                        userSet.m_not_disturb_all, userSet.m_not_disturb_start, userSet.m_not_disturb_end, userSet.voice_video_notice);
		if (httpResult.success) {
			if (httpResult.code == 200) {
				HttpNet.ParsedResult parsedResult = HttpNet.ParsedResult.parse(httpResult.body, 0);
            event.setData(parsedResult.message);
				if (parsedResult.errno == 0) {// 处理数据
					event.setData(parsedResult.message);
					event.setSuccess(true);
				} else {
            event.setData(parsedResult.message);
				}
			} else {
        event.setData(httpResult.body);
			}
		} else {
      event.setData(httpResult.body);
		}
		
		return event;
	}
	
	/**
	 * Returns the status of the first entry whose id equals key, which may itself be null. A blank
	 * key, missing user info, missing list or no match all give "0". For example, with one entry
	 * of id "a" and status "1", key "a" gives "1" and key "b" gives "0".
	 */
	public static String getPrivacyStatus(String key) {
		if(CommonUtils.isBlank(key)) return "0";
		if(ApplicationBase.getUserInfo() != null){
			List<Privacy> privList = ApplicationBase.getUserInfo().getInvisible_list();
			if (privList != null) {
				Privacy pr = null;
				for (int i = 0; i < privList.size(); i++) {
					pr = privList.get(i);
					if (key.equals(pr.getId())) {
						return pr.getStatus();
					}
				}
			}
		}
		return "0";
	}
}
