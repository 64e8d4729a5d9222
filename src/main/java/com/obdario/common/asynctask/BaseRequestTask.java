/*
 * Template for one HTTP request per task. doInBackground calls doRequest, which gets the response
 * from the subclass's requestResponse, hands the body to the subclass's parse, and then calls the
 * onParsed hook. onPostExecute sends the outcome to a ResultCallback. A null result reports the
 * default 404 network error. A BaseBean with a non-zero errno reports that errno and content.
 * Anything else counts as success. The single netError instance is shared by subclass parsing and
 * error reporting.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public abstract class BaseRequestTask<Result> extends com.rensavio.obdario.commonlibrary.asynctask.AsyncTask<Void, Void, Result> {
    /**
     * Protected so subclasses can use it inside parse.
     */
    protected GsonParser jsonParser;
    protected NetError netError;
    private ResultCallback<Result> callback;

    public BaseRequestTask(ResultCallback<Result> callback) {
        getClass().getSimpleName();
        this.jsonParser = new GsonParser();
        // This default error is what onError receives when no body was parsed.
        this.netError = new NetError(404, "网络异常，请检查网络");
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(Void... voids) throws JSONException {
        return doRequest();
    }

    @Override
    protected void onPostExecute(Result result) {
        // Without a callback the result is simply dropped.
        if (callback == null) return;
        if (result == null) {
            callback.onError(netError);
            return;
        }
        // Results that are not BaseBean skip the errno check and always count as success.
        if(result instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) result;
            if(baseBean.getErrno() == 0) {
                callback.onSuccess(result);
            }else {
                // This overwrites the shared netError in place, so the callback receives the same
                // object whose 404 default has been replaced.
                netError.setErrno(baseBean.getErrno());
                netError.setContent(baseBean.getContent());
                callback.onError(netError);
            }
        }else {
            callback.onSuccess(result);
        }
    }

    protected Result doRequest() throws JSONException {
        HttpNet.HttpResult httpResult = requestResponse();
        String body = "";
        // A null HttpResult is tolerated here and treated like a failed request.
        if (httpResult != null && httpResult.success && httpResult.code == 200) {
            body = httpResult.body;
        }
        // A failed request or an empty body returns null without calling parse.
        if (StringUtils2.isNullOrEmpty(body)) {
            return null;
        }
        Result result = parse(body);
        if (result != null) {
            onParsed(result, body);
        }
        return result;
    }

    /**
     * This hook runs on the background thread and only for non-null parse results; the body is
     * passed along with the result.
     */
    protected void onParsed(Result result, String body) {

    }

    /**
     * 请求网络
     */
    protected abstract HttpNet.HttpResult requestResponse();

    /**
     * 解析
     */
    protected abstract Result parse(String input);

    public interface ResultCallback<Result> {
        void onSuccess(Result result);

        void onError(NetError error);
    }

    /**
     * No-op callback for callers that ignore both outcomes.
     */
    public static class EmptyCallback<Result> implements ResultCallback<Result> {

        @Override
        public void onSuccess(Result result) {

        }

        @Override
        public void onError(NetError error) {

        }
    }
}
