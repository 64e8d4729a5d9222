/*
 * Sends a map of settings to the server on a worker thread and returns the parsed SetConfigBean
 * with that same map attached, so the callback knows which settings the reply refers to.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.Map;

import org.json.JSONException;

public class SetConfigAsyncTask extends CommonAsyncTask {

    /**
     * Raw map passed straight to setConfigMap and later stored in the bean, which types it as
     * Map<String, String>.
     */
    private Map map;

    public SetConfigAsyncTask(Map map, AsyncTaskCallback<SetConfigBean> asyncTaskCallback) {
        super(asyncTaskCallback);
        this.map = map;
    }

    @Override
    protected Object runInBackground(Object[] paramArrayOfT) throws JSONException {
        SetConfigBean requestBean = null;
        // A null map sends no request and returns null.
        if (map != null) {
            HttpNet.HttpResult result = ApiRequests.setConfigMap(map);
            String resultData = null;
            // A failed request, a non-200 code and an empty body all give a null result.
            if (result.success && result.code == 200) {
                resultData = result.body;
            }
            if (!CommonUtils.isEmpty(resultData)) {
                requestBean = new com.rensavio.obdario.commonlibrary.bean.parse.GsonParser().parse(resultData, SetConfigBean.class);
                if (requestBean != null) {
                    // The request map itself is attached, not a copy, so later changes to it show
                    // up in the bean.
                    requestBean.setMap(map);
                }
            }
        }

        return requestBean;
    }


    public static class SetConfigBean extends BaseBean {
        private Map<String, String> map;

        public SetConfigBean() {
        }

        public Map<String, String> getMap() {
            return this.map;
        }

        public void setMap(Map<String, String> paramMap) {
            this.map = paramMap;
        }
    }
}
