/*
 * Fetches the intimacy list in the background from three strings passed to execute() and parses it
 * into IntimacyBean with the gson instance from BaseGsonTask.
 */
package com.obdario.chat.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.cache.db.CacheManager;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * description：亲密度列表
 */
public class IntimacyListTask extends BaseGsonTask {

    public IntimacyListTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // Callers must pass a String array with at least three entries, in the order userId,
        // sortBy, sortType, or the cast or indexing fails.
        String[] strings = (String[]) params;
        String userId = strings[0];
        String sortBy = strings[1];
        String sortType = strings[2];



        HttpNet.HttpResult httpResult = ApiRequests.getIntimacyList(userId, sortBy,sortType);
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:null);
        if (StringUtils2.isNullOrEmpty(result)) {
            return null;
        }
        // The raw JSON is cached under key_intimacy_list for the current user, but only for the
        // sortBy "0" reply, so the cache holds only that ordering.
        if ("0".equals(sortBy)) {
            CacheManager.forUser(UserManager.getInstance().getCurrentUserId()).put("key_intimacy_list", result);
        }
        return gson.fromJson(result, IntimacyBean.class);
    }
}
