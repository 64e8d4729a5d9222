package com.obdario.dropcall.task;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

/**
 * Takes the gift of an air drop (get_airdrop_gift) and hands back the server's answer; an answer
 * with an error number reaches the callback as the error (its code tells why, e.g. already taken).
 */
public class CallStatusTask extends CommonAsyncTask {
    private final String airdropId;

    public CallStatusTask(AsyncTaskCallback callback, String airdropId) {
        super(callback);
        this.airdropId = airdropId;
    }

    @Override
    protected Object runInBackground(Object[] params) throws JSONException {
        String body = null;
        HttpNet.HttpResult result = ApiRequests.getAirdropGift(airdropId);
        if (result.success && result.code == 200) {
            body = result.body;
        }
        return CommonUtils.isBlank(body) ? null : jsonParser.parse(body, BaseBean.class);
    }
}
