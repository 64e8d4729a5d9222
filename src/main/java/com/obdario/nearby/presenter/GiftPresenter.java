/*
 * Marker presenter type that GiftView2 binds to; it adds nothing to Presenter.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface GiftPresenter extends Presenter {
}
