/*
 * Marker presenter type for exchange views; declares nothing beyond Presenter.
 */
package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface ExchangePresenter extends Presenter {

}
