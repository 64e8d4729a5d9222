/*
 * Fetches the intimacy view configuration and, on a successful 200 response, stores the raw body
 * in PrefsStore under qinmiduViewConfig. It always returns null and notifies no one.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class QinmiduConfigTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... strings) {
        HttpNet.HttpResult httpResult = ApiRequests.getIntimacyConfig();
        if (httpResult.success&&httpResult.code ==200){
            PrefsStore.saveString("qinmiduViewConfig", httpResult.body);
        }
        return null;
    }
}
