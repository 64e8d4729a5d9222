/*
 * Background task that calls ApiRequests.getLoveHutGiftList with sex, page, pageSize, keyword and
 * city from its constructor, and parses a successful body into LoveHomeListBean.
 * LoveHomePresenterImpl creates one per request and receives the bean through the
 * AsyncTaskCallback.
 */
package com.obdario.z.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ranking.bean.LoveHomeListBean;

import org.json.JSONException;

public class LoveHomeListTask extends BaseAsyncTask<Void, Void, LoveHomeListBean> {
    private String sex;
    private String page;
    private String pageSize;
    private String keyword;
    private String city;

    public LoveHomeListTask(AsyncTaskCallback<LoveHomeListBean> callback, String sex, String page, String pageSize, String keyword, String city) {
        super(callback);
        this.sex = sex;
        this.page = page;
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.city = city;
    }

    @Override
    protected LoveHomeListBean runInBackground(Void... v) throws JSONException {
        // The varargs parameter is unused; every query value comes from the fields.
        HttpNet.HttpResult result = ApiRequests.getLoveHutGiftList(sex, page, pageSize, keyword, city);
        String json = "";
        // A failed transport or a non-200 status leaves json empty, so null is returned.
        if (result.success && result.code == 200) {
            json = result.body;
        }
        if (CommonUtils.isNotBlank(json)) {
            // Parsing uses signSoundBinder, which is not declared in this class.
            return signSoundBinder.parse(json, LoveHomeListBean.class);
        }
        return null;
    }
}
