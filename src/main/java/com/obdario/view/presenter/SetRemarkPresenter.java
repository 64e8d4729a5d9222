/*
 * Marker presenter type for remark editing; adds no methods.
 */
package com.obdario.view.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface SetRemarkPresenter extends Presenter {
}
