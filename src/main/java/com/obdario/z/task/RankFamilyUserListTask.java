/*
 * Fetches one ranking page on a background thread and parses it into RankFamilyUserListBean. When
 * the offset is 0, it also stores the page's data list in PrefsStore, which
 * RankingPresenterImpl.getCachedRankingUsers reads back for family lists.
 */
package com.obdario.z.task;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ranking.bean.RankFamilyUserListBean;

import org.json.JSONException;

public class RankFamilyUserListTask extends BaseAsyncTask<String, Void, RankFamilyUserListBean> {
    private String rankType;
    private String offset;
    private String limit;

    public RankFamilyUserListTask(String type, String offset,
                               String limit, AsyncTaskCallback<RankFamilyUserListBean> callback) {
        super(callback);
        this.rankType = type;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected RankFamilyUserListBean runInBackground(String... strings) throws JSONException {
        String json = null;
        HttpNet.HttpResult result = ApiRequests.getRanklist(rankType, offset, limit);
        // Without success and HTTP 200, json stays null and the method returns null.
        if (result.success && result.code == 200) {
            json = result.body;
        }
        RankFamilyUserListBean rankBean = null;
        if (!StringUtils2.isNullOrEmpty(json)) {
            // Parsing, offset conversion and saving share one catch. If offset is not a decimal
            // integer, parseInt throws, and null is returned even though the body parsed.
            try {
                RankFamilyUserListBean parsedBean = gson.fromJson(json, RankFamilyUserListBean.class);
                // The first page is cached for offline display
                if (Integer.parseInt(offset) == 0) {
                    // Only the data list is stored, under "ranklist_" plus the type; for example,
                    // type "day" gives "ranklist_day". Each later first page overwrites that
                    // entry.
                    PrefsStore.saveString("ranklist_" + rankType, gson.toJson(parsedBean.data));
                }
                rankBean = parsedBean;
            } catch (Exception e) {

            }
        }
        return rankBean;
    }
}
