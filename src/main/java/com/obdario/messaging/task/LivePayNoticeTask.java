/*
 * Background task for the live pay notice: it sends ApiRequests.setConsumeTips with the user id
 * and pay type given to the constructor and returns the parsed notice.
 */
package com.obdario.messaging.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.live.entity.LivePayNoticeBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @desc 直播界面消费提醒通知
 */
public class LivePayNoticeTask extends CommonAsyncTask {
    private String userId;
    private String payType;

    public LivePayNoticeTask(AsyncTaskCallback<LivePayNoticeBean> callback, String userId, String payType) {
        super(callback);
        this.userId = userId;
        this.payType = payType;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] strParams = (String[]) params;
        String content = "";
        HttpNet.HttpResult result = ApiRequests.setConsumeTips(userId, payType);
        // The body is kept only on success with status 200. Null is returned when
        // CommonUtils.isBlank reports the kept text blank; otherwise the text goes to
        // signSoundBinder.parse.
        if (result.success && result.code == 200) {
            content = result.body;
        }
        return CommonUtils.isBlank(content) ? null : signSoundBinder.parse(content, LivePayNoticeBean.class);
    }
}
