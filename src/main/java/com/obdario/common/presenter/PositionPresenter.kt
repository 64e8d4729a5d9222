/*
 * Presenter type for place search. It adds nothing to Presenter.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.Presenter

interface PositionPresenter : Presenter
