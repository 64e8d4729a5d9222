/*
 * Downloads the top-three ranking list, decodes it with Gson into a RanklistTop3Bean, caches the
 * raw body under ranklist_top3 and hands the bean to the callback. A failed or non-200 response or
 * an empty body leaves the cache untouched and produces no callback.
 */
package com.obdario.discover.task;

import androidx.annotation.NonNull;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class RanklistTop3Task extends BaseGsonTask {
    public RanklistTop3Task(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    @Override // com.obdario.common.asynctask.BaseGsonTask
    protected void onPreExecute() {
    }

    @Override // com.obdario.common.asynctask.BaseGsonTask
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String[] strArr = (String[]) objArr;
        RanklistTop3Bean ranklistTop3Bean = null;
        String responseBody = null;
        HttpNet.HttpResult topThreeRanklist = ApiRequests.getTopThreeRanklist();
        if (topThreeRanklist.success && topThreeRanklist.code == 200) {
            responseBody = topThreeRanklist.body;
        }
        if (!StringUtils2.isNullOrEmpty(responseBody)) {
            // Decoding runs before the cache write, so malformed JSON makes Gson throw and the
            // body is not saved.
            ranklistTop3Bean = this.gson.fromJson(responseBody, RanklistTop3Bean.class);
            PrefsStore.saveString("ranklist_top3", responseBody);
        }
        return ranklistTop3Bean;
    }

    @Override // com.obdario.common.asynctask.BaseGsonTask
    protected void onPostExecute(@NonNull Object taskResult) {
        RanklistTop3Bean ranklistTop3Bean = (RanklistTop3Bean) taskResult;
        // A null result from any failure is dropped here without notifying the callback.
        if (this.callback != null && ranklistTop3Bean != null) {
            this.callback.doAfterAscTask(ranklistTop3Bean);
        }
    }
}
