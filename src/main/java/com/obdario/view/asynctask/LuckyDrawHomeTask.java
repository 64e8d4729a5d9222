/*
 * Loads the lucky-draw home data in the background and turns the JSON reply into a
 * LuckyDrawHomeBean for the callback.
 */
package com.obdario.view.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.LuckyDrawHomeBean;

import org.json.JSONException;

public class LuckyDrawHomeTask extends BaseAsyncTask {

    /**
     * The request takes no inputs, so the task keeps no state beyond the callback.
     */
    public  LuckyDrawHomeTask(AsyncTaskCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.luckyDrawHome();
        String jsonString = "";
        // Anything but a successful 200 reply leaves the body empty.
        if (result.success && result.code == 200) {
            jsonString = result.body;
        }
        LuckyDrawHomeBean bean = null;
        // A blank body skips parsing and returns null to the callback.
        if (CommonUtils.isNotBlank(jsonString)) {
            bean = jsonParser.parseJson(jsonString, LuckyDrawHomeBean.class);
        }
        return bean;
    }

}
