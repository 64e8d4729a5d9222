/*
 * Presenter type bound to InteractionView; declares nothing beyond Presenter.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface InteractionPresenter extends Presenter {

}
