/*
 * Marker presenter type for call-charge views; adds nothing to Presenter.
 */
package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface CallchargePresenter extends Presenter {

}
