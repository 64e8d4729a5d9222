/*
 * Presenter type bound to VisitorView; declares nothing beyond Presenter.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface VisitorPresenter extends Presenter {

}
