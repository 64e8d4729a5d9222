/*
 * Fetches watermark info for a user and channel and parses it with the inherited gson into
 * WatermarkBean, which holds tips, watermark and invite_code. onPreExecute is overridden with an
 * empty body and no super call, so the base class's pre-execute step does not run. Failed, non-200
 * or empty replies make the task return null.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class WatermarkAsyncTask extends BaseGsonTask {
    public WatermarkAsyncTask(AscTaskCallback callback) {
        super(callback);
    }


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] p) throws JSONException {
        // Params must be a String array holding the user id first and the channel id second.
        String userId = ((String[]) p)[0];
        String channelId = ((String[]) p)[1];
        // Holds the raw HTTP result; the parsed bean is built further down.
        HttpNet.HttpResult baseBean = ApiRequests.getWatermark(userId, channelId);
        String resultJson = null;
        if (baseBean.success && baseBean.code == 200) {
            resultJson = baseBean.body;
        }
        WatermarkBean watemarkBean = null;
        if (!StringUtils2.isEmpty(resultJson)) {
            watemarkBean = gson.fromJson(resultJson, WatermarkBean.class);
        }
        return watemarkBean;
    }

    /**
     * Gson target whose three fields are plain strings copied from the reply without checks.
     */
    public static class WatermarkBean extends BaseBean {
        private String tips;
        private String watermark;
        private String invite_code;

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getWatermark() {
            return watermark;
        }

        public void setWatermark(String watermark) {
            this.watermark = watermark;
        }


    }

}
