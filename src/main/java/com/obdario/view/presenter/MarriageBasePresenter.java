/*
 * Presenter type shared by the marriage info and divorce certificate views.
 */
package com.obdario.view.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface MarriageBasePresenter extends Presenter {
}
