/*
 * Issues four fit-degree requests. Each one is a new task whose callback casts the result and
 * forwards it to a FitDegreeView. The constructor stores the view and registers itself on it.
 * Detach nulls the field, and every callback checks it, so tasks that finish afterwards are
 * ignored. Only loadFitDegreeOpenBest reports failures through onFitDegreeError; the other three
 * use the generic onNetResult.
 */
package com.obdario.me.contract;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.me.asynctask.FitDegreeIndexTask;
import com.obdario.me.asynctask.FitDegreeMeasureQueryTask;
import com.obdario.me.asynctask.FitDegreeMeasureTask;
import com.obdario.me.asynctask.FitDegreeOpenBestTask;
import com.obdario.me.model.result.FitDegreeIndexResult;
import com.obdario.me.model.result.FitDegreeMeasureResult;
import com.obdario.me.model.result.FitDegreeOpenBestResult;

/**
 * PackageName : com.obdario.mine.contract
 */
public class FitDegreePresenterImpl implements FitDegreePresenter {

    /**
     * Read when a task completes, not when it starts, so a detach in between stops delivery.
     */
    private FitDegreeView view;

    public FitDegreePresenterImpl(FitDegreeView v) {
        this.view = v;
        // Throws if v is null, since registration happens before any request can be made.
        view.setPresenter(this);
    }


    @Override
    public void detach() {
        this.view = null;
    }

    public void loadFitDegreeOpenBest(String userid) {
        new FitDegreeOpenBestTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onFitDegreeError(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                FitDegreeOpenBestResult result = (FitDegreeOpenBestResult) object;
                if (view != null) {
                    view.onFitDegreeOpenBest(result);
                }
            }
        }, userid).execute(new String[0]);
    }

    public void loadFitDegreeIndex(String userid, String matchUserid) {
        new FitDegreeIndexTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                // A result of another type throws ClassCastException here, while null passes
                // through the cast and reaches the view unchanged.
                FitDegreeIndexResult result = (FitDegreeIndexResult) object;
                if (view != null) {
                    view.onFitDegreeIndex(result);
                }
            }
        }, userid, matchUserid).execute(new String[0]);
    }

    /**
     * All five arguments go straight to the task, and none of them are checked here.
     */
    public void loadFitDegreeMeasure(String userid, String question, String answerId, boolean update, String userSignTag) {
        new FitDegreeMeasureTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                FitDegreeMeasureResult result = (FitDegreeMeasureResult) object;
                if (view != null) {
                    view.onFitDegreeMeasure(result);
                }
            }
        }, userid, question, answerId, update, userSignTag).execute(new String[0]);
    }

    public void loadFitDegreeMeasureSummary(String userid) {
        new FitDegreeMeasureQueryTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                // Measure and summary both yield a FitDegreeMeasureResult but land in different
                // view methods, so the view can tell the two requests apart.
                FitDegreeMeasureResult result = (FitDegreeMeasureResult) object;
                if (view != null) {
                    view.onFitDegreeMeasureSummary(result);
                }
            }
        }, userid).execute(new String[0]);
    }
}
