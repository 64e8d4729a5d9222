/*
 * Callback contract that receives the NobleActionAsyncTask result as a BaseBean, and its errors
 * through showError instead of onNetResult.
 */
package com.obdario.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface NobleActionView extends BaseView2<NoblePresenter> {
    void showActionResult(BaseBean bean);
    void showError(NetError netError);
}
