/*
 * Requests the recommended family list with ApiRequests.cjFamilyTJlist and parses the reply with
 * AppUtils.parseJsonObject into GetRecommendFamilyBean, whose only own field is popo_info. The
 * task reads no parameters. A failed or non-200 reply, or an empty body, makes it return null.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import org.json.JSONException;

public class GetRecommendFamilyAsyncTask extends CommonAsyncTask {
    public GetRecommendFamilyAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    protected Object doInBackground(Object[] p) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.cjFamilyTJlist();
        // Stays null unless the reply is successful with code 200, so StringUtil2.isEmpty below
        // decides whether parsing runs.
        String body = null;
        if (result.success && result.code == 200) {
            body = result.body;
        }
        GetRecommendFamilyBean bean = null;
        if (!StringUtil2.isEmpty(body)) {
            bean = AppUtils.parseJsonObject(body, GetRecommendFamilyBean.class);
        }
        return bean;
    }


    /**
     * Adds a single CommonFamilyRecommendBean to the BaseBean fields.
     */
    public static class GetRecommendFamilyBean extends BaseBean {

        private CommonFamilyRecommendBean popo_info;

        public CommonFamilyRecommendBean getPopo_info() {
            return popo_info;
        }

        public void setPopo_info(CommonFamilyRecommendBean popo_info) {
            this.popo_info = popo_info;
        }


    }
}
