/*
 * Runs one background task per request and routes the outcome to the view. A success without data
 * counts as an error for codes and prizes, but the home page simply shows nothing.
 */
package com.obdario.view.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.view.asynctask.LuckyDrawCodeTask;
import com.obdario.view.asynctask.LuckyDrawHomeTask;
import com.obdario.view.asynctask.LuckyDrawPrizeTask;
import com.obdario.view.model.bean.LuckyDrawCodeBean;
import com.obdario.view.model.bean.LuckyDrawHomeBean;
import com.obdario.view.model.bean.LuckyDrawPrizeBean;

/**
 * Drives the lucky draw screen. Every callback is ignored once detach has cleared the view.
 */
public class LuckyDrawPresenterImpl implements LuckyDrawPresenter {
    /**
     * Cleared by detach; each callback checks it when the result is delivered.
     */
    private LuckyDrawView view;

    public LuckyDrawPresenterImpl(LuckyDrawView layerView) {
        view = layerView;
        view.setPresenter(this);
    }

    /**
     * Network errors go to the inherited onNetResult, not to a home-specific callback.
     */
    public void loadHome() {
        LuckyDrawHomeTask task = new LuckyDrawHomeTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (view != null) {
                    view.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                LuckyDrawHomeBean result = (LuckyDrawHomeBean) object;
                // A home result with null data is dropped without notifying the view.
                if (view != null && result.getData() != null) {
                    view.showHome(result);
                }
            }
        });
        task.execute(new Void[0]);
    }

    /**
     * Redeems a code of the given type; both values go straight to the task.
     */
    public void redeemCode(final String type, String code) {
        LuckyDrawCodeTask task = new LuckyDrawCodeTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (view != null) {
                    view.showCodeError();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                LuckyDrawCodeBean result = (LuckyDrawCodeBean) object;
                if (view != null) {
                    // A success with null data reaches the view through showCodeError, just like a
                    // network failure.
                    if(result.getData() != null) {
                        view.showCodeResult(result);
                    } else {
                        view.showCodeError();
                    }
                }
            }
        }, type, code);
        task.execute(new Void[0]);
    }

    /**
     * Requests prize details for a type and web value, both passed unchanged to the task.
     */
    public void loadPrize(final String type, String web) {
        LuckyDrawPrizeTask task = new LuckyDrawPrizeTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (view != null) {
                    view.showPrizeError();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                LuckyDrawPrizeBean result = (LuckyDrawPrizeBean) object;
                if (view != null) {
                    // Null data also maps to the error callback, so the view only ever sees
                    // populated prize results.
                    if(result.getData() != null) {
                        view.showPrize(result);
                    } else {
                        view.showPrizeError();
                    }
                }
            }
        }, type, web);
        task.execute(new Void[0]);
    }

    @Override
    public void detach() {
        // Tasks already started still run; only the delivery of their results stops.
        view = null;
    }
}
