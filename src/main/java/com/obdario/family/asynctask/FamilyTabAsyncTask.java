/*
 * Fetches family tab results for a search key, page number and page size fixed at construction. It
 * hands the raw reply to a ParamsCallback under resultStr with result code 101. The tab type comes
 * from the static ChatMessageUtil.familyMode, read when the background work runs, not from any
 * argument.
 */
package com.obdario.family.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

public class FamilyTabAsyncTask extends AsyncTask {
    private ParamsCallback listener = null;
    private String searchKey;
    private int page;
    private int pageSize;

    public FamilyTabAsyncTask(String searchKey, int page, int pageSize, ParamsCallback listener) {
        this.listener = listener;
        this.searchKey = searchKey;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        Integer[] integers = (Integer[]) objects;
        // familyMode 1 maps to hall, 2 to myroom, and any other value, such as 0 or 3, to
        // myfamily. The value used is the one current at the moment this line runs.
        String tabType = ChatMessageUtil.familyMode == 1 ? "hall" : (ChatMessageUtil.familyMode == 2 ? "myroom" : "myfamily");
        HttpNet.HttpResult result = ApiRequests.getFamilyTab(searchKey, tabType, page, pageSize);
        String response = result.success && result.code == 200 ? result.body : null;
        if (StringUtils2.isNullOrEmpty(response)) {
            response = "";
        }

        return response;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Object response) {
        HashMap map = AppUtils.mapOfStringPair("resultStr", (String) response);
        if (listener != null) {
            listener.onResult(101, map);
        }
    }
}
