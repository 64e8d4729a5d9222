/*
 * Receives the visitor list fetched for MyVisitFragment. When errno is 0, it shows the list and
 * stores it as JSON under "KEY_GET_VISITOR_LIST_" plus the fragment's source, the copy
 * onCreateView reads later. Errors leave the current view unchanged.
 */
package com.obdario.me.fragment;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

class MyVisitTaskCallback implements AsyncTaskCallback {
    final MyVisitFragment fragment;

    MyVisitTaskCallback(MyVisitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        GetVisitorListAsynacTaskNew.GetVisitorListBean asynBean = (GetVisitorListAsynacTaskNew.GetVisitorListBean) result;
        // A non-zero errno leaves both the shown list and the cached copy as they were.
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
