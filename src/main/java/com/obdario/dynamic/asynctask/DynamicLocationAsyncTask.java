/*
 * Looks up a list of locations for the given latitude and longitude and returns it as a
 * DynamicLocationResult. The result is null when the request failed, the status was not 200, or
 * the body was blank.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.dynamic.bean.DynamicLocationResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class DynamicLocationAsyncTask extends CommonAsyncTask {
    /**
     * Coordinates are kept as strings and passed to the request unchanged, with no parsing or
     * range check here.
     */
    private String latitude;

    private String longitude;

    public DynamicLocationAsyncTask(String latitude,String longitude,AsyncTaskCallback<DynamicLocationResult> callback){
        super(callback);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getLocationList(latitude,longitude);
        String bodyStr = result.success && result.code == 200 ? result.body : null;
        return CommonUtils.isBlank(bodyStr) ? null : jsonParser.parse(bodyStr, DynamicLocationResult.class);
    }

}
