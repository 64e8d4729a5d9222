/*
 * Presenter type used by LoveHomeView; it declares no methods beyond Presenter.
 */
package com.obdario.ranking.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface LoveHomePresenter extends Presenter {

}
