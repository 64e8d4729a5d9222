/*
 * Requests one page of the visitor list, 20 entries per page, and passes the raw body string to
 * the callback without parsing it.
 */
package com.obdario.me.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class VisitMeTask extends BaseRequestTask {

    private int pageNo = 1;

    public VisitMeTask(ResultCallback<String> callback, int pageno) {
        super(callback);
        this.pageNo = pageno;
    }

    @Override protected HttpNet.HttpResult requestResponse() {
        // The list name and the page size are fixed; only pageNo varies.
        return ApiRequests.getVisitorList("visitme", pageNo, 20);
    }

    @Override protected Object parse(String result) {
        return result;
    }
}
