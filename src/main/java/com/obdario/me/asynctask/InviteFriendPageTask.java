/*
 * Loads invite-friend page details for a user with getInviteFriendDetail and parses them into an
 * InviteFriendPageResult. When parsing succeeds, the result is saved through baseInfoBinder.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.InviteFriendPageResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class InviteFriendPageTask extends BaseAsyncTask<Void, Void, InviteFriendPageResult> {
    /**
     * The user whose details are requested; the execute params are unused.
     */
    private String userId;

    public InviteFriendPageTask(String userId, AsyncTaskCallback<InviteFriendPageResult> proxy) {
        super(proxy);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Void... Params) throws JSONException {
        String result = "";
        HttpNet.HttpResult httpResult = ApiRequests.getInviteFriendDetail(userId);
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        InviteFriendPageResult bean = null;
        if (!CommonUtils.isBlank(result)) {
            bean = signSoundBinder.parseJsonObject(result, InviteFriendPageResult.class);
            // The save runs on the background pass before the bean is returned, and a null parse
            // result is neither saved nor treated as an error.
            if(bean != null){
                baseInfoBinder.save(bean);
            }
        }
        return bean;
    }
}
