package com.obdario.messaging.task;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;

/**
 * Reports the likes tapped in a live room (params: room id, tap count); nobody waits for the answer.
 */
public class ConnectStatusTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        int praise;
        try {
            praise = Integer.parseInt(params[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        ApiRequests.updatePraise(params[0], praise);
        return null;
    }
}
