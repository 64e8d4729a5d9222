/*
 * Loads the payment banner list on a worker thread and returns it parsed as PaylistLunboBean, or
 * null when the request fails or the body is empty.
 */
package com.obdario.common.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.List;

import org.json.JSONException;

public class PaylistLunboAsyncTask extends CommonAsyncTask {

    public PaylistLunboAsyncTask(AsyncTaskCallback chargeAsyncTaskCallback) {
        super(chargeAsyncTaskCallback);
    }

    @Override
    protected Object runInBackground(Object[] paramArrayOfT) throws JSONException {
        String resultData = null;
        // Execute arguments are ignored, and only a successful 200 reply has its body parsed.
        HttpNet.HttpResult result = ApiRequests.getPaymentBanners();
        if (result.success && result.code == 200) {
            resultData = result.body;
        }
        PaylistLunboBean response = null;
        if (!CommonUtils.isEmpty(resultData)) {
            response = AppUtils.parseJsonWithGson(resultData, PaylistLunboBean.class);
        }

        return response;
    }


    /**
     * Gson target whose pay_list holds the strings from the reply; Gson leaves it null when the
     * key is absent, so readers must handle null.
     */
    public static class PaylistLunboBean extends BaseBean {
        private List<String> pay_list;

        public List<String> getPay_list() {
            return pay_list;
        }

        public void setPay_list(List<String> pay_list) {
            this.pay_list = pay_list;
        }
    }
}
