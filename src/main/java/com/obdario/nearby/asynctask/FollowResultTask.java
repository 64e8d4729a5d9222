/*
 * Deletes a follow for the user id given as the first argument. When the gold-coin parser accepts
 * the reply, it removes the id from the local following list. onPostExecute wraps the Boolean
 * outcome in a map and picks the result type according to the callback.
 */
package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import app.log.AppUtils;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.more.view.FocusListActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

import org.json.JSONException;

public class FollowResultTask extends AsyncTask {

    /**
     * -1 means no type: with the one-argument constructor, only a FocusListActivity callback is
     * notified.
     */
    private int callbackType = -1;
    private ParamsCallback callback = null;

    public FollowResultTask(ParamsCallback paramsCallback) {
        this.callback = paramsCallback;
    }

    public FollowResultTask(ParamsCallback paramsCallback, int callbackType) {
        this.callback = paramsCallback;
        this.callbackType = callbackType;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String[] strArr = (String[]) objArr;
        // An empty id skips the request and reports false; a non-numeric id makes Long.parseLong
        // throw.
        if (!TextUtils.isEmpty(strArr[0])) {
            HttpNet.HttpResult httpResult = ApiRequests.deleteFollow(Long.parseLong(strArr[0]));
            if (httpResult.success && httpResult.code == 200) {
                GoldCoinJsonParser goldCoinJsonParser = new GoldCoinJsonParser();
                boolean parseSuccess = goldCoinJsonParser.parseSuccess(httpResult.body);
                if (parseSuccess) {
                    CommonUtils2.removeFollowing(strArr[0]);
                    return Boolean.valueOf(parseSuccess);
                }
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Object result) {
        HashMap hashMap = AppUtils.mapOfBoolean("", (Boolean) result);
        ParamsCallback paramsCallback = this.callback;
        if (paramsCallback != null) {
            // A FocusListActivity always receives type 2, whatever callbackType holds. Other
            // callbacks get callbackType, so 3 gives onResult(3, map), and they are skipped while
            // it stays -1.
            if (paramsCallback instanceof FocusListActivity) {
                paramsCallback.onResult(2, hashMap);
            } else if (this.callbackType > -1) {
                paramsCallback.onResult(this.callbackType, hashMap);
            }
        }
    }
}
