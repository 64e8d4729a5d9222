/*
 * Checks an SMS verification code against the server using four string arguments from the run
 * array. It returns the reply as a VerifyCodeComparisonBean, parsed by the inherited gson.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.io.Serializable;

import org.json.JSONException;

public class VerifyCodeComparisonAsyncTask extends BaseGsonTask {

    public VerifyCodeComparisonAsyncTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        Object[] datas = data;
        // At least four entries are required, otherwise null comes back without a request; each of
        // the first four must be a String or the cast fails.
        if (data.length > 3) {
            String json = null;
            HttpNet.HttpResult oh = ApiRequests.verifySmsCode((String) datas[0], (String) datas[1], (String) datas[2], (String) datas[3]);
            if (oh.success && oh.code == 200) {
                json = oh.body;
            }
            VerifyCodeComparisonBean dataBean = null;
            if (!StringUtils2.isNullOrEmpty(json)) {
                dataBean = gson.fromJson(json, VerifyCodeComparisonBean.class);
            }
            return dataBean;
        }
        return null;
    }

    /**
     * The body is empty and calls no super, so the superclass's pre-execute step does not run.
     */
    @Override
    protected void onPreExecute() {
    }

    public static class VerifyCodeComparisonBean extends BaseBean implements Serializable {

    }
}
