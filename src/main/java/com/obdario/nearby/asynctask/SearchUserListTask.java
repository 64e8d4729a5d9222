/*
 * Runs a user search with the filter map, page size, page number and keyword given at
 * construction. It returns the raw reply wrapped in a SearchUserListResult instead of decoding it.
 * Its maps field holds one entry, "resultStr" mapped to the body, and a failed, non-200 or blank
 * reply yields null.
 */
package com.obdario.nearby.asynctask;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.model.bean.SearchUserListResult;

import java.util.Map;

import org.json.JSONException;

public class SearchUserListTask extends BaseAsyncTask {

    private Map<String, Object> params;
    private int pageNo;
    private int pageSize;
    private String keyword;

    /**
     * pageSize comes before pageNo both here and in getSearchList, so passing (20, 1) sends
     * pageSize 20 and pageNo 1; swapping them at a call site changes the request.
     */
    public SearchUserListTask(AsyncTaskCallback<SearchUserListResult> asyncTaskCallback, Map<String, Object> params, int pageSize, int pageNo, String keyword) {
        super(asyncTaskCallback);
        this.params = params;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.keyword = keyword;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String responseBody;
        String[] strArr = (String[]) objArr;
        HttpNet.HttpResult searchList = ApiRequests.getSearchList(params, pageSize,pageNo, keyword);
        SearchUserListResult searchUserListResult = null;
        if (searchList.success && searchList.code == 200) {
            responseBody = searchList.body;
        } else {
            responseBody = null;
        }
        // Logged before the blank check, so a failure logs "result:null".
        Logger.debug(tag, "result:" + responseBody);
        if (!CommonUtils.isBlank(responseBody)) {
            searchUserListResult = new SearchUserListResult();
            searchUserListResult.maps = AppUtils.mapOfStringPair("resultStr", responseBody);
        }
        return searchUserListResult;
    }

    @Override
    protected void onPostExecute(Object searchUserListResult) {
        // Casts before delegating to the base class; a null result passes the cast unchanged.
        super.onPostExecute((SearchUserListResult) searchUserListResult);
    }
}
