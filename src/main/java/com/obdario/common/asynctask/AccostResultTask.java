/*
 * Posts an accost result for a target user and parses the reply into an AccostResult. On a
 * successful reply it may also raise an accost event through AccostManager. The result type comes
 * from the first execute param, while the other values come from the constructor. onPostExecute
 * first hands the result to BaseAsyncTask and only then raises the event.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.accost.AccostManager;
import com.obdario.common.entity.AccostResult;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class AccostResultTask extends BaseAsyncTask {

    private String userId;
    private String targetId;
    private String source;
    private String type;
    private String extra;

    /**
     * extra stays null here, so a "blog" accost started this way sends a null extra to
     * sendAccostEvent.
     */
    public AccostResultTask(String userId, String targetId, String source, String type, AsyncTaskCallback<AccostResult> listener) {
        super(listener);
        this.userId = userId;
        this.targetId = targetId;
        this.source = source;
        this.type = type;
    }

    public AccostResultTask(String userId, String targetId, String source, String type,String extra, AsyncTaskCallback<AccostResult> listener) {
        super(listener);
        this.userId = userId;
        this.targetId = targetId;
        this.source = source;
        this.type = type;
        this.extra = extra;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[]lists = (String[])params;
        // With no execute params, resultType is the empty string instead of an index error.
        String resultType = lists.length > 0 ? lists[0] : "";
        AccostResult accostResult = null;
        // Arguments go in this order: userId, targetId, source, resultType, then type in the fifth
        // slot. The last slot is always "", so extra is never sent to the server.
        HttpNet.HttpResult httpResult = ApiRequests.accostFriend(userId, targetId, source, resultType, type, "");
        if (httpResult.success && httpResult.code == 200) {
            String body = httpResult.body;
            if (!CommonUtils.isBlank(body)) {
                accostResult = gsonParser.parse(body, AccostResult.class);
            }
        }
        return accostResult;
    }

    /**
     * The event needs all three conditions: a non-null result, errno 0, and both
     * accost_change_status "1" and type "blog"; any other case only notifies the listener.
     */
    @Override
    protected void onPostExecute(Object o) {
        AccostResult accostResult = (AccostResult) o;
        // super runs first, so the listener sees the result before any accost event is sent.
        super.onPostExecute(accostResult);
        if (accostResult != null && accostResult.getErrno() == 0) {
            if ("1".equals(ApplicationBase.getAfterBean().getAccost_change_status())) {
                if ("blog".equals(type)) {
                    AccostManager.getInstance().sendAccostEvent(userId, extra);
                }
            }
        }
    }

}
