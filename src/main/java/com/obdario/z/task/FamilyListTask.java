/*
 * Runs a ranking-list request on a background thread and turns a successful body into a
 * RankFamilyUserListBean. When there is no usable body, it returns null to the base task instead.
 */
package com.obdario.z.task;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.ranking.bean.RankFamilyUserListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Fetches a ranking list parsed as RankFamilyUserListBean (the family ranking page). Callers must pass type, offset and limit as the
 * first three strings.
 */
public class FamilyListTask extends BaseGsonTask<String, Void, RankFamilyUserListBean> {

    public FamilyListTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected RankFamilyUserListBean doInBackground(String... strings) throws JSONException {
        String json = null;
        HttpNet.HttpResult result = ApiRequests.getRanklist(strings[0], strings[1], strings[2]);
        // Both the success flag and HTTP 200 are required; any other outcome leaves json null, so
        // the method returns null.
        if (result.success && result.code == 200) {
            json = result.body;
        }
        RankFamilyUserListBean listbean = null;
        if (!StringUtils2.isNullOrEmpty(json)) {
            // Parses with the gson field from BaseGsonTask. Nothing here catches a malformed body,
            // so a parse error leaves this method rather than producing null.
            listbean = gson.fromJson(json, RankFamilyUserListBean.class);
        }
        return listbean;
    }

    @Override
    protected void onPreExecute() {
    }
}
