/*
 * Marker presenter type for the lucky draw screen; adds no methods.
 */
package com.obdario.view.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface LuckyDrawPresenter extends Presenter {
}
