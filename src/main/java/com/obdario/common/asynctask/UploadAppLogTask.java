/*
 * Uploads stored app log entries as one JSON array and, on a successful non-blank reply, returns
 * an AppLogResult. That result carries the same entity list, so the listener knows which entries
 * were sent. The reply body is only checked for blankness and is never parsed.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.entity.AppLogResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadAppLogTask extends BaseAsyncTask {

    private List<AppLogEntity> logEntities;

    public UploadAppLogTask(List<AppLogEntity> logEntities, AsyncTaskCallback<AppLogResult> listener) {
        super(listener);
        this.logEntities = logEntities;
    }
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        AppLogResult logResult = null;
        // An empty or null list sends no request and returns null.
        if (!DisplayUtils.isEmpty(logEntities)) {
            JSONArray array = new JSONArray();
            for (AppLogEntity entity : logEntities) {
                // Each entry becomes an object with errmsg from ext, errtype from title and
                // errtime from time.
                JSONObject object = new JSONObject();
                object.put("errmsg", entity.getExt());
                object.put("errtype", entity.getTitle());
                object.put("errtime", entity.getTime());
                array.put(object);
            }
            // All entries go in a single request, sent as the array's JSON string.
            HttpNet.HttpResult httpResult = ApiRequests.sendClientLog(array.toString());
            if (httpResult.success && httpResult.code == 200) {
                String body = httpResult.body;
                if (!CommonUtils.isBlank(body)) {
                    // The result is built locally rather than from the body, so any non-blank 200
                    // reply counts as success.
                    logResult = new AppLogResult();
                    logResult.setLogEntityList(logEntities);
                }
            }
        }
        return logResult;
    }
}
