/*
 * Requests the near-list dialog data for the value given at construction and decodes it as a
 * NearlistDialogBean. A decoded bean with a non-zero errno is reported to netError but still
 * returned, so callers receive it either way. A null decode is neither reported nor replaced.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.model.bean.NearlistDialogBean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class NearlistDialogTask extends BaseRequestTask {

    private String queryParam;

    public NearlistDialogTask(ResultCallback<NearlistDialogBean> resultCallback, String queryParam) {
        super(resultCallback);
        this.queryParam = queryParam;
    }

    @Override
    protected Object parse(String input) {
        BaseBean json = jsonParser.parseJsonObject(input, NearlistDialogBean.class);
        if (json != null && json.getErrno() != 0) {
            netError.onError(json);
        }
        return json;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.getNearListDialog(queryParam);
    }
}
