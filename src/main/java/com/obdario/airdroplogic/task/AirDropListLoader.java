/*
 * Fetches the airdrop dialog's options in the task's background step and returns them parsed as an
 * AirDropListResult, or null, as the task's result for the callback given to the constructor.
 */
package com.obdario.airdroplogic.task;

import com.obdario.airdrop.entity.AirDropListResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;

import org.json.JSONException;

/**
 * Loads what the airdrop dialog offers (levels, gender limits, time settings).
 */
public class AirDropListLoader extends CommonAsyncTask {

    public AirDropListLoader(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    protected Object runInBackground(Object[] params) throws JSONException {
        String body = null;
        HttpNet.HttpResult result = ApiRequests.getAirdropList();
        // Only a successful request with code 200 keeps its body; any other answer leaves it null.
        if (result.success && result.code == 200) {
            body = result.body;
        }
        // A blank or missing body yields null without parsing, while malformed JSON throws
        // JSONException out of the method.
        return CommonUtils.isBlank(body) ? null : jsonParser.parse(body, AirDropListResult.class);
    }
}
