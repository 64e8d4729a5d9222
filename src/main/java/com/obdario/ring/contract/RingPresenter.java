/*
 * Presenter type that every ring view receives through setPresenter.
 */
package com.obdario.ring.contract;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface RingPresenter extends Presenter {
}
