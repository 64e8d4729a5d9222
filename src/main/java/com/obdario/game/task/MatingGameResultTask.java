/*
 * Async task that fetches the game list from ApiRequests.getGameList2 with the url given at
 * construction and parses it into MatingGameResultData; the task's string parameters are ignored.
 */
package com.obdario.game.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.game.model.MatingGameResultData;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 游戏列表
 */
public class MatingGameResultTask extends BaseAsyncTask<String, Void, MatingGameResultData> {
    private String url;

    public MatingGameResultTask(AsyncTaskCallback<MatingGameResultData> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    protected MatingGameResultData runInBackground(String... strings) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getGameList2(url);
        // Only a successful HTTP 200 body is kept. The content is logged even when null, and a
        // blank result leaves the task returning null.
        String content = result.success && result.code == 200 ? result.body : null;
        Logger.log(tag, "result:" + content);
        MatingGameResultData resultData = null;
        if (!CommonUtils.isBlank(content)) {
            resultData = signSoundBinder.fromJson(content, MatingGameResultData.class);
        }

        return resultData;
    }
}
