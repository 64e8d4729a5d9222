/*
 * Background task with two modes: mode 0 fetches the car list for params[0], and mode 1 sets the
 * show flag of params[0] to params[1]. Either way the response body, or an empty string on
 * failure, goes to the callback under the constructor's result code.
 */
package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.Map;

import org.json.JSONException;

import app.log.AppUtils;

public class ShowFlagTask extends AsyncTask {
    private ParamsCallback listener = null;
    private int resultCode = 0;
    private int mode = 0;// 0 获取列表，1 设置显示状态
    /**
     * Defaults to "1" and is overwritten only in mode 1, where it is echoed back under the isshow
     * key.
     */
    private String isShow = "1";
    public ShowFlagTask(ParamsCallback listener, int code, int mode) {
        this.listener = listener;
        this.resultCode = code;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] objs) throws JSONException {
        String[] params = (String[]) objs;
        String resultStr = null;
        HttpNet.HttpResult httpResult = null;
        if (mode == 0) {// 获取当前的列表数据
            httpResult = ApiRequests.getMyCarList(params[0]);
        } else if (mode == 1) {// 设置是否显示
            httpResult = ApiRequests.setCarShow(params[0], params[1]);
            // Saved here so onPostExecute can report which flag value was requested, whatever the
            // server returned.
            this.isShow = params[1];
        }
        if (httpResult.success) {
            int code = httpResult.code;
            if (code == 200) {
                resultStr = httpResult.body;
            }
        }
        return StringUtils2.isNullOrEmpty(resultStr) ? "" : resultStr;
    }

    @Override
    protected void onPostExecute(Object o) {
        Map<String, Object> map = AppUtils.mapOfStringPair("resultStr", (String) o);
        if (mode == 1) {
            map.put("isshow",this.isShow);
        }
        if (listener != null) {
            listener.onResult(resultCode, map);
        }
    }
}
