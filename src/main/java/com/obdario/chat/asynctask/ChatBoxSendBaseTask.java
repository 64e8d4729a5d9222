/*
 * Reports a chatterbox receive from fromId to toId in the background and parses the reply with the
 * ChatBoxSendBean layout. The request must succeed with code 200 and a non-blank body; any other
 * outcome returns null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class ChatBoxSendBaseTask extends BaseAsyncTask {

    private String fromId;
    private String toId;

    public ChatBoxSendBaseTask(AsyncTaskCallback<BaseBean> callback, String fromId, String toId) {
        super(callback);
        this.fromId = fromId;
        this.toId = toId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.chatterboxReceive(fromId, toId);
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:null);
        // The reply is parsed as ChatBoxSendBean and then cast to BaseBean, the type the callback
        // declares, so the callback sees only BaseBean.
        return CommonUtils.isBlank(result) ? null : (BaseBean) gsonParser.parse(result, ChatBoxSendBean.class);
    }
}
