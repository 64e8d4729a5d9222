/*
 * Turns string paging params into a NearlistRequest, fetches the nearby users in the background
 * and passes the parsed list to the callback on the main thread under the fixed code 2000.
 */
package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.bean.NearlistRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads a page of the nearby list (params: offset, limit) and hands the parsed users to the
 * callback under "list"; nothing is put there when the request fails.
 */
public class MoreListAsyncTask extends AsyncTask<String, Void, ArrayList<UserBaseInfo>> {
    private final ParamsCallback callback;

    public MoreListAsyncTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<UserBaseInfo> doInBackground(String... params) {
        NearlistRequest request = new NearlistRequest();
        // Both params are parsed as ints, so a missing or non-numeric offset or limit throws
        // before any request; e.g. ("20", "10") asks for ten users from offset 20.
        request.setOffset(Integer.parseInt(params[0]));
        request.setLimit(Integer.parseInt(params[1]));
        // -1: any gender.
        request.setSex(-1);
        HttpNet.HttpResult result = ApiRequests.nearlist(request);
        // An unsuccessful, non-200 or empty reply yields null, which onPostExecute turns into a
        // map without a "list" entry.
        if (result.success && result.code == 200 && !StringUtils2.isNullOrEmpty(result.body)) {
            return new GoldCoinJsonParser().parseUserList(result.body);
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<UserBaseInfo> users) {
        // The callback is invoked even on failure, then with an empty map, so listeners must
        // handle a missing "list" key.
        HashMap<String, Object> map = new HashMap<>();
        if (users != null) {
            map.put("list", users);
        }
        if (callback != null) {
            // Unlike the other tasks here, the result code is fixed rather than passed to the
            // constructor.
            callback.onResult(2000, map);
        }
    }
}
