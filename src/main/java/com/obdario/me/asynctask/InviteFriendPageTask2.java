/*
 * Loads one page of the invite list with a fixed page size of 20 and parses the 200 reply into an
 * InviteFriendPageResult. That result is handed to taskError before it is returned. A failed
 * request, another status or a blank body returns null.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.InviteFriendPageResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class InviteFriendPageTask2 extends BaseAsyncTask {

    private int     pageSize = 20;
    /**
     * The default of 0 is always replaced by the constructor argument, and no range check is made
     * on it.
     */
    private int     pageNo   = 0;

    public InviteFriendPageTask2(AsyncTaskCallback<InviteFriendPageResult> callback, int pageNo) {
        super(callback);
        this.pageNo = pageNo;
    }

    @Override protected Object doInBackground(Object[] objs) throws JSONException {
        String result = null;
        HttpNet.HttpResult httpResult = ApiRequests.getAgentInviteList(pageNo, pageSize);
        if (httpResult.success) {
            if (httpResult.code == 200) {
                result = httpResult.body;
            }
        }

        if (!CommonUtils.isBlank(result)) {
            // Only a non-null result reaches taskError.
            InviteFriendPageResult resultBean = jsonParser.parseJsonObject(result, InviteFriendPageResult.class);
            if (resultBean != null) {
                taskError.handle(resultBean);
            }
            return resultBean;
        }
        return null;
    }


}
