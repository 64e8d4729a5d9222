/*
 * Marker presenter type shared by both payment views; declares nothing.
 */
package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface PayPresenter extends Presenter {

}
