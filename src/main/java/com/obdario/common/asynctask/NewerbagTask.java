/*
 * Asks the server for the newcomer bag popup and parses the reply into a NewerbagBean for the
 * listener. The result is null when the request fails or the body is blank.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.entity.NewerbagBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class NewerbagTask extends BaseAsyncTask {

    public NewerbagTask(AsyncTaskCallback listener) {
        super(listener);
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[]stringParams = (String[])params;
        NewerbagBean accostResult = null;
        // The request takes no arguments, and the execute params are cast but not read.
        HttpNet.HttpResult httpResult = ApiRequests.getNewerBagPopup();
        String body = null;
        if (httpResult.success && httpResult.code == 200) {
            body = httpResult.body;
        }
        // A null body from a failed request and a blank body both skip parsing, so the listener
        // gets null.
        if(CommonUtils.isNotBlank(body)) {
            accostResult = gsonParser.parse(body, NewerbagBean.class);
        }
        return accostResult;
    }

}
