/*
 * Requests a product list for a query and a type, and returns the parsed ProductListBean, or null
 * when the call fails or the body is blank.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.obdario.common.entity.ProductListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class ProductListTask extends BaseCallbackTask<String, Void, ProductListBean> {
    private String query;
    /**
     * The two-argument constructor keeps this default of "1"; the three-argument constructor
     * replaces it with whatever it is given, null included.
     */
    private String type = "1";

    public ProductListTask(String query, AsyncTaskCallback<ProductListBean> asyncTaskCallback) {
        super(asyncTaskCallback);
        this.query = query;
    }

    public ProductListTask(String query, String type, AsyncTaskCallback<ProductListBean> asyncTaskCallback) {
        super(asyncTaskCallback);
        this.query = query;
        this.type = type;
    }

    @Override
    protected ProductListBean doInBackground(String... urls) throws JSONException {
        ProductListBean resultBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.productList(query, type);
        String res = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (CommonUtils.isNotBlank(res)) {
            resultBean = jsonParser.parseObject(res, ProductListBean.class);
        }
        return resultBean;
    }
}
