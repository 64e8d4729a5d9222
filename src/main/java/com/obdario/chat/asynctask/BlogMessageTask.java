/*
 * Requests another user's blog list and, on errno 0, turns the reply into a synthetic incoming
 * chat message for the chat screen. param[0] is that user's id; it becomes the sender and part of
 * the preference key "lastblogid_<me>_<param[0]>", which stores the returned id. The message has
 * commType 19 and carries the full response JSON as its body. onPostExecute hands it over with
 * code 19999, and only to a NewChatActivity listener.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogMessageTask extends AsyncTask {

	private WeakReference<ParamsCallback> listener;

	public BlogMessageTask(ParamsCallback callback) {
		this.listener = new WeakReference<>(callback);
	}

	@Override
	protected Object doInBackground(Object[] params) {

		String[] param = (String[]) params;
		HttpNet.HttpResult result = ApiRequests.cjOtherPeopleBlogList(
				param[0],
				param[1]
		);

		String responseBody = null;
		if (result.success && result.code == 200) responseBody = result.body;

		JSONObject json;
		ChatMessage chatMessage = null;
		try {
			if (!StringUtils2.isEmpty(responseBody)) {
				json = CommonUtils.toJsonObject(responseBody, false);
				// errno must be present and exactly 0; anything else leaves chatMessage null.
				if (json != null && json.has("errno") && json.getInt("errno") == 0) {
					PrefsStore.saveString("lastblogid_" + ApplicationBase.getUserInfo().getUserid()
							+ "_" + param[0], json.optString("id"));
					chatMessage = new ChatMessage();
					chatMessage.setCommType(19);
					// The id is the current user id followed by the current time in ms, e.g. user
					// "42" at 5000 ms gives "425000".
					chatMessage.setMsgID(ApplicationBase.getUserInfo().getUserid() + String.valueOf(
							System.currentTimeMillis()));
					chatMessage.setState(6);
					chatMessage.setAck(0);
					chatMessage.setCreateTime(System.currentTimeMillis());
					chatMessage.setMsgSendType("receiver");
					chatMessage.setFromUserid(param[0]);
					chatMessage.setBody(json.toString());
					chatMessage.setToUserid(ApplicationBase.getUserInfo().getUserid());
				}
			}
		} catch (JSONException e) {
			// A JSON failure is swallowed and the task yields null.
			e.printStackTrace();
		}

		return chatMessage;
	}

	@Override
	protected void onPostExecute(Object rlt) {
		// The map is built even when rlt is null, so the activity may receive a null chatMessage.
		HashMap<String, Object> map = AppUtils.mapOfMessage(
				"chatMessage",
				(ChatMessage) rlt);
		// The weak reference lets the activity be collected; if it is gone the result is dropped.
		if (listener != null) {
			ParamsCallback callback = listener.get();
			if (callback != null && callback instanceof NewChatActivity) {
				callback.onResult(19999, map);
			}
		}
	}
}
