/*
 * Background task that calls ApiRequests.reportDeviceInfo and, when the reply's errno is 0, saves
 * its ranklist, blog_tabs and, if present, live_tabs and nearlist values in PrefsStore. It then
 * sets two ApplicationBase flags. RankingPresenterImpl.loadRankConfig runs it, and
 * RankingPresenterImpl.getRankingListTypes later reads "ranklist_type".
 */
package com.obdario.z.task;

import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

public class RankConfigTask extends CallbackAsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... v) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.reportDeviceInfo();
        // The request time is saved before the result is checked, so failed attempts are recorded
        // too.
        PrefsStore.saveLong("reqLastGkTime", System.currentTimeMillis());
        if (result.success && result.code == 200) {
            JSONObject object = null;
            try {
                object = new JSONObject(result.body);
                // A missing errno counts as -1, which is treated as failure. ranklist and
                // blog_tabs are required: getString throws if either is absent, the catch swallows
                // the error, any value already saved stays saved, and the flags stay unchanged.
                if (object.optInt("errno", -1) == 0) {
                    PrefsStore.saveString("ranklist_type", object.getString("ranklist"));
                    PrefsStore.saveString("dynamiclist_type", object.getString("blog_tabs"));
                    if (object.has("live_tabs")) {
                        PrefsStore.saveString("live_tabs", object.getJSONArray("live_tabs").toString());
                    }

                    if (object.has("nearlist")) {
                        PrefsStore.saveString("nearlist_1114", object.getJSONArray("nearlist").toString());
                    }

                    // The flags are set only after every save above has succeeded.
                    ApplicationBase.netReady = false;
                    ApplicationBase.imReady = true;
                }
            } catch (JSONException e) {

            }
        }
        // The result is null in every case, so the listener can tell only that the task ended.
        return null;
    }
}
