/*
 * Requests the nobility of the level given at construction and turns a usable reply into a
 * MyNobleBean, or null when there is none.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.more.entity.MyNobleBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Loads the nobility of one level (its name, icon and rights).
 */
public class NobleByIdAsyncTask extends BaseAsyncTask<String, Void, MyNobleBean> {

    private final String nobleType;

    public NobleByIdAsyncTask(String nobleType, AsyncTaskCallback callback) {
        super(callback);
        this.nobleType = nobleType;
    }

    @Override
    protected MyNobleBean runInBackground(String... params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getNobility(nobleType);
        String body = null;
        // A body is kept only from a reply marked successful with HTTP 200; any other reply leaves
        // it null.
        if (result.success && result.code == 200) {
            body = result.body;
        }
        // A null or blank body gives null without parsing; params are unused.
        return CommonUtils.isBlank(body) ? null : jsonParser.parse(body, MyNobleBean.class);
    }
}
