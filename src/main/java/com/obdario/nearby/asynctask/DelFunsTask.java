package com.obdario.nearby.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 删除粉丝
 */
public class DelFunsTask extends BaseGsonTask {

    public DelFunsTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String str;
        HttpNet.HttpResult deleteFans = ApiRequests.deleteFans(((String[]) objArr)[0]);
        DelFunsBean delFunsBean = null;
        if (deleteFans.success && deleteFans.code == 200) {
            str = deleteFans.body;
        } else {
            str = null;
        }
        if (!StringUtils2.isNullOrEmpty(str)) {
            delFunsBean = this.gson.fromJson(str, DelFunsBean.class);
        }
        return delFunsBean;
    }
}
