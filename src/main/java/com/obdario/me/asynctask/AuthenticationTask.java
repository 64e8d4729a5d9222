/*
 * Checks a name and ID card number against the server via checkIdentityVerify and returns the
 * parsed AuthenticationResult to the callback. Both values must be non-blank, or no request is
 * made and the result is null.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.AuthenticationResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import app.log.AppUtils;

import org.json.JSONException;

public class AuthenticationTask extends BaseAsyncTask<Void, Void, AuthenticationResult> {

    private String name, idCard;

    public AuthenticationTask( AsyncTaskCallback<AuthenticationResult> proxy, String name, String idCard) {
        super(proxy);
        this.name = name;
        this.idCard = idCard;
    }

    @Override
    protected Object doInBackground(Void... Params) throws JSONException {
        AuthenticationResult authenticationResult = null;
        // A blank name or idCard short-circuits to null without any network call.
        if (!CommonUtils.isBlank(name) && !CommonUtils.isBlank(idCard)) {
            String result = "";
            HttpNet.HttpResult httpResult = ApiRequests.checkIdentityVerify(idCard, name);
            // result starts as empty, so a failed or non-200 reply falls through the blank check
            // below and returns null.
            if (httpResult.success && httpResult.code == 200) {
                result = httpResult.body;
            }
            if (!CommonUtils.isBlank(result)) {
                authenticationResult = AppUtils.parseJsonObject(result, AuthenticationResult.class);
            }
        }
        return authenticationResult;
    }

}
