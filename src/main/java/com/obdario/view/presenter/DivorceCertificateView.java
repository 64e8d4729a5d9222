/*
 * Callbacks a divorce certificate screen receives, either the loaded certificate or the network
 * error, with MarriageBasePresenter as its presenter.
 */
package com.obdario.view.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.rensavio.obdario.history.api.data.DivorceCertificateBean;

public interface DivorceCertificateView extends BaseView2<MarriageBasePresenter> {
    void showDivorceCertificate(DivorceCertificateBean divorceCertificateBean);
    void showError(NetError err);
}
