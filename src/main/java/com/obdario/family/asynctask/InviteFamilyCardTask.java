package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.entity.InviteFamilyCardBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

import java.net.HttpURLConnection;

/**
 * Invites a user into a family by an invitation card. executeTask takes the user id and the
 * family id; the type is given when the task is made.
 */
public class InviteFamilyCardTask extends BaseAsyncTask {

    private String type;

    public InviteFamilyCardTask(AsyncTaskCallback listener, String type) {
        super(listener);
        this.type = type;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        if (params == null || params.length < 2) {
            return null;
        }
        HttpNet.HttpResult result = ApiRequests.inviteJoinFamily((String) params[1], (String) params[0], type);
        String responseString = null;
        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            responseString = result.body;
        }
        if (!StringUtils2.isNullOrEmpty(responseString)) {
            return jsonParser.parse(responseString, InviteFamilyCardBean.class);
        }
        return null;
    }
}
