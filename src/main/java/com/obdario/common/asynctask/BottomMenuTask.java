/*
 * Requests the bottom menu for a user and returns the parsed BottomMenuBean, or null when the call
 * fails or the body is blank. The constructor used decides whether the request carries source or
 * tag.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.obdario.common.entity.BottomMenuBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class BottomMenuTask extends BaseCallbackTask<String, Void, BottomMenuBean> {

    private String userId;
    private String source;
    private String tag;

    public BottomMenuTask(AsyncTaskCallback<BottomMenuBean> asyncTaskCallback,String userId, String source) {
        super(asyncTaskCallback);
        this.userId = userId;
        this.source = source;
    }

    /**
     * With fromCache true, the source argument is stored as tag and the source field stays null.
     * With false, both stay null and only userId is set.
     */
    public BottomMenuTask(AsyncTaskCallback<BottomMenuBean> asyncTaskCallback,String userId, String source, boolean fromCache) {
        super(asyncTaskCallback);
        this.userId = userId;
        if (fromCache) {
            this.tag = source;
        }
    }

    @Override
    protected BottomMenuBean doInBackground(String... strings) throws JSONException {
        BottomMenuBean resultBean = null;
        // All three fields are passed. Depending on the constructor, either source or tag is null
        // here.
        HttpNet.HttpResult httpResult = ApiRequests.getBottomMenu(userId, source,tag);
        String res = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (CommonUtils.isNotBlank(res)) {
            resultBean = jsonParser.parseObject(res, BottomMenuBean.class);
        }
        return resultBean;
    }
}
