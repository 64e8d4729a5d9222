/*
 * Receives the visitor list fetched for VisitMeFragment. When errno is 0, it updates the
 * fragment's views and stores the result as JSON under "KEY_GET_VISITOR_LIST_" plus source, which
 * the next onCreateView reads. Errors change nothing.
 */
package com.obdario.me.fragment;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

class VisitMeTaskCallback implements AsyncTaskCallback {
    final VisitMeFragment fragment;

    VisitMeTaskCallback(VisitMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        GetVisitorListAsynacTaskNew.GetVisitorListBean asynBean = (GetVisitorListAsynacTaskNew.GetVisitorListBean) result;
        // A non-zero errno keeps the previous display and the previous cached copy.
        if (asynBean.getErrno() == 0) {
            fragment.showVisitorList(asynBean);

            CacheDatabase db = CacheDatabase.getInstance();
            db.putString(AppUtils.newStringBuilder("KEY_GET_VISITOR_LIST_").append(fragment.source).toString(), new GsonParser().toJson(asynBean));

        }
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
    }
}
