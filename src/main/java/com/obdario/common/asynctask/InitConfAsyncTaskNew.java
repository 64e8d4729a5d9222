/*
 * Fetches the init configuration on a worker thread, parses it into InitConfBean and stores its
 * open_shanyan flag in PrefsStore before handing the bean back to the callback.
 */
package com.obdario.common.asynctask;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.AscTaskCallback;

import java.io.Serializable;

import org.json.JSONException;

public class InitConfAsyncTaskNew extends BaseGsonTask {
    public InitConfAsyncTaskNew(AscTaskCallback mAsyncTaskCallback) {
        super(mAsyncTaskCallback);
    }

    @Override
    protected Object doInBackground(Object[] paramVarArgs) throws JSONException {
        // Only a successful 200 reply supplies a body; anything else leaves responseBody null, so
        // nothing is saved and the stored open_shanyan keeps its previous value.
        HttpNet.HttpResult result = ApiRequests.getInitConf();
        String responseBody = null;
        if (result.success && result.code == 200) {
            responseBody = result.body;
        }
        InitConfBean initConfBean = null;
        if (!StringUtils2.isEmpty(responseBody)) {
            initConfBean = AppUtils.parseJsonWithGson(responseBody, InitConfBean.class);
            // A parse failure or a reply without data writes "0", while a present value is passed
            // through emptyToDefault before saving.
            if (initConfBean != null && initConfBean.getData() != null) {
                PrefsStore.saveString("open_shanyan", StringUtils2.emptyToDefault(initConfBean.getData().getOpen_shanyan()));
            } else {
                // 在闪验开启信息没有获取的情况下，默认不开启
                PrefsStore.saveString("open_shanyan", "0");
            }
        }

        // Null when the request failed or the body was empty or unparsable; a parsed bean is
        // returned even when its data is missing.
        return initConfBean;
    }

    /**
     * Left empty, so nothing runs on the main thread before the request starts.
     */
    @Override
    protected void onPreExecute() {
    }

    public static class InitConfBean extends BaseBean implements Serializable {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private String open_shanyan;

            public String getOpen_shanyan() {
                return open_shanyan;
            }

            public void setOpen_shanyan(String open_shanyan) {
                this.open_shanyan = open_shanyan;
            }
        }
    }
}
