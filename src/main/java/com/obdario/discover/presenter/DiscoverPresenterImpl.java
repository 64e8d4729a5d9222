/*
 * Runs the discover menu and banner background tasks and forwards each outcome to a DiscoverView.
 * The constructor registers the presenter with the view. detach clears the view, and because each
 * callback checks the view for null first, results that arrive later are dropped. Each load call
 * starts a new task, so repeated calls run side by side.
 */
package com.obdario.discover.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.task.DiscoverMenuTask;
import com.obdario.dynamic.asynctask.DynamicBannerAsyncTask;
import com.obdario.dynamic.bean.DynamicBannerResult;

public class DiscoverPresenterImpl implements DiscoverPresenter {
    private DiscoverView view;

    public DiscoverPresenterImpl(DiscoverView discoverView) {
        this.view = discoverView;
        // Links the view back to this presenter before any load can run.
        this.view.setPresenter(this);
    }

    @Override // com.rensavio.obdario.commonlibrary.mvp.Presenter
    public void detach() {
        // Tasks already running are not stopped; their results are discarded by the null checks.
        this.view = null;
    }

    public void loadDiscover() {
        new DiscoverMenuTask(new AsyncTaskCallback() {

            @Override // com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
            public void doAfterAscTaskSuccess(Object menuResponse) {
                // The task's result is cast to DiscoverBean, and any other type would throw here.
                DiscoverBean discoverBean = (DiscoverBean) menuResponse;
                if (DiscoverPresenterImpl.this.view != null) {
                    DiscoverPresenterImpl.this.view.onDiscoverLoaded(discoverBean);
                }
            }

            @Override // com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
            public void doAfterAscTaskError(NetError netError) {
                if (DiscoverPresenterImpl.this.view != null) {
                    DiscoverPresenterImpl.this.view.onDiscoverError(netError);
                }
            }
        }).executeTask(new String[0]);
    }

    public void loadBanner(final String area) {
        // area is captured so the view learns which banner slot the result belongs to.
        new DynamicBannerAsyncTask(area, new AsyncTaskCallback() {

            @Override // com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
            public void doAfterAscTaskSuccess(Object bannerResponse) {
                DynamicBannerResult dynamicBannerResult = (DynamicBannerResult) bannerResponse;
                if (DiscoverPresenterImpl.this.view != null) {
                    DiscoverPresenterImpl.this.view.onBannerLoaded(area, dynamicBannerResult);
                }
            }

            @Override // com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
            public void doAfterAscTaskError(NetError netError) {
                if (DiscoverPresenterImpl.this.view != null) {
                    DiscoverPresenterImpl.this.view.onBannerError(netError);
                }
            }
        }).executeTask(new String[0]);
    }
}
