/*
 * Drives the charge settings screen through two background calls. Each call runs in a
 * CommonAsyncTask: runTask makes the blocking HTTP request and parses the body with the task's
 * jsonParser, then the callback reports success or error to the view. The constructor registers
 * itself with the view. Once detach clears the view, every callback skips the UI.
 */
package com.obdario.charge.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.more.entity.ChargeResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * Loads the charge settings (charge_list.php) and saves the option picked for a row
 * (setcallcharge.php with the option's cid and the row's choose_type). Results that arrive after
 * detach are dropped.
 */
public class ChargePresenterImpl implements ChargePresenter {

    /**
     * The only link to the screen; it is nulled by detach and null-checked in each callback.
     */
    private ChargeSettingView view;

    public ChargePresenterImpl(ChargeSettingView view) {
        this.view = view;
        // Wires the view to this presenter before any load or save can run.
        view.setPresenter(this);
    }

    public void loadData() {
        new CommonAsyncTask<Void, Void, ChargeResult>(new AsyncTaskCallback<ChargeResult>() {
            @Override
            public void doAfterAscTaskSuccess(ChargeResult result) {
                if (view != null) {
                    view.showChargeResult(result);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        }) {
            @Override
            protected ChargeResult runTask(Void... params) {
                HttpNet.HttpResult result = ApiRequests.getChargeList();
                // A null result, a failed request, a non-200 status or a missing body yields null
                // without parsing. CommonAsyncTask decides how that null is reported.
                if (result != null && result.success && result.code == 200 && result.body != null) {
                    return jsonParser.parse(result.body, ChargeResult.class);
                }
                return null;
            }
        }.execute();
    }

    public void saveOption(final String cid, final String chooseType) {
        new CommonAsyncTask<Void, Void, BaseBean>(new AsyncTaskCallback<BaseBean>() {
            @Override
            public void doAfterAscTaskSuccess(BaseBean result) {
                if (view != null) {
                    // The view is updated from the request arguments cid and chooseType, not from
                    // fields of the parsed response.
                    view.updateOption(cid, chooseType);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        }) {
            @Override
            protected BaseBean runTask(Void... params) {
                // Applies the same success, 200 and body checks as loadData.
                HttpNet.HttpResult result = ApiRequests.setCallCharge(cid, chooseType);
                if (result != null && result.success && result.code == 200 && result.body != null) {
                    return jsonParser.parse(result.body, BaseBean.class);
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void detach() {
        // Running tasks are not cancelled; they complete, and their callbacks find the view null.
        view = null;
    }
}
