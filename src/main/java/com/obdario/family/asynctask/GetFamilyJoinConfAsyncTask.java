/*
 * Reads a family's join settings from the server and deserializes them with Gson into the nested
 * GetFamilyJoinConfBean. Its data holds status, tuhao level, charm level and no_check, all as
 * strings. The family id is the first string passed to execute. A failed request, a non-200 code,
 * an empty body or malformed JSON all give null, so null is the only failure result doInBackground
 * produces.
 */
package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.JsonSyntaxException;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.io.Serializable;

import org.json.JSONException;

public class GetFamilyJoinConfAsyncTask extends BaseGsonTask {

    public GetFamilyJoinConfAsyncTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    /**
     * 执行解析
     */
    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        // Only the first string is read; an empty array throws ArrayIndexOutOfBoundsException.
        String familyId = ((String[])objects)[0];
        HttpNet.HttpResult result = ApiRequests.getFamilyJoinConfig(familyId);
        String response = result.success && result.code == 200 ? result.body : null;
        GetFamilyJoinConfBean familyDetailBean =  null;
        if (!StringUtils2.isNullOrEmpty(response)) {
            try {
                // A JsonSyntaxException from this call is caught just below and leaves
                // familyDetailBean null instead of propagating.
                familyDetailBean = gson.fromJson(response, GetFamilyJoinConfBean.class);
            } catch (JsonSyntaxException e) {
            }
        }

        return familyDetailBean;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Reply wrapper: Gson fills data from the reply's data object, and getData returns null when
     * the reply has none.
     */
    public static class GetFamilyJoinConfBean extends BaseBean {

        private GetFamilyJoinConfDataBean data;

        public GetFamilyJoinConfDataBean getData() {
            return data;
        }

        public void setData(GetFamilyJoinConfDataBean data) {
            this.data = data;
        }

        public static class GetFamilyJoinConfDataBean implements Serializable {
            private String status;
            private String charm_level;
            private String tuhao_level;
            /**
             * no_check starts as an empty string, so it is not null when the reply leaves the
             * field out, while the other three fields stay null in that case.
             */
            private String no_check = "";

            public String getCharm_level() {
                return charm_level;
            }

            public String getNo_check() {
                return no_check;
            }

            public String getStatus() {
                return status;
            }

            public String getTuhao_level() { return tuhao_level; }

            public void setCharm_level(String charm_level) {
                this.charm_level = charm_level;
            }

            public void setNo_check(String no_check) {
                this.no_check = no_check;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTuhao_level(String tuhao_level) {
                this.tuhao_level = tuhao_level;
            }
        }
    }
}
