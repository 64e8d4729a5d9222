package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * Marker contract; the request methods are defined in AuthenticationPresenterImpl.
 */
public interface AuthenticationPresenter extends Presenter {

}
