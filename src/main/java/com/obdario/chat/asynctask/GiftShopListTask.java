/*
 * Downloads the gift list for a request key, stores each gift category in PrefsStore and returns
 * the raw body to the callback. The reply must have errno 0, a type array and a data object. Each
 * type entry's key selects the matching data field, which is saved as giftlist_<key>. The type
 * array is then saved. If it differs from the stored one, including when none was stored, the last
 * chosen type is cleared and a GIFT_LIST_UPDATE broadcast is posted on the current activity's UI
 * thread.
 */
package com.obdario.chat.asynctask;

import android.app.Activity;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftShopListTask extends BaseAsyncTask {

    private String requestKey = "";

    public GiftShopListTask(AsyncTaskCallback<String> callback, String requestKey) {
        super(callback);
        this.requestKey = requestKey;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.getGiftList(requestKey);
        AppLogs.logWithLevel(5, "GiftShopAsyncTask", httpResult.body);
        // The result stays empty for a failed request, a null body, or a reply that fails the
        // errno, type or data checks. Once those checks pass, or an exception is caught inside the
        // try, it becomes the body.
        String result = "";
        if (httpResult.success&&httpResult.code ==200){
            String body = httpResult.body;
            if (body != null) {
                // 更新本地礼物列表
                try {
                    // dateObj starts as null, so a parse failure below falls through to the null
                    // check instead of leaving the method.
                    JSONObject typeObj,dateObj=null;
                    JSONArray typeArray;

                    try {
                        dateObj = new JSONObject(body);
                    } catch (JSONException e) {
                        AppLogs.logWithLevel(5, "GiftShopAsyncTask", "gift list json parse failed.");
                    }

                    // The optInt default of -1 makes a missing errno fail this check just as a
                    // non-zero errno does.
                    if (dateObj == null || dateObj.optInt("errno", -1) != 0) {
                        return result;
                    }
                    typeArray = dateObj.optJSONArray("type");
                    if (typeArray == null) {
                        return result;
                    }
                    JSONObject dataObj = dateObj.optJSONObject("data");
                    if (dataObj == null) {
                        return result;
                    }
                    PrefsStore.saveString("window_type", dateObj.optString("window_type"));
                    int typeLengh = typeArray.length();
                    String key, value;
                    for (int i = 0; i < typeLengh; i++) {
                        typeObj = typeArray.optJSONObject(i);
                        if (typeObj != null) {
                            key = typeObj.optString("key");
                            // optString gives an empty string for a missing key, so type entries
                            // without a key are skipped.
                            if (!"".equals(key)) {
                                value = dataObj.optString(key);
                                AppLogs.logWithLevel(5, "GiftShopAsyncTask", "key: " + key + "---value: " + value);
                                // Example: a type entry with key "hot" stores data.hot under
                                // giftlist_hot. A data field that is missing is saved as an empty
                                // string.
                                PrefsStore.saveString("giftlist_" + key, value);
                            }
                        }
                    }

                    // flag ends true only when a type array was stored earlier and equals the new
                    // one. If none was stored, the empty default never matches the array text, so
                    // flag ends false.
                    boolean flag = false;
                    if (PrefsStore.getString("giftlist_type_array", null) != null) {
                        flag = true;
                    }
                    if (!PrefsStore.getString("giftlist_type_array", "").equals(typeArray.toString())) {
                        PrefsStore.saveString("last_chosen_giftlist_type", "");
                        flag = false;
                    }
                    // The array is saved after the comparison, so the next run compares against
                    // this reply.
                    PrefsStore.saveString("giftlist_type_array", typeArray.toString());

                    // 礼物类型有变化时通知界面刷新
                    if (flag == false) {
                        // The refresh is posted only when the tracker holds a current activity.
                        if (ActivityTracker.getInstance().getCurrentActivity().get() !=
                                null) {
                            ActivityTracker.getInstance().getCurrentActivity().get()
                                    .runOnUiThread(new GiftListUpdateRunnable(this));
                        }
                    }


                } catch (Exception e) {
                    // An exception during storing is only printed, and result is still set to the
                    // body below.
                    e.printStackTrace();
                }
                result = httpResult.body;
            }
        }
        return result;
    }
}
