/*
 * Receives city picker options as parallel lists, where each province index matches its city list,
 * plus the submit result or error.
 */
package com.obdario.view.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

import java.util.List;

public interface MarriageInfoView extends BaseView2<MarriageBasePresenter> {

    void showCityOptions(List<String> provinceList, List<List<String>> cityList);

    void showSubmitError(NetError err);

    void showSubmitResult(BaseBean result);
}
