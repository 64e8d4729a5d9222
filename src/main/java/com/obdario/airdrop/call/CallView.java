/*
 * Callbacks the airdrop call screen receives from its presenter: the airdrop result, call status
 * or call result keyed by request id, pay notices, and two separate network error paths.
 */
package com.obdario.airdrop.call;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.live.entity.LivePayNoticeBean;

/**
 * @desc CallView
 */
public interface CallView  extends BaseView2<CallPresenter> {

    void showAirDrop(CallAirDropBean call);

    void showCallStatus(String requestId,String msg,int status);

    void showCallResult(String requestId, BaseBean bean);

    void showPayNotice(LivePayNoticeBean result);

    void showError(NetError error);

    void showFailure(NetError error);

}
