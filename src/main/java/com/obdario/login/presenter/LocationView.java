/*
 * Receives province and city only after a fix in which both are non-blank.
 */
package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface LocationView extends BaseView2<LocationPresenter> {

    void onLocated(String province, String city);
}
