/*
 * Loads one airdrop's detail off the main thread and hands it to a view. Constructing the
 * presenter registers it with the view. Each loadDetail call starts a new DetailTask, whose
 * callback passes the parsed result or the network error to the view. detach clears the shared
 * view field, so results that arrive afterwards are dropped instead of reaching a screen that has
 * gone.
 */
package com.obdario.mvp.airdrop;

import com.obdario.airdrop.entity.AirDropDetailResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.mvp.Presenter;

import org.json.JSONException;

/**
 * 空投详情（gift get_airdrop_detail.php）。Hands itself to the view on construction; after detach
 * a late result goes nowhere.
 */
public class AirDropDetailPresenter implements Presenter {

    private AirDropDetailView view;

    public AirDropDetailPresenter(AirDropDetailView view) {
        this.view = view;
        // The view must be non-null, because it is used at once to register this presenter.
        view.setPresenter(this);
    }

    public void loadDetail(String airdropId) {
        new DetailTask(new AsyncTaskCallback<AirDropDetailResult>() {
            @Override
            public void doAfterAscTaskSuccess(AirDropDetailResult result) {
                // view is read when the task finishes, not when it starts. A detach in between
                // makes both callbacks do nothing.
                if (view != null) {
                    view.onDetailLoaded(result);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onLoadError(error);
                }
            }
        }, airdropId).executeTask();
    }

    @Override
    public void detach() {
        view = null;
    }

    private static class DetailTask extends BaseAsyncTask {

        private String airdropId;

        DetailTask(AsyncTaskCallback<AirDropDetailResult> callback, String airdropId) {
            super(callback);
            this.airdropId = airdropId;
        }

        @Override
        protected Object doInBackground(Object[] objects) throws JSONException {
            HttpNet.HttpResult result = ApiRequests.AirdropDetail(airdropId);
            String json = "";
            // A failed or non-200 answer leaves json empty, so the parse below is skipped and null
            // is returned.
            if (result.success && result.code == 200) {
                json = result.body;
            }
            AirDropDetailResult bean = null;
            if (CommonUtils.isNotBlank(json)) {
                bean = jsonParser.parseJson(json, AirDropDetailResult.class);
            }
            return bean;
        }
    }
}
