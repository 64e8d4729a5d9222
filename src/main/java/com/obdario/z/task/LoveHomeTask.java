/*
 * Background task that calls ApiRequests.WineHut with sex, page and keyword from its constructor,
 * and parses a successful body into LoveHomeBean for LoveHomePresenterImpl.requestLoveHome.
 */
package com.obdario.z.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ranking.bean.LoveHomeBean;

import org.json.JSONException;

public class LoveHomeTask extends BaseAsyncTask<Void, Void, LoveHomeBean> {
    private String sex;
    private String page;
    private String keyword;

    public LoveHomeTask(AsyncTaskCallback<LoveHomeBean> callback, String sex, String page, String keyword) {
        super(callback);
        this.sex = sex;
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    protected LoveHomeBean runInBackground(Void... v) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.WineHut(sex, page, keyword);
        String json = "";
        // Anything other than success with HTTP 200 leaves json empty, and the method returns
        // null.
        if (result.success && result.code == 200) {
            json = result.body;
        }
        if (CommonUtils.isNotBlank(json)) {
            // Parsing uses signSoundBinder, which is not declared in this class.
            return signSoundBinder.parse(json, LoveHomeBean.class);
        }
        return null;
    }
}
