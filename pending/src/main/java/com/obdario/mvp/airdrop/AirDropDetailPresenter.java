package com.obdario.mvp.airdrop;

import com.obdario.airdrop.entity.AirDropDetailResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;

import org.json.JSONException;

/**
 * Loads the detail of an airdrop (sender, totals, receivers) for its screen; it hands itself to
 * the view on creation. After detach, late answers are dropped.
 */
public class AirDropDetailPresenter implements BasePresenter {
    private AirDropDetailView view;

    public AirDropDetailPresenter(AirDropDetailView view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void loadDetail(final String airdropId) {
        new CommonAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                if (view != null) {
                    view.onDetailLoaded((AirDropDetailResult) o);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onLoadError(error);
                }
            }
        }) {
            @Override
            protected Object runInBackground(Object[] params) throws JSONException {
                String body = null;
                HttpNet.HttpResult result = ApiRequests.AirdropDetail(airdropId);
                if (result.success && result.code == 200) {
                    body = result.body;
                }
                return CommonUtils.isBlank(body) ? null : jsonParser.parse(body, AirDropDetailResult.class);
            }
        }.executeTask(new Object[0]);
    }

    @Override
    public void detach() {
        view = null;
    }
}
