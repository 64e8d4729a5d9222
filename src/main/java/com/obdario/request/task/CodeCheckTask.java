package com.obdario.request.task;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

/**
 * 查验一个码（share check_code.php）。The callback gets the answer as a BaseBean, or an error when
 * the request fails, the body is blank or errno is not 0.
 */
public class CodeCheckTask extends BaseAsyncTask {

    private String code;

    public CodeCheckTask(AsyncTaskCallback<BaseBean> callback, String code) {
        super(callback);
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.checkCode(null, code);
        String json = "";
        if (result.success && result.code == 200) {
            json = result.body;
        }
        BaseBean bean = null;
        if (CommonUtils.isNotBlank(json)) {
            bean = jsonParser.parseJson(json, BaseBean.class);
        }
        return bean;
    }
}
