/*
 * Fetches the default gift list in an intent service and caches it in PrefsStore. It stores one
 * JSON string per gift type under giftlist_ plus that type's key, along with window_type and the
 * raw type array. Each step runs only if the JSON piece before it is present, so a malformed or
 * partial reply leaves the stored lists untouched. If the type array differs from the stored one,
 * the last chosen type is cleared and a local broadcast announces the change.
 */
package com.obdario.chat.asynctask;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.AppUtils;

import com.obdario.common.service.BaseTaskIntentService;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftListIntentService extends BaseTaskIntentService {
	private static final String TAG = "GetGiftListIntentService";

	public GetGiftListIntentService() {
		super("GetGiftListIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		HttpNet.HttpResult result = ApiRequests.getDefaultGiftList();
		AppLogs.logWithLevel(Log.WARN, TAG, result.body);
		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			responseString = result.body;
		}
		if (responseString != null) {
			JSONObject data = null;
			try {
				data = new JSONObject(responseString);
			} catch (JSONException e) {
				AppLogs.logWithLevel(Log.WARN, TAG, "gift list json parse failed.");
			}
			if (data != null) {
				// A missing errno is read as -1, so only an explicit 0 is accepted.
				int errno = data.optInt("errno", -1);
				if (errno == 0) {
					JSONArray typeArray = data.optJSONArray("type");
					if (typeArray != null) {
						JSONObject dataObject = data.optJSONObject("data");
						if (dataObject != null) {
							PrefsStore.saveString("window_type", data.optString("window_type"));

							for (int i = 0; i < typeArray.length(); i++) {
								JSONObject jsonItem = typeArray.optJSONObject(i);
								if (jsonItem != null) {
									String type = jsonItem.optString("key");
									// An item without a key yields the empty string from optString
									// and is skipped. For example, key "hot" stores the hot entry
									// of dataObject under giftlist_hot, or an empty string if that
									// entry is absent.
									if (!"".equals(type)) {
										String jsonString = dataObject.optString(type);
										AppLogs.logWithLevel(Log.WARN, TAG, AppUtils.concatFour("key: ", type, "---value: ", jsonString));
										PrefsStore.saveString("giftlist_" + type, jsonString);
									}
								}
							}
							//请求返回的type跟之前保存的不同时，重置上次选中的礼物类型
							boolean isInitGifts = true;
							// With nothing stored yet, the next comparison against the empty
							// default also fails, because JSONArray.toString always gives at least
							// "[]". So a first fetch both resets the last chosen type and
							// broadcasts.
							if (PrefsStore.getString("giftlist_type_array", null) == null) {// 第一次拉取礼物列表
								isInitGifts = false;
							}
							if (!PrefsStore.getString("giftlist_type_array", "").equals(typeArray.toString())) {
								isInitGifts = false;
								PrefsStore.saveString("last_chosen_giftlist_type", "");
							}

							PrefsStore.saveString("giftlist_type_array", typeArray.toString());
							if (!isInitGifts) {// 第一次拉取或类型有变化
								// The broadcast is handed to the base class's post rather than
								// being sent directly from this handler.
								post(new Runnable() {
									@Override
									public void run() {
										LocalBroadcastManager.getInstance(GetGiftListIntentService.this).sendBroadcast(new Intent(BroadcastActions.ACTION_GIFT_LIST_CHANGED));
									}
								});
							}
						}
					}
				}
			}
		}
	}
}
