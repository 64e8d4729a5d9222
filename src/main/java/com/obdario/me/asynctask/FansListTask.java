/*
 * Fetches one page of fans with funsList and parses it into a FansBean with the inherited gson.
 * For page zero it also starts SaveFollowMeDataTask with the raw response and writes each listed
 * user into UserInfoCache. Before saving, saveUsers compares each user against the current user's
 * FriendNewCache entry. Null means the request failed, the body was empty, or the JSON did not
 * parse.
 */
package com.obdario.me.asynctask;

import android.text.TextUtils;

import com.obdario.callback.AscTaskCallback;
import com.obdario.cache.db.FriendNewCache;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FansBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;
import java.util.List;

public class FansListTask extends BaseGsonTask<String, Integer, FansBean> {

	UserInfoCache	userCache	= new UserInfoCache();

	public FansListTask(AscTaskCallback callback) {
		super(callback);
	}

	private void saveUsers(List<UserBaseInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			UserBaseInfo user = list.get(i);
			UserBaseInfo old = FriendNewCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getFriendInfo(user.getUserid());
			// Only a cached friend whose incoming nickname is non-empty and different triggers
			// sendFriendRequest, which gets the old remark when set and the old nickname
			// otherwise.
			if (old != null && !TextUtils.isEmpty(user.getNickname())) {
				if (!user.getNickname().equals(old.getNickname())) {
					CommonUtils2.sendFriendRequest(old.getUserid(), TextUtils.isEmpty(old.getRemark()) ? old.getNickname() : old.getRemark());
				}
			}

			userCache.saveFollowState(user.getUserid(), user.getIsfollowed(), user.getDateline());

			userCache.saveUser(user);
		}
	}

	@Override
	protected FansBean doInBackground(String... params) {
		String pageIndex = params[0];
		String sort = params[1];
		HttpNet.HttpResult result = ApiRequests.funsList("", pageIndex, sort);
		String response = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			response = result.body;
		}
		if (StringUtils2.isNullOrEmpty(response)) {
			return null;
		}

		// This runs before parsing, so the raw page-zero response is handed on even when Gson
		// later rejects it.
		if (StringUtils2.parseIntSafe(pageIndex) == 0) {
			SaveFollowMeDataTask	saveFollowMeDataTask	= new SaveFollowMeDataTask(this, response);
			saveFollowMeDataTask.execute(new Void[0]);
		}
		FansBean bean;
		try {
			bean = gson.fromJson(response, FansBean.class);
		} catch (JsonParseException e) {
			return null;
		}
		try {
			// pageIndex is parsed strictly here; a value such as "abc" throws, which skips the
			// cache writes while the parsed bean is still returned.
			if (Integer.parseInt(pageIndex) == 0 && bean.getData() != null && bean.getData().size() > 0) {
				saveUsers(bean.getData());
			}
		} catch (NumberFormatException e) {
			// 页码不是数字时跳过本地缓存
		}


		return bean;
	}

	@Override
	protected void onPreExecute() {
	}

}
