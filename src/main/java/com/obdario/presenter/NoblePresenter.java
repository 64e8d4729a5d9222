/*
 * Marker presenter type shared by both noble views; declares no methods.
 */
package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface NoblePresenter extends Presenter {

}
