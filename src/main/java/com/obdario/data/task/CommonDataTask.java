/*
 * Fetches the one-key accost parameters on a background thread. The raw response body is stored in
 * preferences under "oneKeyAccostParameters" only when the request succeeds with code 200. Any
 * other result leaves the stored value as it was.
 */
package com.obdario.data.task;

import android.os.AsyncTask;

import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * 取一键搭讪的参数并存起来（oneKeyAccostParameters），与登录后取的是同一份。
 */
public class CommonDataTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.getOneKeyAccostParameters();
        if (result.success && result.code == 200) {
            PrefsStore.saveString("oneKeyAccostParameters", result.body);
        }
        return null;
    }
}
