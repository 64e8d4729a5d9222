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

    public PLSearchTask(AsyncTaskCallback<PLSearchResult> asyncTaskCallback, String str) {
        super(asyncTaskCallback);
        this.sortType = str;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String str;
        String[] strArr = (String[]) objArr;
        HttpNet.HttpResult searchData = ApiRequests.getSearchData(this.sortType);
        PLSearchResult pLSearchResult = null;
        if (searchData.success && searchData.code == 200) {
            str = searchData.body;
        } else {
            str = null;
        }
        Logger.debug(this.tag, "result:" + str);
        if (!CommonUtils.isBlank(str)) {
            pLSearchResult = this.signSoundBinder.parseJsonObject(str, PLSearchResult.class);
            if (pLSearchResult != null) {
                pLSearchResult.jsonData = str;
            }
        }
        return pLSearchResult;
    }
}
