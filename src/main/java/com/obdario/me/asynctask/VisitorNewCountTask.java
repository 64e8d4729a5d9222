/*
 * Asks the server for the number of new visitors to the given user and parses the reply into a
 * VisitorNewCountBean with the inherited gson. The bean is passed to the callback on the main
 * thread.
 */
package com.obdario.me.asynctask;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 获取新增访客人数
 *
 */
public class VisitorNewCountTask extends BaseGsonTask {
    private String userId;

    public VisitorNewCountTask(AscTaskCallback callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        String response = null;
        VisitorNewCountBean visitorNewCountBean = null;

        HttpNet.HttpResult result = ApiRequests.getNewVisitorCount(this.userId);
        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            response = result.body;
        }
        // A failed call or an empty body ends here with null.
        if(StringUtils2.isNullOrEmpty(response)){
            return null;
        }
        try{
            visitorNewCountBean = gson.fromJson(response, VisitorNewCountBean.class);
        }catch (Exception e){
            CommonUtils.reportBuglyLog("Gson解析异常", "visitor_new_count.php 解析异常:" + response);
        }
        return visitorNewCountBean;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(@NonNull Object result) {
        VisitorNewCountBean visitorNewCountBean = (VisitorNewCountBean) result;
        // A null result, from any failure above, means the callback is never invoked, so callers
        // get no failure signal.
        if (callback != null && visitorNewCountBean != null) {
            callback.doAfterAscTask(visitorNewCountBean);
        }
    }
}
