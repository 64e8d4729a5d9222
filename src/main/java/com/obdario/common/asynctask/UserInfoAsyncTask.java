/*
 * Loads a user's profile through getUserInfoWithCheck and parses it into a UserInfo with
 * GsonParser. It makes the profile the shared ApplicationBase.userInfo only when userKey is the
 * logged-in user's id. It caches the profile locally only when no otherUserKey was given. The
 * parsed profile, or null on a failed or blank response, is returned to CallbackAsyncTask.
 */
package com.obdario.common.asynctask;

import android.text.TextUtils;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;

public class UserInfoAsyncTask extends CallbackAsyncTask {

	private String userKey;
	
	/**
	 * Null with the two-argument constructor, and its blankness decides the local caching below.
	 */
	private String otherUserKey;

	public UserInfoAsyncTask(
			AsyncTaskCallback<UserInfo> asyncTaskCallback, String userKey) {
		super(asyncTaskCallback);
		this.userKey = userKey;
	}

	public UserInfoAsyncTask(
			AsyncTaskCallback<UserInfo> asyncTaskCallback, String userKey,String otherUserKey) {
		super(asyncTaskCallback);
		this.userKey = userKey;
		this.otherUserKey=otherUserKey;
	}

	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {
		String[] strarr = (String[])objects;
		HttpNet.HttpResult result = ApiRequests.getUserInfoWithCheck(userKey,otherUserKey);
		String jsonData = null;
		if (result.success && result.code == 200) {
			jsonData = result.body;
		}
		

		if(CommonUtils.isNotBlank(jsonData)){
			UserInfo userInfo = new com.rensavio.obdario.commonlibrary.bean.parse.GsonParser().parseJson(jsonData,UserInfo.class);
			// TextUtils.equals treats two nulls as equal, so a null userKey matches when no user
			// id is set.
			if(TextUtils.equals(UserManager.getInstance().getUserId(),userKey)){
				ApplicationBase.userInfo = userInfo;
			}
			// This check is separate from the id check above, so a profile queried without
			// otherUserKey is cached even when it belongs to another user.
			if (CommonUtils.isBlank(otherUserKey)) {
				// 本地缓存该用户信息
				AppUtils.logPrefValue(ApplicationBase.instance,"userid",AppUtils.newStringBuilder("=insertUserInfo="), 5,"Avery");
				AppUtils.saveUserInfo(ApplicationBase.instance,
						"userid", userInfo);
			}
			return userInfo;
		}

		return null;
	}

}
