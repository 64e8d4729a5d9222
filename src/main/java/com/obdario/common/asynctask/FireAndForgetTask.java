/*
 * Calls ApiRequests.getJoinRoomUrl in the background and discards its result. The task returns
 * null, so BaseGsonTask.onPostExecute never calls the callback.
 */
package com.obdario.common.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.network.api.ApiRequests;

import org.json.JSONException;

public class FireAndForgetTask extends BaseGsonTask {
        public static long timestamp;
    public FireAndForgetTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] stringParams = (String[]) params;
        ApiRequests.getJoinRoomUrl();
        // Returning null means the AscTaskCallback passed in is never invoked.
        return null;
    }

}
