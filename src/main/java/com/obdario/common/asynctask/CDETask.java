/*
 * Fetches the distributer cde parameters. A reply with errno 0 is written to ParamCache, stored in
 * ApplicationBase and announced with an event. The task then returns the bean that ApplicationBase
 * holds, so a reply with a non-zero errno yields the one stored earlier. A failed request, an
 * empty body or malformed JSON yields null.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.gson.JsonSyntaxException;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.entity.CDEBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.cache.db.ParamCache;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * cde信息task
 *
 */
public class CDETask extends BaseGsonTask<String, Void, Object> {

    public CDETask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected Object doInBackground(String... params) throws JSONException {
        CDEBean obj = null;
        HttpNet.HttpResult httpResult = ApiRequests.getDistributerCde();
        String result = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (!StringUtils2.isNullOrEmpty(result)) {
            try {
                obj = gson.fromJson(result, CDEBean.class);
                if (obj != null && obj.getErrno() == 0) {
                    // Both stores are updated before the event is sent, so when it is published
                    // the new bean is already in ParamCache and ApplicationBase.
                    ParamCache.getInstance().saveCdeParam(obj);//写入缓存
                    ApplicationBase.setCdeBean(obj);
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0139"));
                }
                obj = ApplicationBase.getCdeBean();
            } catch (JsonSyntaxException e) {
            }
        }
        return obj;
    }
}
