/*
 * Follows a user in the background and hands the server's answer to a listener as a map.
 * doInBackground reads errno, content and isfollowed from the JSON reply into a three-element
 * String array. When errno is 0 it also records the follow locally through
 * CommonUtils2.addFollowing. onPostExecute copies the array into a map under the same keys. It
 * calls the listener with code 2 if the listener is an IICallReceiver, and with the request code
 * if one above -1 was given.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.receiver.IICallReceiver;
import com.obdario.callback.ParamsCallback;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.common.util.CommonUtils2;
import app.log.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注用户接口
 */
public class FollowStatusTask extends AsyncTask<String, Void, Object> {

    private ParamsCallback listener = null;
    /**
     * -1 means no request code. The one-argument constructor keeps this value, so only the
     * IICallReceiver path can fire for it.
     */
    private int requestCode = -1;

    public FollowStatusTask(ParamsCallback listener) {
        super();
        this.listener = listener;
    }

    public FollowStatusTask(ParamsCallback listener, int requestCode) {
        super();
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    protected String[] doInBackground(String... arrayOfParams) throws JSONException {
        String addFollowResult = "";
        int errno = -1;
        int isfollowed = -1;
        String content = "";
        String[] arrayOfString = new String[3];
        // arrayOfParams[0] is the target user id. It is sent to addFollow2 and later passed to
        // addFollowing.
        HttpResult result = ApiRequests.addFollow2(arrayOfParams[0]);
        if (result.success && result.code == 200) {
            addFollowResult = result.body;
            try {
                JSONObject json = new JSONObject(addFollowResult);
                // The keys are read in nested order. A missing content leaves content empty and
                // isfollowed at -1 without reading isfollowed, while a missing isfollowed alone
                // sets it to -1. A reply without errno keeps all the defaults, and a body that is
                // not JSON keeps errno at -1.
                if (json.has("errno")) {
                    errno = json.getInt("errno");
                    try {
                        content = json.getString("content");
                        try {
                            isfollowed = json.getInt("isfollowed");
                        } catch (JSONException e) {
                            isfollowed = -1;
                        }
                    } catch (JSONException e) {
                        content = "";
                    }
                }
            } catch (JSONException e) {
                errno = -1;
            }
        } else {
            errno = -1;
            content = "";
            isfollowed = -1;
        }
        arrayOfString[0] = AppUtils.prefixWithInt("", errno);
        arrayOfString[1] = AppUtils.prefixWithInt("", isfollowed);
        arrayOfString[2] = content;
        // Only errno 0 records the follow, with isfollowed passed in its string form.
        if (errno == 0) {
            CommonUtils2.addFollowing(arrayOfParams[0], arrayOfString[1]);
        }
        return arrayOfString;
    }

    @Override
    protected void onPostExecute(Object result) {
        String[] stringArray = (String[]) result;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("errno", stringArray[0]);
        map.put("isfollowed", stringArray[1]);
        map.put("content", stringArray[2]);
        if (this.listener != null) {
            // The two checks are independent. An IICallReceiver given a request code is therefore
            // called twice, once with 2 and once with that code.
            if (listener instanceof IICallReceiver)
                listener.onResult(2, map);
            if (requestCode > -1)
                listener.onResult(requestCode, map);
        }
    }
}
