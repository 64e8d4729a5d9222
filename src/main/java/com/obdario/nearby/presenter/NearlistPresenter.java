/*
 * Marker type that every NearPresenterImpl-served view binds to; it adds nothing to Presenter.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface NearlistPresenter extends Presenter {
}
