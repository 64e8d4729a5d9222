/*
 * Fetches one ranking page on a background thread and parses it into RankUserListBean. When the
 * offset is 0, it also stores the data list in PrefsStore for
 * RankingPresenterImpl.getCachedRankingUsers on non-family lists.
 */
package com.obdario.z.task;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ranking.bean.RankUserListBean;

import org.json.JSONException;

public class RankUserListTask extends BaseAsyncTask<String, Void, RankUserListBean> {

    private String rankType;
    private String offset;
    private String limit;

    public RankUserListTask(String type, String offset,
                            String limit, AsyncTaskCallback<RankUserListBean> callback) {
        super(callback);
        this.rankType = type;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected RankUserListBean runInBackground(String... strings) throws JSONException {
        String json = null;
        HttpNet.HttpResult result = ApiRequests.getRanklist(rankType, offset, limit);
        // Any failed transport or non-200 status leaves json null, so null is returned.
        if (result.success && result.code == 200) {
            json = result.body;
        }
        RankUserListBean rankBean = null;
        if (!StringUtils2.isNullOrEmpty(json)) {
            // A malformed body or a non-numeric offset throws inside this block and is swallowed,
            // and the method then returns null.
            try {
                RankUserListBean parsedBean = gson.fromJson(json, RankUserListBean.class);
                // The first page is cached for offline display
                if (Integer.parseInt(offset) == 0) {
                    // The key is "ranklist_" plus the type, the same key family lists use, so a
                    // first page of either kind replaces what is stored for that type.
                    PrefsStore.saveString("ranklist_" + rankType, gson.toJson(parsedBean.data));
                }
                rankBean = parsedBean;
            } catch (Exception e) {

            }
        }
        return rankBean;
    }
}
