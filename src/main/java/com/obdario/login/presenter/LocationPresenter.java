/*
 * Marker presenter type, implemented by LocationPresenterImpl for location views.
 */
package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface LocationPresenter extends Presenter {

}
