/*
 * Looks up companies that match a keyword through the BaseRequestTask template. requestResponse
 * issues the call and parse maps the body to a CompanyListBean; the base class decides when each
 * of them runs.
 */
package com.obdario.me.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.entity.CompanyListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class CompanyListTask extends BaseRequestTask {

    private String keywrods = "";

    public CompanyListTask(ResultCallback<CompanyListBean> callback, String keywrods) {
        super(callback);
        this.keywrods = keywrods;
    }

    @Override protected Object parse(String result) {
        return jsonParser.parseJsonObject(result, CompanyListBean.class);
    }

    @Override protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.selectCompanyList(keywrods);
    }
}
