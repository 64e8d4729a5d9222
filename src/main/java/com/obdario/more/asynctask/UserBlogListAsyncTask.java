/*
 * Fetches one page of a user's posts in the background, takes the "data" array of a reply with
 * errno 0 and converts it with Gson into BlogBaseEntity objects; on the main thread the list and
 * its size go to the listener. The nested PageInfo only holds paging state for a caller and is not
 * read by the task itself.
 */
package com.obdario.more.asynctask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 某用户的动态列表（分页）：参数为 userId、limit、offset，结果 "list"（BlogBaseEntity）与 "count"
 * 以构造时给的 id 交给回调
 */
public class UserBlogListAsyncTask extends AsyncTask<String, Void, ArrayList<BlogBaseEntity>> {

    private ParamsCallback listener;
    private int id;

    public UserBlogListAsyncTask(ParamsCallback listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    protected ArrayList<BlogBaseEntity> doInBackground(String... params) {
        // The list starts empty and is replaced only by a successful parse, so every failure path
        // still returns an empty, non-null list.
        ArrayList<BlogBaseEntity> list = new ArrayList<>();
        try {
            // The call receives params[2] before params[1], that is offset before limit given the
            // documented param order; keep this pairing if either side changes.
            HttpNet.HttpResult result = ApiRequests.getBlogList(params[0], params[2], params[1]);
            if (result != null && result.success && result.code == 200 && result.body != null) {
                JSONObject json = CommonUtils.parseJsonObject(result.body, false);
                // errno defaults to -1 when absent, so a reply without it counts as a failure.
                if (json != null && json.optInt("errno", -1) == 0 && json.has("data")) {
                    JSONArray data = CommonUtils.optJsonArray(json, "data");
                    if (data != null) {
                        // The array is turned back into text for Gson, and the TypeToken keeps the
                        // generic element type that a plain class literal would lose.
                        ArrayList<BlogBaseEntity> parsed = new Gson().fromJson(data.toString(),
                                new TypeToken<ArrayList<BlogBaseEntity>>() {
                                }.getType());
                        if (parsed != null) {
                            list = parsed;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, parse errors included, is only logged, and the empty list is
            // returned.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<BlogBaseEntity> list) {
        Map<String, Object> params = new HashMap<>();
        params.put("list", list);
        // count is sent as a string; e.g. a page of 10 posts gives "10" and an empty result "0".
        params.put("count", String.valueOf(list == null ? 0 : list.size()));
        // Without a listener the page is dropped.
        if (listener != null) {
            listener.onResult(id, params);
        }
    }

    /**
     * 分页状态：用户 id、每页条数、下一页起始位置，以及是否有请求在进行中
     */
    public static class PageInfo {
        private String userId;
        private int pageSize;
        private int offset;
        private boolean loading;

        public PageInfo(String userId, int pageSize, int offset, boolean loading) {
            this.userId = userId;
            this.pageSize = pageSize;
            this.offset = offset;
            this.loading = loading;
        }

        public String getUserId() {
            return userId;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }
}
