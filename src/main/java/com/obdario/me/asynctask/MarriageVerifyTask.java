/*
 * Queries marriage verification data for a user through verifyMarriage, parses it into a
 * MarriageVerifyBean, and stores any parsed bean with baseInfoBinder before returning it.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.bean.MarriageVerifyBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class MarriageVerifyTask extends BaseAsyncTask<Void, Void, MarriageVerifyBean> {
    private String userId;

    public MarriageVerifyTask(AsyncTaskCallback<MarriageVerifyBean> proxy, String userId) {
        super(proxy);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Void... Params) throws JSONException {
        String result = "";
        HttpNet.HttpResult httpResult = ApiRequests.verifyMarriage(userId);
        // Only a successful 200 reply supplies the body; otherwise result stays empty and the
        // method returns null.
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        MarriageVerifyBean bean = null;
        if (!CommonUtils.isBlank(result)) {
            bean = signSoundBinder.parseJsonObject(result, MarriageVerifyBean.class);
            // Null parse results are skipped, so nothing is saved for them.
            if(bean != null){
                baseInfoBinder.save(bean);
            }
        }
        return bean;
    }
}
