/*
 * Checks a red packet's state on the server using its id and an extra string. It returns a
 * CheckRedPacketBean parsed with Gson, or null on a failed request, a non-200 status or a blank
 * body. Both constructors only store their arguments; the request is made when the task runs.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 检查红包的异步任务
 */
public class CheckRedPacketAsynacTask extends BaseAsyncTask {

    private String redPacketId;

    private String extra;

    /**
     * Id-only form. extra defaults to the empty string, so the request is built with no extra
     * value.
     */
    public CheckRedPacketAsynacTask(String id, AsyncTaskCallback<CheckRedPacketBean> listener) {
        super(listener);
        extra = "";
        redPacketId = id;
    }

    /**
     * Three-argument form. The last assignment wins, so extra ends up holding exactly the value
     * the caller passed.
     */
    public CheckRedPacketAsynacTask(AsyncTaskCallback<CheckRedPacketBean> listener, String id, String extra) {
        super(listener);
        this.extra = "";
        redPacketId = id;
        this.extra = extra;
    }


    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.checkRedPacket(redPacketId,extra);

        String responseString = null;
        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            responseString = result.body;
        }
        if (!CommonUtils.isBlank(responseString)) {
            CheckRedPacketBean bean = gson.fromJson(responseString, CheckRedPacketBean.class);
            return bean;
        }
        return null;
    }

    /**
     * Reply bean holding the BaseBean fields plus the status string from the JSON.
     */
    public static class CheckRedPacketBean extends BaseBean {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }


}
