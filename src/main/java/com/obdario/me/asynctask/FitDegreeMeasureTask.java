/*
 * Submits one measuring step for a user and parses the 200 reply into a FitDegreeMeasureResult, or
 * returns null on failure or a blank body. The full constructor carries the session id, code and
 * flag, while the short one leaves them unset.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.FitDegreeMeasureResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class FitDegreeMeasureTask extends BaseAsyncTask {

    private String userId;
    private String measureValue;
    private String measureSessionId;
    private String measureCode;
    private boolean measureFlag;


    public FitDegreeMeasureTask(AsyncTaskCallback<FitDegreeMeasureResult> callback, String userId, String measureSessionId, String measureCode, boolean measureFlag, String measureValue) {
        super(callback);
        this.userId = userId;
        this.measureSessionId = measureSessionId;
        this.measureCode = measureCode;
        this.measureFlag = measureFlag;
        this.measureValue = measureValue;
    }

    /**
     * Leaves measureSessionId and measureCode null and measureFlag false. These values go
     * unchanged into hehunDo, next to the user id and the value.
     */
    public FitDegreeMeasureTask(AsyncTaskCallback<FitDegreeMeasureResult> callback, String userId, String measureValue) {
        super(callback);
        this.userId = userId;
        this.measureValue = measureValue;
    }

    @Override protected Object doInBackground(Object[] objs) throws JSONException {
        String result = null;
        // All five fields are sent whichever constructor was used.
        HttpNet.HttpResult httpResult = ApiRequests.hehunDo(userId, measureSessionId, measureCode, measureFlag, measureValue);
        if (httpResult.success) {
            if (httpResult.code == 200) {
                result = httpResult.body;
            }
        }
        if (CommonUtils.isNotBlank(result)) {
            return jsonParser.parseJsonObject(result, FitDegreeMeasureResult.class);
        }
        return null;
    }
}
