/*
 * Sends a name and ID card number to avatarVerify and parses a 200 reply body into an
 * AuthenticityResult with gson. The inputs are passed as given, with no blank check before the
 * call.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.control.util.StringUtil2;
import com.obdario.me.model.result.AuthenticityResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName AuthenticityTask
 * @Description 真人验证
 */
public class AuthenticityTask extends BaseAsyncTask<String, Void, AuthenticityResult> {

    private String name;
    private String idCard;

    public AuthenticityTask(String name, String idCard, AsyncTaskCallback<AuthenticityResult> proxy) {
        super(proxy);
        this.name = name;
        this.idCard = idCard;
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        AuthenticityResult resultBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.avatarVerify(name, idCard);
        String result = null;
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        // StringUtil2.isEmpty decides whether to parse, so a null body from a failed request
        // returns null.
        if (!StringUtil2.isEmpty(result)) {
            resultBean = gson.fromJson(result, AuthenticityResult.class);
        }
        return resultBean;
    }

}
