/*
 * Fetches ad information in the background for the first string argument and passes the
 * Gson-decoded AdInfoBean to the callback. A missing argument, a failed or non-200 response, or an
 * empty body produces null, and then no callback is made at all.
 */
package com.obdario.discover.task;

import androidx.annotation.NonNull;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class AdInfoTask extends BaseGsonTask {
    public AdInfoTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    @Override // com.obdario.common.asynctask.BaseGsonTask
    protected void onPreExecute() {
    }

    @Override // com.obdario.common.asynctask.BaseGsonTask
    protected Object doInBackground(Object[] objArr) throws JSONException {
        AdInfoBean adInfoBean;
        // The task must be executed with String arguments; other array types make this cast throw.
        String[] strArr = (String[]) objArr;
        if (strArr.length < 1) {
            return null;
        }
        HttpNet.HttpResult ad = ApiRequests.getAd(strArr[0]);
        String responseBody = (ad.success && ad.code == 200) ? ad.body : null;
        if (StringUtils2.isNullOrEmpty(responseBody)) {
            adInfoBean = null;
        } else {
            adInfoBean = this.gson.fromJson(responseBody, AdInfoBean.class);
        }
        return adInfoBean;
    }

    @Override // com.obdario.common.asynctask.BaseGsonTask
    protected void onPostExecute(@NonNull Object taskResult) {
        AdInfoBean adInfoBean = (AdInfoBean) taskResult;
        // Callers therefore cannot tell a failure from a request still in flight.
        if (this.callback != null && adInfoBean != null) {
            this.callback.doAfterAscTask(adInfoBean);
        }
    }
}
