/*
 * Requests the common tags of one type in the background and parses a 200 reply into a
 * CommonTagBean. That bean goes to the inherited taskError handler before it is returned. A failed
 * request, another status or a blank body yields null.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class CommonTagTask extends BaseAsyncTask {

    private String tagType = "";

    public CommonTagTask(AsyncTaskCallback<CommonTagBean> callback, String tagType) {
        super(callback);
        this.tagType = tagType;
    }

    @Override protected Object doInBackground(Object[] objs) throws JSONException {
        String result = null;
        HttpNet.HttpResult httpResult = ApiRequests.a_check_common(tagType);
        if (httpResult.success) {
            if (httpResult.code == 200) {
                result = httpResult.body;
            }
        }

        if (!CommonUtils.isBlank(result)) {
            CommonTagBean resultBean = jsonParser.parseJsonObject(result, CommonTagBean.class);
            if (resultBean != null) {
                // A null bean skips the error handler and is returned to the callback as null.
                taskError.handle(resultBean);
            }
            return resultBean;
        }
        return null;
    }


}
