/*
 * Marker view contract for gender choice, bound to a LoginPresenter.
 */
package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface GenderConfigView extends BaseView2<LoginPresenter> {

}
