/*
 * Fetches the advertised family information and returns it parsed as AdFamilyBean, or null when
 * the request fails or the body is blank.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 获取广告家族信息的接口
 */
public class GetAdFamilyAsyncTask extends BaseManager {
    public GetAdFamilyAsyncTask(AsyncTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        String[] strings = (String[]) objects;
        HttpNet.HttpResult result = ApiRequests.getFamilyAd();
        String response = result.success && result.code == 200 ? result.body : "";
        AdFamilyBean value = null;
        if (!CommonUtils.isBlank(response)) {
            value = signSoundBinder.parseJson(response, AdFamilyBean.class);
            // An errno of 404 is rewritten to 0, so the caller sees errno 0 for it; other codes,
            // such as 500, pass through unchanged.
            if (value.getErrno() == 404 ) {
                value.errno = 0;
            }
        }
        return value;
    }
}
