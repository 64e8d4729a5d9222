/*
 * Fetches a user's invite code with getInviteCode, parses it into an InviteCodeResult, and saves a
 * non-null result through baseInfoBinder before returning it.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.InviteCodeResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class InviteCodeTask extends BaseAsyncTask<Void, Void, InviteCodeResult> {
    private String userId;

    public InviteCodeTask(String userId, AsyncTaskCallback<InviteCodeResult> proxy) {
        super(proxy);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Void... Params) throws JSONException {
        // The empty default lets a failed call fall into the blank check.
        String result = "";
        HttpNet.HttpResult httpResult = ApiRequests.getInviteCode(userId);
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        InviteCodeResult bean = null;
        if (!CommonUtils.isBlank(result)) {
            // Saving happens only after parsing yields a bean, so failed or blank replies skip the
            // save.
            bean = signSoundBinder.parseJsonObject(result, InviteCodeResult.class);
            if(bean != null){
                baseInfoBinder.save(bean);
            }
        }
        return bean;
    }
}
