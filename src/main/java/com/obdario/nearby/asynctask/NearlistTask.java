/*
 * Runs a nearby-user list request built from the NearlistRequest given to the constructor and
 * hands the reply to the listener under the key resultStr. doInBackground returns the body of an
 * HTTP 200 reply. It returns an empty string when the request fails or the body is empty.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.model.bean.NearlistRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.callback.ParamsCallback;
import app.log.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 附近用户查询接口
 */
public class NearlistTask extends AsyncTask {
    private ParamsCallback listener = null;
    private int requestCode;
    private NearlistRequest request;

    public NearlistTask(ParamsCallback listener, int requestCode, NearlistRequest request) {
        super();
        this.listener = listener;
        this.requestCode = requestCode;
        this.request = request;
    }

    @Override
    protected Object doInBackground(Object... arrayOfParams) throws JSONException {
        String[] nearbySearch = (String[]) arrayOfParams;
        String nearbySearchStr = "";
        // The whole query comes from the constructor's request object and is sent as is.
        HttpResult result = ApiRequests.nearlist(request);
        if (result.success && result.code == 200) {
            nearbySearchStr = result.body;
        } else {
            nearbySearchStr = null;
        }
        return !StringUtils2.isNullOrEmpty(nearbySearchStr) ? nearbySearchStr : "";
    }

    @Override
    protected void onPostExecute(Object result) {
        // The constructor's request code is passed back so the listener can tell calls apart. When
        // there is no listener, the callback is skipped.
        HashMap map = AppUtils.mapOfStringPair("resultStr", (String) result);
        if (this.listener != null) {
            this.listener.onResult(this.requestCode, map);
        }
    }
}
