/*
 * Loads the prize list for one lucky draw in the background and parses the JSON reply into a
 * LuckyDrawPrizeBean for the callback.
 */
package com.obdario.view.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.LuckyDrawPrizeBean;

import org.json.JSONException;

public class LuckyDrawPrizeTask extends BaseAsyncTask {

    private String drawId;
    private String code;

    /**
     * The draw id and code kept here are the request's only inputs; execute arguments are not
     * read.
     */
    public  LuckyDrawPrizeTask(AsyncTaskCallback<LuckyDrawPrizeBean> taskCallback, String drawId, String code) {
        super(taskCallback);
        this.drawId = drawId;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.GetLuckyDrawPrizeList(drawId, code);
        String jsonString = "";
        // Only a successful transport with status 200 supplies a body to parse.
        if (result.success && result.code == 200) {
            jsonString = result.body;
        }
        LuckyDrawPrizeBean bean = null;
        // A blank body, including every failed request, returns null.
        if (CommonUtils.isNotBlank(jsonString)) {
            bean = jsonParser.parseJson(jsonString, LuckyDrawPrizeBean.class);
        }
        return bean;
    }
}
