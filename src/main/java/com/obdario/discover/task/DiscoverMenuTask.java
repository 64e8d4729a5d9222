/*
 * Downloads the discover menu, decodes it into a DiscoverBean and returns it as the task result.
 * The raw body is cached under discover_menu, where DiscoverMenuManager reads it. The bean's
 * refresh value is cached under discover_ranks_refresh_tag.
 */
package com.obdario.discover.task;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import org.json.JSONException;

public class DiscoverMenuTask extends BaseAsyncTask {

    public DiscoverMenuTask(AsyncTaskCallback asyncTaskCallback) {
        super(asyncTaskCallback);
    }

    @Override // com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask
    protected void onPreExecute() {
    }

    @Override // com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String[] strArr = (String[]) objArr;
        String responseBody = null;
        DiscoverBean discoverBean = null;
        HttpNet.HttpResult fetchDiscover = ApiRequests.fetchDiscover();
        if (fetchDiscover.success && fetchDiscover.code == 200) {
            responseBody = fetchDiscover.body;
        }
        // The raw body is saved even when decoding yields null, while the refresh tag is saved
        // only for a decoded bean. A failed or non-200 request leaves both caches untouched and
        // returns null.
        if (!StringUtils2.isNullOrEmpty(responseBody)) {
            discoverBean = AppUtils.parseJsonObject(responseBody, DiscoverBean.class);
            PrefsStore.saveString("discover_menu", responseBody);
            if (discoverBean != null) {
                PrefsStore.saveLong("discover_ranks_refresh_tag", (long) discoverBean.getRefresh());
            }
        }
        return discoverBean;
    }
}
