/*
 * Marker presenter type for the discover screen, adding nothing to Presenter.
 */
package com.obdario.discover.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface DiscoverPresenter extends Presenter {
}
