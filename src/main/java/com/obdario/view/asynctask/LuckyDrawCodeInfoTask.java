/*
 * Fetches the code info for one lucky draw off the main thread and turns the JSON reply into a
 * LuckyDrawCodeInfoBean for the callback.
 */
package com.obdario.view.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.LuckyDrawCodeInfoBean;

import org.json.JSONException;

public class LuckyDrawCodeInfoTask extends BaseAsyncTask {
    private String drawId;
    private String code;

    /**
     * drawId and code are fixed here; doInBackground ignores its own arguments and uses only these
     * two.
     */
    public LuckyDrawCodeInfoTask(AsyncTaskCallback<LuckyDrawCodeInfoBean> taskCallback, String drawId, String code) {
        super(taskCallback);
        this.drawId = drawId;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getLuckyDrawCodeInfo(drawId, code);
        String jsonString = "";
        // A failed transport or any status other than 200 leaves the body empty, so the task
        // returns null.
        if (result.success && result.code == 200) {
            jsonString = result.body;
        }
        LuckyDrawCodeInfoBean bean = null;
        // A blank body also returns null; otherwise the shared jsonParser maps the reply onto the
        // bean.
        if (CommonUtils.isNotBlank(jsonString)) {
            bean = jsonParser.parseJson(jsonString, LuckyDrawCodeInfoBean.class);
        }
        return bean;
    }
}
