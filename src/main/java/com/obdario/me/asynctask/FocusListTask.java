/*
 * Loads one page of the followed-users list through getFollowList and parses it into a FocusBean.
 * For page zero it starts SaveFollowDataTask to store the raw JSON in the per-user cache. It also
 * runs saveUsers, which refreshes UserInfoCache and then broadcasts FOLLOW_LIST_CHANGED. A failed
 * request or empty body returns null.
 */
package com.obdario.me.asynctask;

import android.content.Intent;
import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.callback.AscTaskCallback;
import com.obdario.cache.db.FriendNewCache;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.nearby.entity.UserBaseInfo;

import java.net.HttpURLConnection;
import java.util.List;

public class FocusListTask extends BaseGsonTask<String, Integer, FocusBean> {
	
	UserInfoCache	userCache	= new UserInfoCache();

	public FocusListTask(AscTaskCallback callback) {
		super(callback);
	}
	
	@Override
	protected void onPreExecute() {
	}
	
	private void saveUsers(List<UserBaseInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			UserBaseInfo user = list.get(i);
			UserBaseInfo old = FriendNewCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getFriendInfo(user.getUserid());
			// A nickname change for someone already in the current user's FriendNewCache is passed
			// to sendFriendRequest with the old remark, or with the old nickname when the remark
			// is empty.
			if (old != null && !TextUtils.isEmpty(user.getNickname())) {
				if (!user.getNickname().equals(old.getNickname())) {
					CommonUtils2.sendFriendRequest(old.getUserid(), TextUtils.isEmpty(old.getRemark()) ? old.getNickname() : old.getRemark());
				}
			}
			
			userCache.saveFollowState(user.getUserid(), user.getIsfollowed(),user.getDateline());
			
			userCache.saveUser(user);
		}
		// Sent once after the whole list is saved, not once per user.
		ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.FOLLOW_LIST_CHANGED));
	}
	
	@Override
	protected FocusBean doInBackground(String... params) {
		String pageIndex = params[0];
		HttpNet.HttpResult result = ApiRequests.getFollowList(pageIndex);
		String response = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			response = result.body;
		}
		if (StringUtils2.isNullOrEmpty(response)) {
			return null;
		}
		
		if (StringUtils2.parseIntSafe(pageIndex) == 0) {
			SaveFollowDataTask	saveFollowDataTask	= new SaveFollowDataTask(this, response);
			saveFollowDataTask.execute(new Void[0]);
		}
		FocusBean bean = null;
		try {
			bean = gson.fromJson(response, FocusBean.class);
			// For pageIndex "abc", parseInt throws after bean is assigned, so the catch below
			// returns the bean without caching its users.
			if (bean != null && Integer.parseInt(pageIndex) == 0 && DisplayUtils.isNotEmptyList(bean.getData())) {
				saveUsers(bean.getData());
			}
		} catch (Exception e) {
			// NumberFormatException is ignored silently. Any other exception is logged with the
			// full response body, and the bean, as far as it got, is returned.
			if (!(e instanceof NumberFormatException)) {
				CommonUtils.reportBuglyLog("Gson解析异常", "followlist.php 接口异常:" + response);
			}
		}
		return bean;
	}
	
}
