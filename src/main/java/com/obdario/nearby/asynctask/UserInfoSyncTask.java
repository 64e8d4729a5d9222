/*
 * Refreshes one user's profile from the server and merges it into the local stores. doInBackground
 * fetches and parses the profile, records the bubble gift and, for the chat source, intimacy
 * settings, then folds the fresh values into any cached UserInfo row. The merged record is written
 * to the user cache, the chat module cache and the follow-state store. The friend-list display
 * name is updated when the nickname changed, and the global user is replaced when it is the
 * logged-in user; release drops the callback.
 */
package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.callback.AscTaskCallback;
import com.obdario.cache.db.FriendNewCache;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

import app.log.AppUtils;

import org.json.JSONException;

public class UserInfoSyncTask extends BaseGsonTask {

	/**
	 * Local store of UserInfo rows by user id; it is read for the merge and written back with the
	 * result and the follow state.
	 */
	private UserInfoCache userInfoDao = new UserInfoCache();

	/**
	 * Caller context that turns on source-specific steps: "recent" yields a placeholder on failure
	 * and "chat" stores chat-screen preferences, while the default empty string does neither.
	 */
	private String source = "";

	public UserInfoSyncTask(AscTaskCallback callback) {
		super(callback);
	}

	public UserInfoSyncTask(AscTaskCallback callback, String source) {
		super(callback);
		this.source = source;
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {

		// Expects at least three strings in the order target user id, user id, sid; fewer throws
		// ArrayIndexOutOfBoundsException.
		String[] params = (String[]) objects;
		String targetuserid = params[0];
		String userid = params[1];
		String sid = params[2];
		HttpNet.HttpResult httpResult = ApiRequests.getUserInfo(targetuserid);
		String usrdatjson = null;
		// A body is taken only from a successful 200 response; otherwise usrdatjson stays null and
		// the empty branch below runs.
		if (httpResult.success) {
			if (httpResult.code == 200) {
				usrdatjson = httpResult.body;
			}
		}
		UserInfo userInfo = null;
		if (StringUtils2.isEmpty(usrdatjson)) {
			// For the "recent" source a failed fetch still returns a stub holding just the target
			// id and an API retry count of 1; every other source gets null here.
			if ("recent".equals(source)) {
				userInfo = new UserInfo();
				userInfo.setUserid(targetuserid);
				userInfo.setApiRetryCount(1);
			}
			return userInfo;
		} else {
			userInfo = AppUtils.parseJsonObject(usrdatjson, UserInfo.class);
		}
		// A parse that yields no user id stops here before any cache is touched. When errno is
		// 104, the target id is written into the returned object.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
			if (userInfo != null && userInfo.getErrno() == 104) {
				userInfo.setUserid(targetuserid);
			}
			return userInfo;
		}

		// The bubble gift is cached as JSON under a fixed key and overwritten with an empty string
		// when absent, so a value from an earlier fetch does not survive this one.
		if (userInfo.getBubble_gift() != null) {
			CacheDatabase.getInstance().put("KEY_BUBBLE_GIFT", new GsonParser().toJson(userInfo.getBubble_gift()));
		}else{
			CacheDatabase.getInstance().put("KEY_BUBBLE_GIFT", "");
		}
		// Only for the chat source, this stores the gift sub-icon and the three intimacy values
		// (is_show, show_time, tag). Each intimacy key ends with the logged-in user id followed by
		// the target id, so users 12 and 34 give the suffix 1234.
		if ("chat".equals(source)) {
			PreferenceHelper.getInstance().putString(AppUtils.appendDeviceIdReturn
					(AppUtils.newStringBuilder("chat_"+"KEY_CHAT_BOTTOM_GIFT_ICON")), userInfo.getGift_subicon());
			if (userInfo.getFriendly_detail() != null){
				PreferenceHelper.getInstance().putString(AppUtils.newStringBuilder("chat_"+"KEY_CHAT_INTIMACY_SHOE").append(UserManager.getInstance().getUserId()).append(targetuserid).toString(), userInfo.getFriendly_detail().getIs_show());
				PreferenceHelper.getInstance().putString(AppUtils.newStringBuilder("chat_"+"KEY_CHAT_INTIMACY_SHOE_TIME").append(UserManager.getInstance().getUserId()).append(targetuserid).toString(), userInfo.getFriendly_detail().getShow_time());
				PreferenceHelper.getInstance().putString(AppUtils.newStringBuilder("chat_"+"KEY_CHAT_INTIMACY_SHOE_TAG").append(UserManager.getInstance().getUserId()).append(targetuserid).toString(), userInfo.getFriendly_detail().getTag());
			}else{
				// With no friendly_detail the three intimacy keys are reset to empty strings
				// instead of keeping earlier values.
				PreferenceHelper.getInstance().putString(AppUtils.newStringBuilder("chat_"+"KEY_CHAT_INTIMACY_SHOE").append(UserManager.getInstance().getUserId()).append(targetuserid).toString(), "");
				PreferenceHelper.getInstance().putString(AppUtils.newStringBuilder("chat_"+"KEY_CHAT_INTIMACY_SHOE_TIME").append(UserManager.getInstance().getUserId()).append(targetuserid).toString(), "");
				PreferenceHelper.getInstance().putString(AppUtils.newStringBuilder("chat_"+"KEY_CHAT_INTIMACY_SHOE_TAG").append(UserManager.getInstance().getUserId()).append(targetuserid).toString(), "");
			}
		}

		// The lookup uses the id from the response, not the request argument; with no cached row
		// the fresh object is saved unchanged.
		UserInfo cacheUserInfo = userInfoDao.getUserInfo(userInfo.getUserid());
		UserInfo tempUserInfo = userInfo;
		// Most fields are copied unconditionally, so a null in the response clears the cached
		// value. The guarded fields keep the cached value when the response's is blank or empty.
		if (cacheUserInfo != null) { // 数据库有数据
			cacheUserInfo.setTop_desc(userInfo.getTop_desc());
			cacheUserInfo.setRegistertime(userInfo.getRegistertime());
			// Example: a cached username Ann with a null username in the response leaves Ann in
			// place.
			if( CommonUtils.isNotBlank( userInfo.getUsername()) ){//username 可能为null
				cacheUserInfo.setUsername(userInfo.getUsername());
			}
			cacheUserInfo.setAge(userInfo.getAge());
			cacheUserInfo.setAvatar(userInfo.getAvatar());
			cacheUserInfo.setAvatar_large(userInfo.getAvatar_large());
			cacheUserInfo.setDistance(userInfo.getDistance());
			cacheUserInfo.setFriendly(userInfo.getFriendly());
			cacheUserInfo.setFriendly_ext(userInfo.getFriendly_ext());
			cacheUserInfo.setFriendly_icon_show(userInfo.getFriendly_icon_show());
			cacheUserInfo.setFriendly_url(userInfo.getFriendly_url());
			cacheUserInfo.setGender(userInfo.getGender());
			cacheUserInfo.setMessage_tips(userInfo.getMessage_tips());
			cacheUserInfo.setMingold(userInfo.getMingold());
			cacheUserInfo.setMsglist_redheart_show(userInfo.getMsglist_redheart_show());
			cacheUserInfo.setMsglist_friendly(StringUtils2.emptyToDefault(userInfo.getMsglist_friendly()));
			cacheUserInfo.setNickname(userInfo.getNickname());
			cacheUserInfo.setRemark(userInfo.getRemark());
			cacheUserInfo.setRetract(userInfo.getRetract());
			cacheUserInfo.setAvatar_verify(userInfo.getAvatar_verify());
			cacheUserInfo.setActivity_list(userInfo.getActivity_list());
			cacheUserInfo.setLove_tree(userInfo.getLove_tree());
			cacheUserInfo.setUserid(userInfo.getUserid());
			cacheUserInfo.setIntimacy_conf(userInfo.getIntimacy_conf());

			cacheUserInfo.setLocation(userInfo.getLocation());//地区

			cacheUserInfo.setIs_red_name_list(userInfo.getIs_red_name_list());
			cacheUserInfo.setIs_red_name(userInfo.getIs_red_name());

			cacheUserInfo.setCar_icon(userInfo.getCar_icon());
			cacheUserInfo.setNobility_level(userInfo.getNobility_level());
			cacheUserInfo.setNobility_icon(userInfo.getNobility_icon());
			cacheUserInfo.setTruenameverify(userInfo.getTruenameverify());
			cacheUserInfo.setShow_tree(userInfo.getShow_tree());
			cacheUserInfo.setVideo_redpoint(userInfo.getVideo_redpoint());
			cacheUserInfo.setGift_expire(userInfo.getGift_expire());
			cacheUserInfo.setMsglist_hollow_show(userInfo.getMsglist_hollow_show());
			if( CommonUtils.isNotBlank( userInfo.getIsfollowed()) ) {//isfollowed 可能为null
				cacheUserInfo.setIsfollowed(userInfo.getIsfollowed());
			}

			cacheUserInfo.setLove_crystal_icon(userInfo.getLove_crystal_icon());
			cacheUserInfo.setLove_looks_icon(userInfo.getLove_looks_icon());
			cacheUserInfo.setNewslist_heart_icon(userInfo.getNewslist_heart_icon());
			cacheUserInfo.setLight_icon(userInfo.getLight_icon());
			cacheUserInfo.setWings_level(userInfo.getWings_level());

            cacheUserInfo.setVoice_price_tips(userInfo.getVoice_price_tips());
            cacheUserInfo.setVideo_price_tips(userInfo.getVideo_price_tips());

			cacheUserInfo.setLast_online_time(userInfo.getLast_online_time());
			cacheUserInfo.setLast_online_time_title(userInfo.getLast_online_time_title());
			cacheUserInfo.setLast_online_time_setting(userInfo.getLast_online_time_setting());
			cacheUserInfo.setHehun_info(userInfo.getHehun_info());
			cacheUserInfo.setFriendly_icon_show_degrees(userInfo.getFriendly_icon_show_degrees());
			cacheUserInfo.setLight_info(userInfo.getLight_info());

			if( CommonUtils.isNotBlank( userInfo.getIs_friend()) ) {//is_friend 可能为null
				cacheUserInfo.setIs_friend(userInfo.getIs_friend());
			}

            cacheUserInfo.setAlbum_switch(userInfo.getAlbum_switch());

            if( CommonUtils.isNotBlank( userInfo.getFlag()) ) {//flag 可能为null
                cacheUserInfo.setFlag(userInfo.getFlag());
            }

            if( CommonUtils.isNotBlank( userInfo.getAccost_content()) ) {//accost_content 可能为null
                cacheUserInfo.setAccost_content(userInfo.getAccost_content());
            }
            cacheUserInfo.setIs_logout_user(userInfo.getIs_logout_user());
            cacheUserInfo.setCertification_pass(userInfo.getCertification_pass());
            if( CommonUtils.isNotBlank( userInfo.getFlag()) ) {//flag 可能为null
                cacheUserInfo.setFlag(userInfo.getFlag());
            }
            if( CommonUtils.isNotEmpty( userInfo.getCertification_info()) ) {//certification_info 可能为null
                cacheUserInfo.setCertification_info(userInfo.getCertification_info());
            }
            if( CommonUtils.isNotBlank( userInfo.getCard_location()) ) {//card_location 可能为null
                cacheUserInfo.setCard_location(userInfo.getCard_location());
            }
            if( CommonUtils.isNotBlank( userInfo.getJob_industry()) ) {//job_industry 可能为null
                cacheUserInfo.setJob_industry(userInfo.getJob_industry());
            }
            if( CommonUtils.isNotEmpty( userInfo.getCard_baseInfo()) ) {//card_base_info 可能为null
                cacheUserInfo.setCard_baseInfo(userInfo.getCard_baseInfo());
            }
			// card_photo is kept unless the response carries a non-null value; a non-null value,
			// even an empty one, replaces it.
			if (userInfo.getCard_photo() != null) {
				cacheUserInfo.setCard_photo(userInfo.getCard_photo());
			}

			cacheUserInfo.setLove_goal(userInfo.getLove_goal());
            cacheUserInfo.setChat_baseinfo(userInfo.getChat_baseinfo());
			cacheUserInfo.setChat_certpic(userInfo.getChat_certpic());
			cacheUserInfo.setFree_match_num(userInfo.getFree_match_num());
            cacheUserInfo.setFree_msg_num(userInfo.getFree_msg_num());
            cacheUserInfo.setFree_msg_num_txt(userInfo.getFree_msg_num_txt());
            cacheUserInfo.setVehicle_icon(userInfo.getVehicle_icon());
            cacheUserInfo.setVehicle_text(userInfo.getVehicle_text());
            cacheUserInfo.setNickname_color(userInfo.getNickname_color());
            cacheUserInfo.setVip_icon(userInfo.getVip_icon());

            // From here on tempUserInfo is the cached object updated in place, so its fields that
            // the response does not carry go into every save below.
            tempUserInfo = cacheUserInfo;
		}

		// Friend entry for this user in the logged-in user's friend cache, used to detect a
		// nickname change.
		UserBaseInfo tempUserBaseInfo = FriendNewCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getFriendInfo(tempUserInfo.getUserid());
		if (tempUserBaseInfo != null && !TextUtils.isEmpty(tempUserInfo.getNickname()) && !tempUserInfo.getNickname().equals(tempUserBaseInfo.getNickname())) {
			//昵称有变化时，更新消息列表里的显示名称
			String remark = TextUtils.isEmpty(tempUserBaseInfo.getRemark()) ?tempUserInfo.getNickname() : tempUserBaseInfo.getRemark();
			// The display name is the friend's remark when set, otherwise the new nickname; a
			// remark of Boss stays Boss even after the nickname changes.
			CommonUtils2.updateDisplayName(tempUserBaseInfo.getUserid(), remark);
		}

		// The same merged object goes to the user cache and then to the chat module's cache.
		userInfoDao.saveUserInfo(tempUserInfo);

		ChatModuleManager.getInstance().saveUserInfoCache(tempUserInfo);

		// Follow state is written with the current time only when isfollowed is non-blank, so a
		// missing value leaves the stored state alone.
		if( CommonUtils.isNotBlank( tempUserInfo.getIsfollowed()) ) {
			userInfoDao.saveFollowState(tempUserInfo.getUserid(), CommonUtils.emptyIfNull(tempUserInfo.getIsfollowed()),
					CommonUtils2.getCurrentTimeString()); //更新关注状态isfollowed

		}
		// This requires a global user to exist; the whole global object is swapped for the merged
		// one instead of having fields copied into it.
		if (ApplicationBase.getUserInfo() != null && AppUtils.isCurrentUser(tempUserInfo.getUserid())){ //当前登录用户时更新全局用户信息
			ApplicationBase.userInfo = tempUserInfo;
		}
		// Returns the merged cached object when a row existed, otherwise the parsed response.
		return tempUserInfo;
	}

	/**
	 * Clears the inherited callback field so the task stops holding a reference to its caller.
	 */
	public void release() {
		callback = null;
	}
}
