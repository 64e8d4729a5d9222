/*
 * Fetches the family list for a family id, sort type, tab type and tab id fixed at construction.
 * It returns the reply deserialized with Gson as FamilyListBean, or null on any failure. When the
 * tab type is title, the raw reply is also stored in the current user's cache, under a key built
 * from the tab id.
 */
package com.obdario.family.asynctask;

import com.google.gson.JsonSyntaxException;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.data.bean.FamilyListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.cache.db.CacheManager;

import org.json.JSONException;

/**
 * 获取家族列表的异步任务
 */
public class FamilyListAsyncTask extends BaseGsonTask {
    String familyId = "";
    String sortType = "";
    String tabType = "";
    String tabId = "";

    public FamilyListAsyncTask(String id, String sortType, String tabType, String tabId, AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
        this.familyId = id;
        this.sortType = sortType;
        this.tabType = tabType;
        this.tabId = tabId;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        String[] strings = (String[]) objects;

        return loadFamilyList();
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Returns null for a failed request, a non-200 code, an empty body or malformed JSON. The
     * caching step runs before parsing, so a title reply is cached even when Gson then rejects it.
     */
    protected FamilyListBean loadFamilyList() {
        HttpNet.HttpResult result = ApiRequests.a_Family_getFamilyList(familyId, sortType, tabType, tabId);
        String response = result.success && result.code == 200 ? result.body : null;
        if (StringUtils2.isNullOrEmpty(response)) {
            return null;
        } else {
            try {
                // 标题栏数据按用户缓存
                if ("title".equals(tabType)) {
                    CacheManager.forUser(ApplicationBase.getUserInfo().getUserid()).putString("KEY_FAMILYLIST_TAB_CACHE_" + StringUtils2.emptyToDefault(tabId), response);
                }
                return gson.fromJson(response, FamilyListBean.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
    }
}
