/*
 * Fetches sign sound data for a city on a background thread. It parses a 200 body with Gson into a
 * RelateSignSoundBean, or returns null when the request fails or the body is empty.
 */
package com.obdario.me.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.RelateSignSoundBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class RelateSignSoundTask extends BaseGsonTask {

    public RelateSignSoundTask(AscTaskCallback callback) {
        super(callback);
    }

    /**
     * Overridden with an empty body, so whatever the base onPreExecute does is skipped.
     */
    @Override protected void onPreExecute() {
        
    }

    @Override protected Object doInBackground(Object[] objects) throws JSONException {
        String result = null;
        // The task must be started with a String array whose first element is the city id. Any
        // other array type throws ClassCastException, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        String cityid = ((String[]) objects)[0];
        HttpNet.HttpResult resultBean = ApiRequests.playSignSound(cityid);
        if (resultBean.success) {

            if (resultBean.code == 200) {
                result = resultBean.body;
            }
        }

        RelateSignSoundBean relateSignSoundBean = null;
        if (!StringUtils2.isEmpty(result)) {
            relateSignSoundBean = gson.fromJson(result, RelateSignSoundBean.class);
        }
        return relateSignSoundBean;
    }

}
