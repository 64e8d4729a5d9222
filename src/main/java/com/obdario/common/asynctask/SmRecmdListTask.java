/*
 * Requests one page of the expression recommendation list by page index, page size and cursor. It
 * returns the parsed SmRecmdListBean, or null on a failed call or a blank body.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.obdario.common.entity.SmRecmdListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class SmRecmdListTask extends BaseCallbackTask<String, Void, SmRecmdListBean> {
    private int pageIndex;
    private int pageSize;
    private String cursor;



    /**
     * The cursor may be null here, and doInBackground turns a null cursor into an empty string
     * before sending.
     */
    public SmRecmdListTask(int pageIndex, int pageSize, String cursor, AsyncTaskCallback<? super SmRecmdListBean> asyncTaskCallback) {
        super(asyncTaskCallback);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.cursor = cursor;
    }

    @Override
    protected SmRecmdListBean doInBackground(String... strings) throws JSONException {
        SmRecmdListBean resultBean = null;
        // The field itself is overwritten, so after the first run the task holds an empty cursor
        // instead of null.
        if (cursor == null) {
            cursor = "";
        }
        HttpNet.HttpResult httpResult = ApiRequests.expressionRecommendList(pageIndex, pageSize, cursor);
        String res = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (CommonUtils.isNotBlank(res)) {
            resultBean = jsonParser.parseObject(res, SmRecmdListBean.class);
        }
        return resultBean;
    }
}
