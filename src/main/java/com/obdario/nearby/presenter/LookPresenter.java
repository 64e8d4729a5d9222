/*
 * Marker presenter type for LookView; it declares nothing beyond Presenter.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface LookPresenter extends Presenter {
}
