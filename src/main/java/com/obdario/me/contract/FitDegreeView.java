/*
 * Receives fit-degree results from FitDegreePresenterImpl; the measure and summary callbacks share
 * FitDegreeMeasureResult.
 */
package com.obdario.me.contract;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.result.FitDegreeIndexResult;
import com.obdario.me.model.result.FitDegreeMeasureResult;
import com.obdario.me.model.result.FitDegreeOpenBestResult;

public interface FitDegreeView extends BaseView2<FitDegreePresenter> {

    void onFitDegreeIndex(FitDegreeIndexResult bean);

    void onFitDegreeOpenBest(FitDegreeOpenBestResult bean);

    void onFitDegreeMeasure(FitDegreeMeasureResult bean);

    void onFitDegreeMeasureSummary(FitDegreeMeasureResult bean);

    /**
     * Called only for open-best failures; other fit-degree failures arrive through the inherited
     * onNetResult.
     */
    void onFitDegreeError(NetError error);
}
