/*
 * Fetches search data for the sort type given at construction and decodes a successful, non-blank
 * reply into a PLSearchResult. The raw JSON is kept on the result as well, and failures give the
 * callback null.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.model.bean.pl.PLSearchResult;

import org.json.JSONException;

public class PLSearchTask extends BaseAsyncTask {
    private String sortType = "2";

    public PLSearchTask(AsyncTaskCallback<PLSearchResult> asyncTaskCallback, String requestedSortType) {
        super(asyncTaskCallback);
        this.sortType = requestedSortType;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String responseBody;
        String[] strArr = (String[]) objArr;
        HttpNet.HttpResult searchData = ApiRequests.getSearchData(this.sortType);
        PLSearchResult pLSearchResult = null;
        if (searchData.success && searchData.code == 200) {
            responseBody = searchData.body;
        } else {
            responseBody = null;
        }
        // Logged before the blank check, so a failed request logs "result:null".
        Logger.debug(this.tag, "result:" + responseBody);
        if (!CommonUtils.isBlank(responseBody)) {
            pLSearchResult = this.signSoundBinder.parseJsonObject(responseBody, PLSearchResult.class);
            if (pLSearchResult != null) {
                // Set only when decoding produced a result, so the raw text and the decoded fields
                // always come from the same response.
                pLSearchResult.jsonData = responseBody;
            }
        }
        return pLSearchResult;
    }
}
