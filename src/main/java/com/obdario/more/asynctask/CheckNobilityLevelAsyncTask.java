/*
 * Queries nobility level for a user and level, parses the reply into CheckNobilityLevelBean, and
 * attaches the NoblePriceBean given at construction so the result carries both. A failed or
 * non-200 reply, or a blank body, makes the task return null, and the price bean is then not
 * handed on.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean;
import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 贵族级别查询AsyncTask
 */
public class CheckNobilityLevelAsyncTask extends CommonAsyncTask {


    private String userId;
    private String nobleLevel;
    /**
     * Not sent to the server; it is only copied onto the parsed result.
     */
    private NoblePriceBean nobleBean;

    public CheckNobilityLevelAsyncTask(AsyncTaskCallback<CheckNobilityLevelBean> callback, NoblePriceBean nobleBean, String userId, String nobleLevel) {
        super(callback);
        this.nobleBean = nobleBean;
        this.userId = userId;
        this.nobleLevel = nobleLevel;
    }

    @Override
    protected Object doInBackground(Object[] p) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.checkNobilityLevelFromUids(userId, nobleLevel);
        // Starts empty so the isBlank check below decides whether parsing happens.
        String body = "";
        if (result.success && result.code == 200) {
            body = result.body;
        }
        CheckNobilityLevelBean checkNobilityLevelBean = null;
        if (!CommonUtils.isBlank(body)) {
            checkNobilityLevelBean = jsonParser.parse(body, CheckNobilityLevelBean.class);
            if (checkNobilityLevelBean != null) {
                // Attached whatever errno the reply carries, so the caller gets the price bean
                // back even with an error reply.
                checkNobilityLevelBean.setNoblePriceBean(nobleBean);
            }
        }
        return checkNobilityLevelBean;
    }

}
